/*
 * Feeds cart lines to a list in which each row is a ShoppingCartAdapterView. Each row binds itself
 * through setdata, using the line, the image options and the handler given to this adapter. Every
 * row shares that one handler, so whatever a row sends reaches the screen that built the adapter.
 */
package com.mirizo.pinhui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mirizo.pinhui.bean.ShoppingCartEntity;
import com.mirizo.pinhui.cart.view.ShoppingCartAdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 购物车适配器: each row is a ShoppingCartAdapterView, which posts its selections to the handler.
 */
public class ShoppingCartAdapter extends BaseAdapter {
	Context context;
	ArrayList<ShoppingCartEntity> list;
	DisplayImageOptions displayImageOptions;
	Handler handler;

	public ShoppingCartAdapter(Context context, ArrayList<ShoppingCartEntity> list,
			DisplayImageOptions displayImageOptions, Handler handler) {
		this.context = context;
		this.list = list;
		this.displayImageOptions = displayImageOptions;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ShoppingCartEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShoppingCartAdapterView view;
		// instanceof is false for a null convertView, so a new row view is built on first use and
		// a recycled one is reused otherwise.
		if (convertView instanceof ShoppingCartAdapterView) {
			view = (ShoppingCartAdapterView) convertView;
		} else {
			view = new ShoppingCartAdapterView(context);
		}
		// Runs for new and recycled rows alike, so each row receives the line at its current
		// position on every bind.
		view.setdata(list.get(position), displayImageOptions, handler);
		return view;
	}
}
