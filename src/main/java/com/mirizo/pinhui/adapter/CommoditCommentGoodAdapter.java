/*
 * Binds a list of CommoditCommentGoodEntity reviews to list_commditcomment_item rows, one row per
 * entry, with positions used as ids. getView inflates a row only when the list offers no recycled
 * view. It caches the row's two TextViews in a ViewHolder tag, so later binds of that row skip
 * findViewById.
 */
package com.mirizo.pinhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.CommoditCommentGoodEntity;

import java.util.List;

/**
 * 评价列表: the reviewer's name and the text of each review.
 */
public class CommoditCommentGoodAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is read on every call and never copied, so getCount always follows its current
	 * size.
	 */
	private List<CommoditCommentGoodEntity> list;

	public CommoditCommentGoodAdapter(Context context, List<CommoditCommentGoodEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CommoditCommentGoodEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_commditcomment_item, null);
			holder = new ViewHolder();
			holder.list_commditcomment_name = (TextView) convertView
					.findViewById(R.id.list_commditcomment_name);
			holder.list_commditcomment_content = (TextView) convertView
					.findViewById(R.id.list_commditcomment_content);
			// The else branch reads this tag back when the list recycles the row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommoditCommentGoodEntity entity = list.get(position);
		// Both texts are set on every bind, so a recycled row never keeps the previous review's
		// name or text.
		holder.list_commditcomment_name.setText(entity.getList_commditcomment_name());
		holder.list_commditcomment_content.setText(entity.getList_commditcomment_content());
		return convertView;
	}

	class ViewHolder {
		TextView list_commditcomment_name;
		TextView list_commditcomment_content;
	}
}
