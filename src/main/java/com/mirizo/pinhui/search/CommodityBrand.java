/*
 * Fetches brand groups (type "1") from /groups/group.ashx on the app's fixed thread pool and sorts
 * them by name, ignoring case. It shows them through BrandAdapter, with BrandLayout's letter menus
 * inserted above the list. The list and the ListView are static, so getPositionForSection and
 * scrollToPosition can be called without an instance; BrandAdapter uses the first. Results and
 * dialog control reach the main thread only through the handler: 99 opens the progress dialog, 1
 * installs the list and 100 closes the dialog.
 */
package com.mirizo.pinhui.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.BrandAdapter;
import com.mirizo.pinhui.bean.FenLeiVo;
import com.mirizo.pinhui.home.Commoditylist2;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;
import com.mirizo.pinhui.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 品牌索引：A-Z 字母菜单和按名称排序的品牌列表
 */
public class CommodityBrand extends Activity{
	/**
	 * Static, so it outlives the activity and holds whichever ListView the latest onCreate found.
	 */
	private static ListView commoditybrand_list;
	/**
	 * Replaced in onCreate and again by message 1. Until message 1 arrives it is empty and
	 * getPositionForSection returns -1.
	 */
	private static ArrayList<FenLeiVo> listbrand = new ArrayList<FenLeiVo>();
	private ProgressDialog progressDialog = null;
	BrandAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_brand);
		((TextView) findViewById(R.id.tv_title)).setText("品牌");
		findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
		commoditybrand_list = (ListView) findViewById(R.id.commoditybrand_list);
		listbrand = new ArrayList<FenLeiVo>();
		//字母菜单放在列表上方
		BrandLayout brandLayout = new BrandLayout(this);
		// The list's parent must be a LinearLayout, or this cast throws.
		LinearLayout parent = (LinearLayout) commoditybrand_list.getParent();
		// Each menu is inserted at index + i, so the menus keep BrandLayout's order and all sit
		// just above the list. Example: list at 1 with two menus gives menus at 1 and 2, and the
		// list moves to 3.
		int index = parent.indexOfChild(commoditybrand_list);
		for (int i = 0; i < brandLayout.menus.length; i++) {
			parent.addView(brandLayout.getSlideMenuLinerLayout(brandLayout.menus[i], Util.getWidthPixels(this)), index + i);
		}
		initdata();
	}

	/**
	 * 品牌列表中第一个以该字母开头的品牌的位置，没有则返回 -1
	 */
	public static int getPositionForSection(char section) {
		for (int i = 0; i < listbrand.size(); i++) {
			// Linear scan in list order. Because the list is sorted ignoring case, the first match
			// is the top of that letter's section. Example: "absolut", "Bacardi" give 0 for 'A'
			// and 1 for 'B'. section must be upper case, since only the names are upper-cased.
			if (Character.toUpperCase(listbrand.get(i).getGroupname().charAt(0)) == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 列表跳到该位置
	 */
	public static void scrollToPosition(int position) {
		// Jumps straight to the row without smooth scrolling.
		commoditybrand_list.setSelection(position);
	}

	private void initdata() {
		handler.obtainMessage(99).sendToTarget();//开启progressDialog 进度条
		MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("type", "1");//品牌
					String result = new String(HttpClient.post(HttpUrl.url+"/groups/group.ashx", map, "UTF-8"));
					// optString gives "" when data is absent. The text "null" is also rejected,
					// because a JSON null reads back as that string.
					String data = new JSONObject(result).optString("data");
					if(data != null && ! data.equals("") && ! data.equals("null")){
						ArrayList<FenLeiVo> list = new Gson().fromJson(data, new TypeToken<ArrayList<FenLeiVo>>() {}.getType());
						// Sorted on the worker thread, so the main thread receives a finished
						// list. getPositionForSection's section tops depend on this order.
						Collections.sort(list, new Comparator<FenLeiVo>() {
							@Override
							public int compare(FenLeiVo a, FenLeiVo b) {
								// A null groupname would throw here; the catch below then closes
								// the dialog and no list is shown.
								return a.getGroupname().compareToIgnoreCase(b.getGroupname());
							}
						});
						handler.obtainMessage(1, list).sendToTarget();//交给主线程显示
					}else{
						handler.obtainMessage(100).sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(100).sendToTarget();//关闭progressDialog 进度条
					e.printStackTrace();
				}
			}
		});
	}

	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Unchecked cast of the worker's list. From here the static field, the adapter and
				// the click listener all share this one list object.
				listbrand = (ArrayList<FenLeiVo>) msg.obj;
				adapter = new BrandAdapter(CommodityBrand.this, listbrand);
				commoditybrand_list.setAdapter(adapter);
				commoditybrand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(CommodityBrand.this, Commoditylist2.class);
						Bundle bundle = new Bundle();
						bundle.putString("name", listbrand.get(position).getGroupname());
						bundle.putString("groupid", listbrand.get(position).getGroupid());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				// Closing through 100 resets the field to null, so a later 99 can build a new
				// dialog.
				handler.obtainMessage(100).sendToTarget();//关闭progressDialog 进度条
				break;
			case 99:
				// A second 99 while a dialog is still held does nothing.
				if (null == progressDialog) {
					progressDialog = ProgressDialog.show(CommodityBrand.this, "请稍等...", "获取数据中...", true);
				}
				break;
			case 100:
				if (null != progressDialog) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	public void fanhui(View v){
		finish();
	}
}
