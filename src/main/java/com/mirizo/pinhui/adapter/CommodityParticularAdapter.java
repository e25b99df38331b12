/*
 * Supplies one ImageView row per image URL. Loading is done by Universal Image Loader under the
 * DisplayImageOptions the caller passes in. Rows are reused when the list offers one, and each
 * bind starts a new display request for that position's URL.
 */
package com.mirizo.pinhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirizo.pinhui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商品详情图片: gallery adapter of the detail screen, each picture as wide as the gallery.
 */
public class CommodityParticularAdapter extends BaseAdapter {
	private ArrayList<String> imageUrls;
	private Context context;
	DisplayImageOptions displayImageOptions;

	public CommodityParticularAdapter(ArrayList<String> mimageUrls, Context context,DisplayImageOptions mdisplayImageOptions) {
		this.context = context;
		imageUrls = mimageUrls;
		displayImageOptions=mdisplayImageOptions;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with false applies the layout's own size parameters without attaching
			// the row; the adapter view adds it itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_homepage_galler_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.gallery_image);
		// 显示图片
		ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, displayImageOptions);
		// CENTER_CROP fills the view and trims whatever overflows, instead of leaving empty bands.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return convertView;
	}

}
