/*
 * Holds one product row for a list: a decoded Bitmap for the picture and four display strings,
 * readable through getters only.
 */
package com.mirizo.pinhui.bean;

import android.graphics.Bitmap;

/**
 * One product row of HomePage2Adapter, with its picture already loaded.
 */
public class HomePage2Entity {
	/**
	 * Keeps the decoded Bitmap itself, so each entity holds its whole image in memory for as long
	 * as it lives.
	 */
	private Bitmap list_commoditylist_img;
	private String list_commoditylist_tv_name;
	private String list_commoditylist_tv_price;
	private String list_commoditylist_tv_grade;
	private String list_commoditylist_tv_comment;
	
	public Bitmap getList_commoditylist_img() {
		return list_commoditylist_img;
	}
	public String getList_commoditylist_tv_name() {
		return list_commoditylist_tv_name;
	}
	public String getList_commoditylist_tv_price() {
		return list_commoditylist_tv_price;
	}
	public String getList_commoditylist_tv_grade() {
		return list_commoditylist_tv_grade;
	}
	public String getList_commoditylist_tv_comment() {
		return list_commoditylist_tv_comment;
	}
}
