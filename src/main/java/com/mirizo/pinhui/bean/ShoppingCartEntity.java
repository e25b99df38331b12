/*
 * Data for one cart line, filled by Gson from the server's cart array in CartFragment; the JSON
 * keys map onto these field names. It is Serializable so the selected lines can travel as an
 * Intent extra to the checkout screen. Amounts and counts stay text, and CartFragment parses
 * countmoney, countnum and pricereduce when it totals a selection.
 */
package com.mirizo.pinhui.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is overridden, so contains and remove(Object) on a list compare object
 * identity. CartFragment matches lines by commodityid instead.
 */
public class ShoppingCartEntity implements Serializable{

	private String commodityimg;
	private String commodityname;
	private String countnum;
	private int commoditystatus;
	private String countmoney;
	private String originalprice;
	private String commodityid;
	private String pricereduce;
	
	
	/**
	 * Used when the selection is printed for debugging.
	 */
	@Override
	public String toString() {
		return "ShoppingCartEntity [commodityimg=" + commodityimg
				+ ", commodityname=" + commodityname + ", countnum="
				+ countnum + ", commoditystatus=" + commoditystatus
				+ ", countmoney=" + countmoney + ", originalprice="
				+ originalprice + ", commodityid=" + commodityid
				+ ", pricereduce="+pricereduce+"]";
	}
	public String getCommodityimg() {
		return commodityimg;
	}
	public void setCommodityimg(String commodityimg) {
		this.commodityimg = commodityimg;
	}
	public String getCommodityname() {
		return commodityname;
	}
	public void setCommodityname(String commodityname) {
		this.commodityname = commodityname;
	}
	public String getCountnum() {
		return countnum;
	}
	public void setCountnum(String countnum) {
		this.countnum = countnum;
	}
	public int getCommoditystatus() {
		return commoditystatus;
	}
	public void setCommoditystatus(int commoditystatus) {
		this.commoditystatus = commoditystatus;
	}
	public String getCountmoney() {
		return countmoney;
	}
	public void setCountmoney(String countmoney) {
		this.countmoney = countmoney;
	}
	public String getOriginalprice() {
		return originalprice;
	}
	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}
	public String getCommodityid() {
		return commodityid;
	}
	public void setCommodityid(String commodityid) {
		this.commodityid = commodityid;
	}
	public String getPricereduce() {
		return pricereduce;
	}
	public void setPricereduce(String pricereduce) {
		this.pricereduce = pricereduce;
	}
	
	
	
	
	
}
