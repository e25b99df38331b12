package com.mirizo.pinhui.bean;

/**
 * 首页广告: filled by Gson from the server's "dataad" items.
 */
public class Homevo {
	/**
	 * Must be named like the JSON key, since Gson fills it by name.
	 */
	private String img;
	
	public String getImg() {
		return img;
	}
}
