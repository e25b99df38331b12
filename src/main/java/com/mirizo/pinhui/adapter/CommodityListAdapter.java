/*
 * Feeds a list view one text row per FenLeiVo, showing only its group name, and reuses any row
 * view the list passes back instead of inflating a new one.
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

import java.util.ArrayList;

/**
 * 分类适配器
 *
 */
public class CommodityListAdapter extends BaseAdapter {
	Context ct;
	ArrayList<FenLeiVo> fvos;
	LayoutInflater inflater=null;
	public CommodityListAdapter(Context ct, ArrayList<FenLeiVo> fvos){
		this.ct=ct;
		this.fvos=fvos;
		// The inflater is fetched once from the given context and reused for every new row.
		inflater=(LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return fvos.size();
	}
	@Override
	public Object getItem(int position) {
		return fvos.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.fenlei_list_item, null);
		}
		TextView tv=(TextView) convertView.findViewById(R.id.fenlei_list_tv);
		tv.setText(fvos.get(position).getGroupname());
		return convertView;
	}

}
