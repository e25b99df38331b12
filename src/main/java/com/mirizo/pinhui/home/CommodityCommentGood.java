/*
 * Lists the reviews of the product whose "goodsid" comes in the intent. initdata posts 99 to open
 * a progress dialog, then POSTs the id on the application's thread pool. It turns each element of
 * the reply's "data" array into an entity holding its "content" and "name" and posts the list as
 * message 1. The handler sets a new adapter over that list and posts 100 to close the dialog; an
 * empty reply or any exception posts 100 alone.
 */
package com.mirizo.pinhui.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.CommoditCommentGoodAdapter;
import com.mirizo.pinhui.bean.CommoditCommentGoodEntity;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Title: CommodityCommentGood.java</p>
 * @Description:查看评价
 */
public class CommodityCommentGood extends Activity{
	private CommoditCommentGoodAdapter adapter;
	private ListView gommoditgommentgood_listview;
	String goodsid=null;
	ProgressDialog progressDialog=null;
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A new adapter replaces any earlier one on each load, so the list shows only the
				// latest reply.
				adapter=new CommoditCommentGoodAdapter(CommodityCommentGood.this,(List<CommoditCommentGoodEntity>) msg.obj);
				gommoditgommentgood_listview.setAdapter(adapter);
				handler.obtainMessage(100).sendToTarget();
				break;
			case 99://开启
				if(progressDialog==null){
					progressDialog = ProgressDialog.show(CommodityCommentGood.this, "请稍等...", "获取数据中...",true);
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
		setContentView(R.layout.activity_commodity_gomment_good);
		// Read before init so the request built in initdata carries it; a missing extra puts null
		// in the request map.
		goodsid = getIntent().getStringExtra("goodsid");
		init();
	}
	public void init(){
		gommoditgommentgood_listview=(ListView) findViewById(R.id.gommoditgommentgood_listview);
		initdata();
	}
	private void initdata() {
		handler.obtainMessage(99).sendToTarget();
		MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("goodsid", goodsid);
					String path=HttpUrl.url+"/commodity/pinglun.ashx";
					String result=new String(HttpClient.post(path, map,"UTF-8"));
					System.out.println("result="+result);
					if(result!=null&&!result.equals("")&&!result.equals("null")){
						// Every element needs both keys; one missing key throws, the whole list is
						// dropped and only the dialog closes. An empty array gives an empty list.
						JSONArray data=new JSONObject(result).getJSONArray("data");
						List<CommoditCommentGoodEntity> list=new ArrayList<CommoditCommentGoodEntity>();
						for (int i = 0; i < data.length(); i++) {
							JSONObject obj=data.getJSONObject(i);
							CommoditCommentGoodEntity commoditcommentgoodEntity=new CommoditCommentGoodEntity();
							commoditcommentgoodEntity.setList_commditcomment_content(obj.getString("content"));
							commoditcommentgoodEntity.setList_commditcomment_name(obj.getString("name"));
							list.add(commoditcommentgoodEntity);
						}
						handler.obtainMessage(1,list).sendToTarget();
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
}
