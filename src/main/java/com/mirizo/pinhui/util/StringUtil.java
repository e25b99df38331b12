package com.mirizo.pinhui.util;

/**
 * 输入校验
 */
public class StringUtil {
	/** 用户名为6-16位字符 */
	public static boolean isValidName(String name) {
		return name != null && name.length() >= 6 && name.length() <= 16;
	}

	/** 密码为6-16位英文或数字 */
	public static boolean isValidPassword(String password) {
		return password != null && password.matches("[A-Za-z0-9]{6,16}");
	}

	/** 邮箱格式 */
	public static boolean isValidEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");
	}
}
