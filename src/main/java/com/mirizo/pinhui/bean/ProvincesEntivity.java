package com.mirizo.pinhui.bean;

/**
 * One row of the local city database: the name and its code.
 */
public class ProvincesEntivity {
	private String name;
	/**
	 * pcode is a String, so any leading zeros in a code are kept.
	 */
	private String pcode;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPcode() {
		return pcode;
	}
	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
