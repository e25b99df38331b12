package com.mirizo.pinhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.CommoditylistSalesvo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Banner gallery adapter: one picture per product, each as wide as the gallery.
 */
public class HomePateGalleryAdapter extends BaseAdapter {
	Uri uri;
	Intent intent;
	/**
	 * Three entries, as many as the banner's products and dots; only the length is used.
	 */
	public static Integer[] imgs = { R.drawable.t1,R.drawable.t2,
		R.drawable.t3 };
	/**
	 * Never assigned, so the handler's notifyDataSetChanged call would throw, and the empty catch
	 * swallows it.
	 */
	private HomePateGalleryAdapter self;
	private ArrayList<CommoditylistSalesvo> imageUrls;
	ImageView imageView;
	private Context context;
	DisplayImageOptions displayImageOptions;

	 /**
	  * A message with what 0 asks for a refresh; any other value is passed to the default handler.
	  */
	 private Handler mHandler = new Handler(){
         
	        @Override
	        public void handleMessage(Message msg) {
	            try {
	                switch (msg.what) {
	                case 0:
	                    //如果有新消息，则通知刷新
	                    self.notifyDataSetChanged();
	                    break;
	                }
	                super.handleMessage(msg);
	            } catch (Exception e) {
	            }
	        }
	    };
	public HomePateGalleryAdapter(ArrayList<CommoditylistSalesvo> mimageUrls, Context context,DisplayImageOptions mdisplayImageOptions) {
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
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_homepage_galler_item, parent, false);
				// The tag is set but never read.
				convertView.setTag(imgs);
			}
			imageView = (ImageView) convertView
					.findViewById(R.id.gallery_image);
			if(imageView!=null){
				// An image URL that is null, empty or the literal text "null" shows the empty-URI
				// image, so a recycled view does not keep its earlier one.
				if(imageUrls.get(position).getCommodityimg()!=null&&!imageUrls.get(position).getCommodityimg().equals("")&&!imageUrls.get(position).getCommodityimg().equals("null")){
					// 显示图片  
					ImageLoader.getInstance().displayImage(imageUrls.get(position).getCommodityimg(), imageView, displayImageOptions);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}else{
					ImageLoader.getInstance().displayImage(null, imageView, displayImageOptions);
				}
			}
		return convertView;
	}

}
