/*
 * Turns a list of FenLeiVo groups into rows that show each group's name. A letter header appears
 * only on the row whose position equals the index that CommodityBrand.getPositionForSection
 * returns for that name's upper-cased first letter. That check reads CommodityBrand's static brand
 * list, so it matches only while that list is the same object handed to this adapter.
 */
package com.mirizo.pinhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.FenLeiVo;
import com.mirizo.pinhui.search.CommodityBrand;

import java.util.ArrayList;

/**
 * 品牌列表适配器：每个字母的第一个品牌上方显示该字母
 */
public class BrandAdapter extends BaseAdapter {
	Context ct;
	ArrayList<FenLeiVo> list;
	LayoutInflater inflater=null;

	public BrandAdapter(Context ct, ArrayList<FenLeiVo> list){
		this.ct=ct;
		this.list=list;
		inflater=LayoutInflater.from(ct);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.list_brand_item, null);
		}
		TextView title=(TextView) convertView.findViewById(R.id.listbranditem_title);
		TextView name=(TextView) convertView.findViewById(R.id.listbranditem_name);
		String groupname=list.get(position).getGroupname();
		// The upper-cased first character picks the section, so "absolut" falls under 'A'. An
		// empty groupname throws StringIndexOutOfBoundsException here.
		char letter=Character.toUpperCase(groupname.charAt(0));
		//该字母的第一个品牌才显示字母
		if(position==CommodityBrand.getPositionForSection(letter)){
			title.setText(String.valueOf(letter));
			title.setVisibility(View.VISIBLE);
		}else{
			// Both branches set visibility because a recycled row keeps the state of the row it
			// showed before. GONE also removes the header's space.
			title.setVisibility(View.GONE);
		}
		name.setText(groupname);
		return convertView;
	}

}
