/*
 * Binds HomePage2Entity items to homepage_list_item2 rows: an image set directly from the entity's
 * Bitmap, plus name, price, grade and comment strings. The first call for a row inflates it, finds
 * the children and stores them in a ViewHolder tag. Later calls with a recycled view read that tag
 * and only rebind.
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
import com.mirizo.pinhui.bean.HomePage2Entity;

import java.util.List;

public class HomePage2Adapter extends BaseAdapter {
	private Context context;
	/**
	 * Obtained once in the constructor and used for each new row, inflated without a parent.
	 */
	private LayoutInflater inflater;
	private List<HomePage2Entity> list;

	public HomePage2Adapter(Context context, List<HomePage2Entity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HomePage2Entity getItem(int position) {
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
			convertView = inflater.inflate(
					R.layout.homepage_list_item2, null);
			holder = new ViewHolder();
			holder.list_commoditylist_img = (ImageView) convertView
					.findViewById(R.id.list_commoditylist_img);
			holder.list_commoditylist_tv_grade = (TextView) convertView
					.findViewById(R.id.list_commoditylist_tv_grade);
			holder.list_commoditylist_tv_name = (TextView) convertView
					.findViewById(R.id.list_commoditylist_tv_name);
			holder.list_commoditylist_tv_name = (TextView) convertView
					.findViewById(R.id.list_commoditylist_tv_name);
			holder.list_commoditylist_tv_price = (TextView) convertView
					.findViewById(R.id.list_commoditylist_tv_price);
			holder.list_commoditylist_tv_comment = (TextView) convertView
					.findViewById(R.id.list_commoditylist_tv_comment);
			// Strike-through is added to the paint flags once per inflated row, so recycled rows
			// keep it.
			holder.list_commoditylist_tv_comment.getPaint().setFlags(holder.list_commoditylist_tv_comment.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebinding every field here, rather than only at inflation, keeps recycled rows from
		// showing another position's data.
		HomePage2Entity homePage2Entity = list.get(position);
		holder.list_commoditylist_img
				.setImageBitmap(homePage2Entity.getList_commoditylist_img());
		holder.list_commoditylist_tv_name.setText(homePage2Entity
				.getList_commoditylist_tv_name());
		holder.list_commoditylist_tv_price.setText(homePage2Entity
				.getList_commoditylist_tv_price());
		holder.list_commoditylist_tv_grade.setText(homePage2Entity
				.getList_commoditylist_tv_grade());
		holder.list_commoditylist_tv_comment.setText(homePage2Entity
				.getList_commoditylist_tv_comment());
		return convertView;
	}

	/**
	 * One holder per inflated row, reached again through the view's tag.
	 */
	class ViewHolder {
		ImageView list_commoditylist_img;
		TextView list_commoditylist_tv_name;
		TextView list_commoditylist_tv_price;
		TextView textView2;
		TextView list_commoditylist_tv_grade;
		TextView list_commoditylist_tv_comment;
	}
}
