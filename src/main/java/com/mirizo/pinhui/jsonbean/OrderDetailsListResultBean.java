/*
 * Holds one line of an order's details: the product image address, title, price, quantity and
 * freight. All five values are kept as Strings with plain getters and setters.
 */
package com.mirizo.pinhui.jsonbean;

/**
 * 订单详情中的 数据包含商品图片名字购买数量，运费等信息
 * */
public class OrderDetailsListResultBean {

	private String commodityImg;
	private String commodityName;
	/**
	 * The price is stored as text, not as a number, so any arithmetic on it needs parsing first.
	 */
	private String commodityMenoy;
	private String commodityNum;
	private String freightMenoy;
	
	
	/**
	 * commodityImg	商品图片地址
	 * commodityName	商品标题
	 * commodityMenoy	商品价格
	 * commodityNum	商品数量
	 * freightMenoy	运费
	 * */
	
	public String getCommodityImg() {
		return commodityImg;
	}

	public void setCommodityImg(String commodityImg) {
		this.commodityImg = commodityImg;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public String getCommodityMenoy() {
		return commodityMenoy;
	}

	public void setCommodityMenoy(String commodityMenoy) {
		this.commodityMenoy = commodityMenoy;
	}

	public String getCommodityNum() {
		return commodityNum;
	}

	public void setCommodityNum(String commodityNum) {
		this.commodityNum = commodityNum;
	}

	public String getFreightMenoy() {
		return freightMenoy;
	}

	public void setFreightMenoy(String freightMenoy) {
		this.freightMenoy = freightMenoy;
	}

	/**
	 * Prints all five fields, which is useful when checking a parsed response in the log.
	 */
	@Override
	public String toString() {
		return "OrderDetailsListResultBean [commodityImg=" + commodityImg
				+ ", commodityName=" + commodityName + ", commodityMenoy="
				+ commodityMenoy + ", commodityNum=" + commodityNum
				+ ", freightMenoy=" + freightMenoy + "]";
	}

}
