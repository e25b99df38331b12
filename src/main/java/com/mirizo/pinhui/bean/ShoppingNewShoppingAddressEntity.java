/*
 * Holds three string values behind private fields, with one getter and one setter each. No
 * constructor is declared, so all three start null, and nothing checks or formats them. They are
 * independent: setting one never changes another, and the class keeps no list or order of its own.
 */
package com.mirizo.pinhui.bean;

public class ShoppingNewShoppingAddressEntity {
	private String list_shoppingnewshippingaddress_tv_name;
	private String list_shoppingnewshippingaddress_tv_phone;
	private String list_shoppingnewshippingaddress_tv_address;
	
	public String getList_shoppingnewshippingaddress_tv_name() {
		return list_shoppingnewshippingaddress_tv_name;
	}
	public void setList_shoppingnewshippingaddress_tv_name(
			String list_shoppingnewshippingaddress_tv_name) {
		this.list_shoppingnewshippingaddress_tv_name = list_shoppingnewshippingaddress_tv_name;
	}
	public String getList_shoppingnewshippingaddress_tv_phone() {
		return list_shoppingnewshippingaddress_tv_phone;
	}
	public void setList_shoppingnewshippingaddress_tv_phone(
			String list_shoppingnewshippingaddress_tv_phone) {
		this.list_shoppingnewshippingaddress_tv_phone = list_shoppingnewshippingaddress_tv_phone;
	}
	public String getList_shoppingnewshippingaddress_tv_address() {
		return list_shoppingnewshippingaddress_tv_address;
	}
	public void setList_shoppingnewshippingaddress_tv_address(
			String list_shoppingnewshippingaddress_tv_address) {
		this.list_shoppingnewshippingaddress_tv_address = list_shoppingnewshippingaddress_tv_address;
	}
	

}
