/*
 * Lists the product groups of one category. onCreate reads the "num" extra, and init sets up the
 * views and a title chosen by that value. It then calls initdata, which posts a request on the app
 * thread pool and parses the "data" array into FenLeiVo objects with Gson. The handler runs on the
 * main thread and drives the progress dialog: 99 shows it, 1 binds the list, and 66 or 100 dismiss
 * it. A tapped group opens Commoditylist2 with the group's name and id.
 */
package com.mirizo.pinhui.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.CommodityListAdapter;
import com.mirizo.pinhui.bean.FenLeiVo;
import com.mirizo.pinhui.home.Commoditylist2;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品分类列表（类型、产地、酒精度）
 * 
 */
public class CommodityList extends Activity implements View.OnClickListener{
	private ListView fenlei_list;
	private ImageView ivLeft,ivRight;
	private TextView tvTitle;
	
	String num;

	
	SharedPreferences sp = null;
	String userid = null;
	private ProgressDialog progressDialog = null;
	int number = 0;
	CommodityListAdapter commodityListAdapter = null;
	ArrayList<FenLeiVo> listgroup = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fenlei);
		// The launching Intent must carry extras; when it carries none, getExtras() returns null
		// and this line throws.
		num = this.getIntent().getExtras().getString("num");
		init();
	}

	
	public void init(){
		fenlei_list = (ListView) findViewById(R.id.fenlei_list);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivRight =  (ImageView) findViewById(R.id.iv_right);
		ivLeft.setVisibility(View.VISIBLE);
		ivRight.setVisibility(View.VISIBLE);
		ivLeft.setOnClickListener(this);
		ivRight.setOnClickListener(this);
		// These checks match the 2, 0 and 3 sent by ClassFication. Any other value keeps the title
		// from the layout.
		if(num.equals("2")){
			tvTitle.setText("酒类型分类");
		}
		if(num.equals("0")){
			tvTitle.setText("产地分类");
		}
		if(num.equals("3")){
			tvTitle.setText("酒精度分类");
		}
		initdata();
	}
	
	
	
	/**
	 * 请求集合
	 * */
	private void initdata() {
		// The dialog is shown through the handler before the background work starts, so it is
		// visible while the request runs.
		handler.obtainMessage(99).sendToTarget();//开启progressDialog 进度条
		//	开启子线程
		MyApplication.getInstance();
		MyApplication.getFixedThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("type",num);//分类类型
					// The request runs on a pool thread because Android forbids network calls on
					// the main thread; the map sends the category code as "type".
					String result = new String( HttpClient.post(HttpUrl.url+"/groups/group.ashx", map, "UTF-8"));
					System.out.println("result="+result);
					// An empty body or the literal text "null" counts as failure, which only
					// closes the dialog.
					if(result != null && ! result.equals("") && ! result.equals("null") ){//请求成功并且结果不为空的情况下 处理result
						JSONObject jsonObject = new JSONObject(result);//根节点
						String data = jsonObject.optString("data");
						
						// An empty "data" posts 66; the handler only dismisses the dialog for 66,
						// so its text is never shown.
						if(data != null && ! data.equals("") && ! data.equals("null")){//条目不为空才 进行提交
							Gson gs = new Gson();
							//TypeToken内的泛型 就是Json所要转换成的对象。
							ArrayList<FenLeiVo> listgroup= gs.fromJson(data, new TypeToken<ArrayList<FenLeiVo>>() {}.getType());//映射成集合
							handler.obtainMessage(1,listgroup).sendToTarget();//交给主线程显示
						}else{
							handler.obtainMessage(66, "删除失败！").sendToTarget();
						}
						
						
						
					}else{//请求失败
						handler.obtainMessage(100).sendToTarget();//关闭progressDialog 进度条
					}
				} catch (Exception e) {
					// Any exception here, from the network, JSON or Gson, still closes the dialog
					// so it is never left open.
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
				//设置数据
				listgroup= (ArrayList<FenLeiVo>) msg.obj;//获取数据
				// The adapter and item listener are created only for the first result; later
				// results only notify the existing adapter.
				if(commodityListAdapter==null){
					commodityListAdapter = new CommodityListAdapter(CommodityList.this,listgroup);
					fenlei_list.setAdapter(commodityListAdapter);
					
					fenlei_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent(CommodityList.this, Commoditylist2.class);
							Bundle bundle = new Bundle();
							// The listener reads the listgroup field at click time, so it uses the
							// most recently received list.
							bundle.putString("name", listgroup.get(position).getGroupname());
							bundle.putString("groupid", listgroup.get(position).getGroupid());
							System.out.println(listgroup.get(position).getGroupid()+"id");
							intent.putExtras(bundle);
							startActivity(intent);
							
						}
					});
				}else{
					commodityListAdapter.notifyDataSetChanged();
				}
				
				
				// Closing goes through message 100 so that all dismissal logic lives in one case.
				handler.obtainMessage(100).sendToTarget();//关闭progressDialog 进度条
				break;
			case 99:
				// The dialog is created on first use and reused while it still exists.
				if (null == progressDialog) {
					progressDialog = ProgressDialog.show(CommodityList.this,
							"请稍等...", "获取数据中...", true);
				}
				progressDialog.show();
				break;
			case 66://内容为空
			case 100:
				// The null check makes repeated 66 or 100 messages harmless, and clearing the
				// field lets the next 99 build a new dialog.
				if (null != progressDialog) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};


	@Override
	public void onClick(View v) {
		// Only the left icon is handled and closes the screen; clicks on the right icon do nothing
		// here.
		if(v==ivLeft){
			this.finish();
		}
	}

}
