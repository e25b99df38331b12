/*
 * Carries one product's detail data: brand, name, a main image, a list of further image URLs, two
 * prices as doubles and three int counts. Every field is a plain getter and setter pair with no
 * checks. Unset doubles and ints stay 0, and unset strings and the list stay null.
 */
package com.mirizo.pinhui.bean;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class CommodityParticularVO {
	private String commoditybrand;
	private String commodityname;
	private String commodityimg;
	/**
	 * The setter stores the caller's ArrayList itself and the getter returns it, so changes made
	 * through either reference show through both.
	 */
	private ArrayList<String> imglist;
	/**
	 * A double cannot hold every decimal exactly, so sums may print as, for example,
	 * 0.30000000000000004 for 0.1 + 0.2.
	 */
	private double commoditymeony;
	private double commodityflasemoney;
	private int commoditypinglun;
	private int commodityhaoping;
	private int xing;
	
	public String getCommoditybrand() {
		return commoditybrand;
	}
	public void setCommoditybrand(String commoditybrand) {
		this.commoditybrand = commoditybrand;
	}
	public String getCommodityname() {
		return commodityname;
	}
	public void setCommodityname(String commodityname) {
		this.commodityname = commodityname;
	}
	public String getCommodityimg() {
		return commodityimg;
	}
	public void setCommodityimg(String commodityimg) {
		this.commodityimg = commodityimg;
	}
	public ArrayList<String> getImglist() {
		return imglist;
	}
	public void setImglist(ArrayList<String> imglist) {
		this.imglist = imglist;
	}
	public double getCommoditymeony() {
		return commoditymeony;
	}
	public void setCommoditymeony(double commoditymeony) {
		this.commoditymeony = commoditymeony;
	}
	public double getCommodityflasemoney() {
		return commodityflasemoney;
	}
	public void setCommodityflasemoney(double commodityflasemoney) {
		this.commodityflasemoney = commodityflasemoney;
	}
	public int getCommoditypinglun() {
		return commoditypinglun;
	}
	public void setCommoditypinglun(int commoditypinglun) {
		this.commoditypinglun = commoditypinglun;
	}
	public int getCommodityhaoping() {
		return commodityhaoping;
	}
	public void setCommodityhaoping(int commodityhaoping) {
		this.commodityhaoping = commodityhaoping;
	}
	public int getXing() {
		return xing;
	}
	public void setXing(int xing) {
		this.xing = xing;
	}
}
