/*
 * Holds nine string values, each with a plain getter and setter. price, num, money, totalmoney and
 * the other amounts are stored exactly as given, and nothing here computes one from another.
 */
package com.mirizo.pinhui.bean;

public class ShoppingOrderEntity {
	private String id;
	private String ShoppingName;
	private String Shoppingimg;
	private String price;
	private String num;
	private String money;
	private String totalmoney;
	private String distributionmoney;
	private String withmoney;
	
	public String getShoppingimg() {
		return Shoppingimg;
	}
	/**
	 * The parameter differs from the capitalised field only in case, so the bare field name is
	 * assigned without this.
	 */
	public void setShoppingimg(String shoppingimg) {
		Shoppingimg = shoppingimg;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShoppingName() {
		return ShoppingName;
	}
	public void setShoppingName(String shoppingName) {
		ShoppingName = shoppingName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	public String getDistributionmoney() {
		return distributionmoney;
	}
	public void setDistributionmoney(String distributionmoney) {
		this.distributionmoney = distributionmoney;
	}
	public String getWithmoney() {
		return withmoney;
	}
	public void setWithmoney(String withmoney) {
		this.withmoney = withmoney;
	}
	
	
	
	
	
}
