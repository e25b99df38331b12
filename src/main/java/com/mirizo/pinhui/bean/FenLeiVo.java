package com.mirizo.pinhui.bean;

/**
 * 分组（产地、品牌、类型、酒精度），由 Gson 从 /groups/group.ashx 的 data 读入
 */
public class FenLeiVo {
	/**
	 * Names must match the JSON keys, since Gson fills the fields by name.
	 */
	private String groupid;
	private String groupname;

	public String getGroupid() {
		return groupid;
	}
	public String getGroupname() {
		return groupname;
	}
}
