/*
 * Holds the two strings one review row shows. Its getters and setters are named after the TextView
 * ids that CommoditCommentGoodAdapter fills from them.
 */
package com.mirizo.pinhui.bean;

/**
 * 一条评价: the reviewer's name and the text.
 */
public class CommoditCommentGoodEntity {
	private String list_commditcomment_name;
	private String list_commditcomment_content;
	
	public String getList_commditcomment_name() {
		return list_commditcomment_name;
	}
	public void setList_commditcomment_name(String list_commditcomment_name) {
		this.list_commditcomment_name = list_commditcomment_name;
	}
	public String getList_commditcomment_content() {
		return list_commditcomment_content;
	}
	public void setList_commditcomment_content(String list_commditcomment_content) {
		this.list_commditcomment_content = list_commditcomment_content;
	}
}
