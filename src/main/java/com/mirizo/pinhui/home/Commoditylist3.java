/*
 * Shows a paged list of sold-out goods filtered by the "num" value from the launching intent,
 * loading each page on the application's fixed thread pool. The background task posts results to
 * the handler, which alone changes the list, the adapter and the progress dialog on the main
 * thread: message 99 opens the dialog, 1 merges a batch and 100 closes it. Each request sends only
 * "sort" and "page"; the groupid field is never sent. Stopping a scroll on the last row loads the
 * next page, and tapping a row opens the detail screen.
 */
package com.mirizo.pinhui.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.CommoditylistSalesAdapter;
import com.mirizo.pinhui.bean.CommoditylistSalesvo;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 	已抢光
 *
 *
 */
public class Commoditylist3 extends Activity {
	
	private CommoditylistSalesAdapter adapter;
	private ListView commoditylist_sales_listview;
	String name;//商品分类
	String num;//商品种类
	DisplayImageOptions displayImageOptions = null;//图片加载
	String groupid = "1";//是否是拼团1,某种类,2已下架
	/**
	 * Overwritten by each response's "page" value; the scroll listener adds one to it before the
	 * next request.
	 */
	int page = 1;//导加载，从第几页开始取数据
	ArrayList<CommoditylistSalesvo> listcs = null;//团购商品列表内容
	private ProgressDialog progressDialog = null;
	
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The first batch becomes the adapter's list; later non-empty batches are appended
				// to it, here on the main thread.
				ArrayList<CommoditylistSalesvo> listcsvo = (ArrayList<CommoditylistSalesvo>) msg.obj;
				if (listcs == null) {
					listcs = listcsvo;
				} else {
					if (listcsvo != null && listcsvo.size() > 0) {
						for (int i = 0; i < listcsvo.size(); i++) {
							listcs.add(listcsvo.get(i));
						}
					}
				}
				// The adapter, footer and scroll listener are created only once, from the first
				// batch, so no paging request can start until the first page has loaded.
				if (adapter == null) {
					adapter = new CommoditylistSalesAdapter(
							Commoditylist3.this, listcs,displayImageOptions);
					LayoutInflater inflater = (LayoutInflater) Commoditylist3.this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View buttonview = inflater.inflate(
							R.layout.tuan_add_all, null);
					// Added before setAdapter, which older Android versions need for a footer view
					// to show.
					commoditylist_sales_listview.addFooterView(buttonview);
					commoditylist_sales_listview.setAdapter(adapter);
					commoditylist_sales_listview
							.setOnScrollListener(new AbsListView.OnScrollListener() {
								// Stays true from the moment the end is reached until one load has
								// been started, so one scroll to the end sends one request.
								boolean isLastRow = false;

								@Override
								public void onScrollStateChanged(
										AbsListView view, int scrollState) {
									// 滚动到最后一行并停止滚动就开始导加载，isLastRow防止一次滚动，多次加载
									if (isLastRow&&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
										page++;
										initdata();
										isLastRow = false;
									}
								}

								@Override
								public void onScroll(AbsListView view,
										int firstVisibleItem, int visibleItemCount, int totalItemCount) {
									// 滑到最后一行时，isLastRow=true
									if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount>0) {
										isLastRow = true;
									}

								}

							});
				}else{
					adapter.notifyDataSetChanged();
				}
				// The list is updated before the dialog for this fetch is closed.
				handler.obtainMessage(100).sendToTarget();
				break;
			case 99:
				// If a dialog is already open it is reused; case 100 sets the field back to null
				// so the next 99 makes a fresh one.
				if (progressDialog == null) {
					progressDialog=ProgressDialog.show(Commoditylist3.this, "请稍等...","获取数据中...", true);
				}
				progressDialog.show();
				break;
			case 100:
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog=null;
				}
				break;

			default:
				break;

			}

			super.handleMessage(msg);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_list_sales);
		init();
		listviewClick();
	}

	/**
	 * 初始化
	 *
	 */
	public void init(){
		// Requires extras with "num" on the launching intent; getExtras returns null when there
		// are none.
		Bundle bundle = getIntent().getExtras();
		num = bundle.getString("num");
		// Built only once per activity; the adapter receives these options when the first batch
		// creates it.
		if (displayImageOptions==null) {
			displayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.logo)//图片加载失败时显示的图片
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.logo)//未取到图片来源时显示的图片
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.imageScaleType(ImageScaleType.EXACTLY).build();
			}
		commoditylist_sales_listview = (ListView) findViewById(R.id.commoditylist_sales_listview);
		initdata();
	}

	/**
	 * 获取数据
	 *
	 */
	private void initdata() {
		// The dialog opens when the main thread handles message 99, while the request already runs
		// in the background.
		handler.obtainMessage(99).sendToTarget();
		MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("sort", num);
					map.put("page", page + "");
					String result = new String(HttpClient.post(
							HttpUrl.url + "/liebiao/liebiao.ashx", map,
							"UTF-8"));
					System.out.println("result=" + result);
					// An empty body or the text "null" counts as no data and only closes the
					// dialog.
					if (result != null && !result.equals("")
							&& !result.equals("null")) {
						JSONObject obj = new JSONObject(result);
						// Without a "page" key optInt returns 0, so the next scroll would request
						// page 1.
						page = obj.optInt("page");
						String data = obj.optString("data");
						if (data != null && !data.equals("")
								&& !data.equals("null")) {
							Gson gs = new Gson();
							ArrayList<CommoditylistSalesvo> listcsvo = gs.fromJson(
									data,
									new TypeToken<ArrayList<CommoditylistSalesvo>>() {
									}.getType());
							handler.obtainMessage(1, listcsvo).sendToTarget();
						} else {
							// A response with no usable "data" ends the fetch and closes the
							// dialog.
							handler.obtainMessage(100).sendToTarget();
						}
					} else {
						handler.obtainMessage(100).sendToTarget();
					}
				} catch (Exception e) {
					// Network and parse errors also close the dialog, so it never stays open after
					// a failed request.
					handler.obtainMessage(100).sendToTarget();
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 点击跳详情
	 */
	public void listviewClick(){
		commoditylist_sales_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 点击底部视图时没有对应的商品
				if (listcs == null || position >= listcs.size()) {
					return;
				}
				Intent ite = new Intent(Commoditylist3.this,CommodityParticular.class);
				// Positions equal list indexes, since only a footer and no header is added to this
				// ListView.
				CommoditylistSalesvo cvo = listcs.get(position);
				ite.putExtra("commoditylistSalesvo", cvo);
				startActivity(ite);
			}
		});
	}

}
