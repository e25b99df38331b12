/*
 * Holds one product's id, name, image, prices, rating counts and HTML content, all as strings.
 * There are getters but no setters, so values arrive only by reflection, as Gson does.
 */
package com.mirizo.pinhui.bean;

import java.io.Serializable;

/**
 * 商品: filled by Gson from the server's product records, and passed between screens as an extra.
 */
public class CommoditylistSalesvo implements Serializable{

	private String commodityid;
	private String commodityname;
	private String commodityimg;
	/**
	 * Prices are kept as text, so any arithmetic has to parse them first.
	 */
	private String commoditymoney;
	private String originalprice;
	private String star;
	private String goodstarnum;
	/** 预览页面的HTML内容 */
	private String content;
	
	public String getCommodityid() {
		return commodityid;
	}
	public String getCommodityname() {
		return commodityname;
	}
	public String getCommodityimg() {
		return commodityimg;
	}
	public String getCommoditymoney() {
		return commoditymoney;
	}
	public String getOriginalprice() {
		return originalprice;
	}
	public String getStar() {
		return star;
	}
	public String getGoodstarnum() {
		return goodstarnum;
	}
	public String getContent() {
		return content;
	}
}
