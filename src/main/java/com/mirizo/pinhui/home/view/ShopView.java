/*
 * Builds one product tile for a commodity: the constructor inflates the tile layout into this
 * RelativeLayout and loads the product image through Universal Image Loader. It fills in the name,
 * the current price and the original price, and draws the original price with a strike-through.
 * The inner container is tagged with the commodity, and callers reach it through getRlt to attach
 * click handling that reads the item back from the tag.
 */
package com.mirizo.pinhui.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.CommoditylistSalesvo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopView extends RelativeLayout{
	
	RelativeLayout homerlt=null;
	@SuppressLint("CutPasteId")
	public ShopView(Context context,CommoditylistSalesvo commodity,DisplayImageOptions options) {
		super(context);
		LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this view, so the
        // returned view is this tile and the later findViewById calls search inside it.
        View view = inflater.inflate(R.layout.inde_view_shop,this);
        
        ImageView list_commoditylist_img = (ImageView)view.findViewById(R.id.list_commoditylist_img22);
        TextView list_commoditylist_tv_grade = (TextView)view.findViewById(R.id.textView2);
        TextView list_commoditylist_tv_name = (TextView)view.findViewById(R.id.list_commoditylist_tv_name22);
        TextView list_commoditylist_tv_comment = (TextView)view.findViewById(R.id.textView3);
        
        // 原价加删除线
        list_commoditylist_tv_comment.getPaint().setFlags(list_commoditylist_tv_comment.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        
        // The image loads asynchronously through the shared ImageLoader singleton, using the
        // display options the caller passes in.
        ImageLoader.getInstance().displayImage(commodity.getCommodityimg(), list_commoditylist_img, options);
        
        list_commoditylist_tv_name.setText(commodity.getCommodityname());
		// Both price lines are built by plain concatenation, so a null price shows as "￥ null".
		list_commoditylist_tv_grade.setText("￥ "+commodity.getCommoditymoney());
		list_commoditylist_tv_comment.setText("￥ "+commodity.getOriginalprice());
		
		homerlt=(RelativeLayout) view.findViewById(R.id.homerlt);
		// The commodity is stored as the tag so a listener on this container can recover which
		// item was tapped without keeping a separate index.
		homerlt.setTag(commodity);
	
	}
	public RelativeLayout getRlt(){
		return homerlt;
	}

}
