package com.mirizo.pinhui.bean;

/**
 * 地区: one province, city or district of the server's area list, read by Gson.
 */
public class AreanameVO {
	/**
	 * Gson fills these fields by name, so each must match the key in the server's JSON.
	 */
	private String id;
	private String areaname;
	private String parentid;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
