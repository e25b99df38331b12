package com.mirizo.pinhui.bean;

/**
 * Public fields with no accessors, all held as text.
 */
public class Wine {
	/** 酒的名字 */
	public String name;
	/** 酒的价格 */
	public String price;
	/** 酒的数量 */
	public String num;
	/** 酒的图片*/
	public String img; 
}
