/*
 * Two strings, a status code and a user id, each with a getter and setter and no checks; both stay
 * null until set.
 */
package com.mirizo.pinhui.jsonbean;

/**
 * 登陆、注册、修改密码等接口返回的状态码及用户id
 */
public class LoginResultBean {

	private String status;
	private String userid;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
