/*
 * Binds CommoditylistSalesvo items to product rows showing a picture, name, current price,
 * struck-through original price, star score and comment count. A ViewHolder caches the row's child
 * views when the row is first inflated and is stored as the row's tag, so recycled rows skip the
 * lookups. Pictures go through the shared Universal Image Loader instance with the options the
 * caller supplied.
 */
package com.mirizo.pinhui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.CommoditylistSalesvo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommoditylistSalesAdapter extends BaseAdapter {
	private Context context;
	private List<CommoditylistSalesvo> list;
	/**
	 * Handed unchanged to every displayImage call, so placeholder and caching behaviour are
	 * decided by the caller.
	 */
	private DisplayImageOptions displayImageOptions;

	public CommoditylistSalesAdapter(Context context,List<CommoditylistSalesvo> list,DisplayImageOptions displayImageOptions) {
		this.context = context;
		this.list = list;
		this.displayImageOptions=displayImageOptions;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommoditylistSalesvo getItem(int position) {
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
					R.layout.list_commoditylist_item, null);
			holder = new ViewHolder();
			holder.list_commoditylist_img = (ImageView) convertView
					.findViewById(R.id.list_commoditylist_img);
			holder.list_commoditylist_tv_name = (TextView) convertView
					.findViewById(R.id.list_commoditylist_tv_name);
			holder.list_commoditylist_tv_price = (TextView) convertView
					.findViewById(R.id.list_commoditylist_tv_price);
			holder.list_commoditylist_tv_falseprice = (TextView) convertView
					.findViewById(R.id.list_commoditylist_tv_falseprice);
			// 原价加删除线
			holder.list_commoditylist_tv_falseprice.getPaint().setFlags(holder.list_commoditylist_tv_falseprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.list_commoditylist_tv_grade = (TextView) convertView
					.findViewById(R.id.list_commoditylist_tv_grade);
			holder.list_commoditylist_tv_comment = (TextView) convertView
					.findViewById(R.id.list_commoditylist_tv_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call, for new and recycled rows alike, so nothing from
		// the row's previous item remains.
		CommoditylistSalesvo commoditylistsalesentity = list.get(position);
		holder.list_commoditylist_tv_name.setText(commoditylistsalesentity.getCommodityname());
		// Both prices get a leading ￥, and the score and count get unit suffixes; for example,
		// star 4 and goodstarnum 12 render as "4分" and "12人评论".
		holder.list_commoditylist_tv_price.setText("￥"+commoditylistsalesentity.getCommoditymoney());
		holder.list_commoditylist_tv_falseprice.setText("￥"+commoditylistsalesentity.getOriginalprice());
		holder.list_commoditylist_tv_grade.setText(commoditylistsalesentity.getStar()+"分");
		holder.list_commoditylist_tv_comment.setText(commoditylistsalesentity.getGoodstarnum()+"人评论");
		// 显示图片  
		ImageLoader.getInstance().displayImage(commoditylistsalesentity.getCommodityimg(), holder.list_commoditylist_img, displayImageOptions);
		return convertView;
	}

	/**
	 * Inner (non-static) class, so each holder also keeps a reference to its adapter; it is
	 * created only when a row is first inflated.
	 */
	class ViewHolder {
		ImageView list_commoditylist_img;
		TextView list_commoditylist_tv_name;
		TextView list_commoditylist_tv_price;
		TextView list_commoditylist_tv_falseprice;
		TextView list_commoditylist_tv_grade;
		TextView list_commoditylist_tv_comment;
	}
}
