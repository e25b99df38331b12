/*
 * A plain holder of five string values, each private and reached only through its own getter and
 * setter, with no checks, conversion or defaults. Nothing here ties the values together: a count
 * or a price stays text, so any arithmetic on it is left to the caller, which must parse it first.
 */
package com.mirizo.pinhui.bean;

/**
 * No constructor is declared, so every field starts null and its getter returns null until the
 * matching setter has been called.
 */
public class OrderDetailsEntity {
	private String list_mycollect_item_tv_yunfei;
	private String list_orderd_etails_item_img;
	private String list_orderd_etails_item_tv_name;
	private String list_orderd_etails_item_tv_num;
	private String list_orderd_etails_item_tv_price;
	
	
	public String getList_orderd_etails_item_img() {
		return list_orderd_etails_item_img;
	}
	public void setList_orderd_etails_item_img(String list_orderd_etails_item_img) {
		this.list_orderd_etails_item_img = list_orderd_etails_item_img;
	}
	public String getList_orderd_etails_item_tv_name() {
		return list_orderd_etails_item_tv_name;
	}
	public void setList_orderd_etails_item_tv_name(
			String list_orderd_etails_item_tv_name) {
		this.list_orderd_etails_item_tv_name = list_orderd_etails_item_tv_name;
	}
	public String getList_orderd_etails_item_tv_price() {
		return list_orderd_etails_item_tv_price;
	}
	public void setList_orderd_etails_item_tv_price(
			String list_orderd_etails_item_tv_price) {
		this.list_orderd_etails_item_tv_price = list_orderd_etails_item_tv_price;
	}
	public String getList_orderd_etails_item_tv_num() {
		return list_orderd_etails_item_tv_num;
	}
	public void setList_orderd_etails_item_tv_num(
			String list_orderd_etails_item_tv_num) {
		this.list_orderd_etails_item_tv_num = list_orderd_etails_item_tv_num;
	}
	public String getList_mycollect_item_tv_yunfei() {
		return list_mycollect_item_tv_yunfei;
	}
	public void setList_mycollect_item_tv_yunfei(
			String list_mycollect_item_tv_yunfei) {
		this.list_mycollect_item_tv_yunfei = list_mycollect_item_tv_yunfei;
	}
	
	
	
	
	
	
	

}
