/*
 * Holds three strings with getters and setters. toString joins all three into one bracketed line
 * for printing.
 */
package com.mirizo.pinhui.bean;

public class UserCenterResultEntity {

	private String orderNum;
	private String ordermenoy;
	private String orderDate;
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getOrdermenoy() {
		return ordermenoy;
	}
	public void setOrdermenoy(String ordermenoy) {
		this.ordermenoy = ordermenoy;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	@Override
	public String toString() {
		return "UserCenterEntity [orderNum=" + orderNum + ", ordermenoy="
				+ ordermenoy + ", orderDate=" + orderDate + "]";
	}
	
	
	
	
}
