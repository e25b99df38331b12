/*
 * Wraps one list of order lines. The getter returns the stored list itself, which is null until
 * set.
 */
package com.mirizo.pinhui.jsonbean;

import java.util.List;

/**
 * 订单详情 包含该订单的商品列表
 */
public class OrderDetailsResultBean {

	private List<OrderDetailsListResultBean> commoditylist;

	public List<OrderDetailsListResultBean> getCommoditylist() {
		return commoditylist;
	}

	public void setCommoditylist(List<OrderDetailsListResultBean> commoditylist) {
		this.commoditylist = commoditylist;
	}

}
