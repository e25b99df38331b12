/*
 * Carries a page of personal-centre order data: a status, the current page and page count as
 * Strings, and four lists of UserCenterResultEntity for cancelled, completed, ongoing and
 * commodity orders. The lists are public fields with getters and setters, so they can be read or
 * replaced either way.
 */
package com.mirizo.pinhui.jsonbean;

import com.mirizo.pinhui.bean.UserCenterResultEntity;

import java.util.List;

/**
 * 个人中心 的订单数据 包含已取消，进行中，已完成等订单及分页信息
 */
public class UserCenterResultBean {

	private String status;
	private String page;
	private String pageCount;
	/**
	 * These lists are public, so code can assign them directly without going through the setters,
	 * and they may be null until something assigns them.
	 */
	public List<UserCenterResultEntity> Cancelist;
	public List<UserCenterResultEntity> Completelist;
	public List<UserCenterResultEntity> Ongoinglist;
	public List<UserCenterResultEntity> Commoditylist;
	

	public List<UserCenterResultEntity> getCancelist() {
		return Cancelist;
	}

	public void setCancelist(List<UserCenterResultEntity> cancelist) {
		this.Cancelist = cancelist;
	}

	public List<UserCenterResultEntity> getCompletelist() {
		return Completelist;
	}

	public void setCompletelist(List<UserCenterResultEntity> completelist) {
		this.Completelist = completelist;
	}

	public List<UserCenterResultEntity> getOngoinglist() {
		return Ongoinglist;
	}

	public void setOngoinglist(List<UserCenterResultEntity> ongoinglist) {
		this.Ongoinglist = ongoinglist;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public List<UserCenterResultEntity> getCommoditylist() {
		return Commoditylist;
	}

	public void setCommoditylist(List<UserCenterResultEntity> commoditylist) {
		Commoditylist = commoditylist;
	}

	/**
	 * The output covers status, paging and only Commoditylist; the cancelled, completed and
	 * ongoing lists are left out of the log text.
	 */
	@Override
	public String toString() {
		return "UserCenterResultBean [status=" + status + ", page=" + page
				+ ", pageCount=" + pageCount + ", Commoditylist="
				+ Commoditylist + "]";
	}

	

}
