package com.mirizo.pinhui.bean;

/**
 * 登录状态: the logged-in user's id, "0" while nobody is logged in.
 */
public class LoginEntity {
	/**
	 * Static, so there is one value for the whole process, and a new process starts at "0".
	 */
	public static String userid = "0";
}
