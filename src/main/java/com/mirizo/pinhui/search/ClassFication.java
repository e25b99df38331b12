/*
 * Shows the category menu. Each of the three view handlers opens CommodityList with a "num" extra
 * that selects the category type: 2, 0 or 3.
 */
package com.mirizo.pinhui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirizo.pinhui.R;

/**
 * 商品分类
 */
public class ClassFication extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtity_class_fication);

	}
	
	/**
	 * CommodityList reads "num" both to choose its title and as the type sent to the server, so
	 * these values must match the cases it checks.
	 */
	public void pinpai(View view){
		Intent intent = new Intent(this, CommodityList.class);
		Bundle mBundle = new Bundle();  
	    mBundle.putString("num", "2");  
	    intent.putExtras(mBundle);  
		this.startActivity(intent);
	}
	
	public void guojia(View view){
		Intent intent = new Intent(this, CommodityList.class);
		Bundle mBundle = new Bundle();  
	    mBundle.putString("num", "0");  
	    intent.putExtras(mBundle);  
		this.startActivity(intent);
	}
	
	public void dushu(View view){
		Intent intent = new Intent(this, CommodityList.class);
		Bundle mBundle = new Bundle();  
	    mBundle.putString("num", "3");  
	    intent.putExtras(mBundle);  
		this.startActivity(intent);
	}
	
	
}
