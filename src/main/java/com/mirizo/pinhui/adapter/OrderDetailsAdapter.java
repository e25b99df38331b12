/*
 * Shows the lines of one order. Each OrderDetailsListResultBean becomes a row from
 * list_orderd_etails_item with a product picture, name, price, quantity and freight charge. A
 * ViewHolder cached in the row's tag saves view lookups on reuse. The picture is loaded by URL
 * through afinal's FinalBitmap.
 */
package com.mirizo.pinhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.jsonbean.OrderDetailsListResultBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrderDetailsAdapter extends BaseAdapter {
	/**
	 * The empty list here is replaced by the constructor's argument. The caller's list is held,
	 * not copied, so changes the caller makes appear after notifyDataSetChanged.
	 */
	private  List<OrderDetailsListResultBean> list = new ArrayList<OrderDetailsListResultBean>();
	private Context context ;
	
	public OrderDetailsAdapter(Context context,List<OrderDetailsListResultBean> list) {
		this.context = context;
	this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OrderDetailsListResultBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_orderd_etails_item, null);
			holder = new ViewHolder();
			holder.list_orderd_etails_item_img = (ImageView) convertView.findViewById(R.id.list_orderd_etails_item_img);
			holder.list_orderd_etails_item_tv_name = (TextView) convertView.findViewById(R.id.list_orderd_etails_item_tv_name);
			holder.list_orderd_etails_item_tv_price = (TextView) convertView.findViewById(R.id.list_orderd_etails_item_tv_price);
			holder.list_orderd_etails_item_tv_num = (TextView) convertView.findViewById(R.id.list_orderd_etails_item_tv_num);
			holder.list_mycollect_item_tv_yunfei = (TextView) convertView.findViewById(R.id.list_mycollect_item_tv_yunfei);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetailsListResultBean orderDetailsListResultBean = list
				.get(position);
		String imageUrl = orderDetailsListResultBean.getCommodityImg().toString();
		// A FinalBitmap is created on each bind and given the row's ImageView and the URL text;
		// loading is left to that library.
		FinalBitmap fb = FinalBitmap.create(context);// 创建对象
		fb.display(holder.list_orderd_etails_item_img, imageUrl);
		// All text fields are set on every bind, for new and reused rows alike, so no value from
		// an earlier order line stays visible.
		holder.list_orderd_etails_item_tv_name.setText(orderDetailsListResultBean.getCommodityName());
		holder.list_orderd_etails_item_tv_price.setText(orderDetailsListResultBean.getCommodityMenoy());
		holder.list_orderd_etails_item_tv_num.setText(orderDetailsListResultBean.getCommodityNum());
		holder.list_mycollect_item_tv_yunfei.setText(orderDetailsListResultBean.getFreightMenoy());
		return convertView;
	}

	/**
	 * Holds the five child views found once when a row is inflated.
	 */
	class ViewHolder {
		ImageView list_orderd_etails_item_img;
		TextView list_orderd_etails_item_tv_name;
		TextView list_orderd_etails_item_tv_price;
		TextView list_orderd_etails_item_tv_num;
		TextView list_mycollect_item_tv_yunfei;
	}
	

}
