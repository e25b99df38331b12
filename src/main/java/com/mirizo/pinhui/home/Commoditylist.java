/*
 * Shows a paged product list for the keyword "name" and sort order "num" taken from the intent
 * extras. initdata opens a progress dialog with message 99 and POSTs keyword, sort and page on the
 * application's thread pool. The reply's "data" is parsed with Gson and posted as message 1, and
 * the handler appends it to listcs, which the adapter reads. The first batch also creates the
 * adapter, a footer row and a scroll listener that loads the next page when scrolling stops at the
 * bottom. Tapping a row opens CommodityParticular with that row's item.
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
 * 商品列表
 */
public class Commoditylist extends Activity{
	private CommoditylistSalesAdapter adapter;
	private ListView commoditylist_sales_listview;
	DisplayImageOptions displayImageOptions=null;
	/**
	 * groupid is sent only by initdata2.
	 */
	String name,num,groupid="1",Bc="1";
	/**
	 * The page number is sent with each load and overwritten with the server's "page" value after
	 * it.
	 */
	int page=1;
	/**
	 * Shared with the adapter: the first batch becomes this list and later batches are appended to
	 * it in place, so notifyDataSetChanged is enough to show them.
	 */
	ArrayList<CommoditylistSalesvo> listcs=null;
	private ProgressDialog progressDialog=null;
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ArrayList<CommoditylistSalesvo> listcsvo=(ArrayList<CommoditylistSalesvo>) msg.obj;
				if(listcs==null){
					listcs=listcsvo;
				}else{
					if(listcsvo!=null&&listcsvo.size()>0){
						for (int i = 0; i < listcsvo.size(); i++) {
							listcs.add(listcsvo.get(i));
						}
					}
				}
				if(adapter==null){
					adapter=new CommoditylistSalesAdapter(Commoditylist.this,listcs,displayImageOptions);
					// The footer is added before setAdapter, which older platform versions require
					// for footers.
					View buttonview=((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tuan_add_all, null);
					commoditylist_sales_listview.addFooterView(buttonview);
					commoditylist_sales_listview.setAdapter(adapter);
					commoditylist_sales_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
						// Becomes true once the last row, footer included, is on screen, and is
						// reset after it triggers a load, so each further page needs another reach
						// to the bottom.
						boolean isLastRow=false;
						@Override
						public void onScrollStateChanged(AbsListView view,int scrollState) {
							if(isLastRow&&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
								// The next page is requested only when scrolling stops at the
								// bottom.
								page++;
								initdata();
								isLastRow=false;
							}
						}

						@Override
						public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
							// totalItemCount counts the footer: 10 items plus the footer give 11,
							// and a first visible row of 5 with 6 rows visible reaches 11.
							if(firstVisibleItem+visibleItemCount==totalItemCount&&totalItemCount>0){
								isLastRow=true;
							}
						}
					});
				}else{
					adapter.notifyDataSetChanged();
				}
				handler.obtainMessage(100).sendToTarget();
				break;
			case 99:
				if(progressDialog==null){
					progressDialog = ProgressDialog.show(Commoditylist.this, "请稍等...", "获取数据中...",true);
				}
				progressDialog.show();
				
				break;
			case 100://关闭
				if(progressDialog!=null){
					progressDialog.dismiss();
					progressDialog=null;
				}
				break;
			}
			super.handleMessage(msg);
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_list_sales);
		init();
		listviewClick();
	}
	public void init(){
		// The intent must carry extras with "name" and "num"; getExtras returns null otherwise.
		Bundle bundle=this.getIntent().getExtras();
		name=bundle.getString("name");
		num=bundle.getString("num");
		if (displayImageOptions == null) {
			// Built once; the logo stands in for failed and empty image URIs, and images are
			// cached in memory and on disc and fade in over 300 ms.
			displayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.logo)
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageForEmptyUri(R.drawable.logo)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new FadeInBitmapDisplayer(300)).imageScaleType(ImageScaleType.EXACTLY)
					.build();
		}
		commoditylist_sales_listview=(ListView) findViewById(R.id.commoditylist_sales_listview);
		initdata();
	}
	private void initdata() {
		handler.obtainMessage(99).sendToTarget();
		MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("keyword", name);
					map.put("sort", num);
					map.put("page", page+"");
					System.out.println(name+"哈哈哈");
					String path=HttpUrl.url+"/liebiao/liebiao.ashx";
					String result=new String(HttpClient.post(path, map,"UTF-8"));
					System.out.println("result="+result);
					if(result!=null&&!result.equals("")&&!result.equals("null")){
						JSONObject obj=new JSONObject(result);
						// The server's page overwrites the local one: after a scroll sends 2 and
						// the reply says 2, the next scroll sends 3; a reply without "page" gives
						// 0, so the next scroll sends 1.
						page=obj.optInt("page");
						String data=obj.optString("data");
						// An empty or "null" data field only closes the dialog, so a page past the
						// end adds nothing.
						if(data!=null&&!data.equals("")&&!data.equals("null")){
							Gson gs=new Gson();
							ArrayList<CommoditylistSalesvo> listcsvo=gs.fromJson(data, new TypeToken<ArrayList<CommoditylistSalesvo>>() {}.getType());
							// Message 1 carries the batch; the handler adds it to the list on the
							// main thread, where the adapter reads it.
							handler.obtainMessage(1,listcsvo).sendToTarget();
						}else{
							handler.obtainMessage(100).sendToTarget();
						}
					}else{
						handler.obtainMessage(100).sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(100).sendToTarget();
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Same request and reply handling as initdata, but filtered by groupid and sort with no
	 * keyword or page; its batch is appended through message 1 like any page.
	 */
	private void initdata2() {
		handler.obtainMessage(99).sendToTarget();
		MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("sort", num);
					map.put("groupid", groupid);
					System.out.println(name+"哈哈哈");
					String path=HttpUrl.url+"/liebiao/liebiao.ashx";
					String result=new String(HttpClient.post(path, map,"UTF-8"));
					System.out.println("result="+result);
					if(result!=null&&!result.equals("")&&!result.equals("null")){
						JSONObject obj=new JSONObject(result);
						page=obj.optInt("page");
						String data=obj.optString("data");
						if(data!=null&&!data.equals("")&&!data.equals("null")){
							Gson gs=new Gson();
							ArrayList<CommoditylistSalesvo> listcsvo=gs.fromJson(data, new TypeToken<ArrayList<CommoditylistSalesvo>>() {}.getType());
							handler.obtainMessage(1,listcsvo).sendToTarget();
						}else{
							handler.obtainMessage(100).sendToTarget();
						}
					}else{
						handler.obtainMessage(100).sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(100).sendToTarget();
					e.printStackTrace();
				}
			}
		});
	}
	public void listviewClick(){
		commoditylist_sales_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// the footer view sits past the end of the data list
				if(listcs==null||position>=listcs.size()){
					return;
				}
				Intent ite=new Intent(Commoditylist.this, CommodityParticular.class);
				// No header rows are added, so position indexes listcs directly.
				CommoditylistSalesvo cvo=listcs.get(position);
				// putExtra accepts the item only as a Serializable or Parcelable, so
				// CommoditylistSalesvo must stay one of them.
				ite.putExtra("commoditylistSalesvo", cvo);
				startActivity(ite);
			}
		});
	}
}
