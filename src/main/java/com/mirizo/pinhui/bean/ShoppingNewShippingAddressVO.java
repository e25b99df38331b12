/*
 * One delivery address: an id plus the recipient, phone and address strings that
 * ShoppingNewShoppingAddressAapter shows. All four are plain getter and setter pairs with no
 * checks.
 */
package com.mirizo.pinhui.bean;

/**
 * 收货地址: one saved address of the user, read by Gson.
 */
public class ShoppingNewShippingAddressVO {
	private String addressid;
	private String recipient;
	private String phone;
	private String address;

	public String getAddressid() {
		return addressid;
	}
	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
	public String getRecipient() {
		return recipient;
	}
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
