/*
 * Shows one page-by-page list of the logged-in user's orders for the status code passed as the
 * "num" extra ("1" to "4"). onCreate reads num, init sets up the views and titles, and loadData
 * sends the request on the shared thread pool. The worker never touches views: it posts message
 * codes to handler, which adds each page to listuservo on the main thread and opens or closes the
 * shared progressDialog. The first page creates the adapter and a scroll listener. When the list
 * comes to rest at its last row, the listener bumps number and calls loadData again.
 */
package com.mirizo.pinhui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.UserCenterAdapter;
import com.mirizo.pinhui.bean.UserCenterResultEntity;
import com.mirizo.pinhui.jsonbean.UserCenterResultBean;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class UserCenter extends Activity {

	private ImageView ivLeft, ivRight;
	private TextView tvTitle;
	private TextView usercenter_tv_hint;
	/**
	 * Status code from the intent; init compares it with "1".."4", it goes out as the "status"
	 * request field and the adapter receives it as well.
	 */
	public String num;
	private TextView usercenter_tv_dfkdd;
	private UserCenterAdapter userCenterAdapter;
	private ListView usercenter_listview;
	private TextView pulldown_footer_text;
	UserCenterResultEntity userCenterResultEntity;
	private int pageCount=1;
	private List<UserCenterResultEntity> mList = new ArrayList<UserCenterResultEntity>();
	private List<UserCenterResultEntity> res = new ArrayList<UserCenterResultEntity>();
	FinalHttp fh = new FinalHttp();
	AjaxParams ajaxParams = new AjaxParams();
	UserCenterResultBean userCenterResultBean = new UserCenterResultBean();
	/**
	 * Read lazily by loadData; userid is re-read from it on every load, so a logout elsewhere
	 * takes effect on the next page request.
	 */
	SharedPreferences sp = null;
	String userid = null;
	/**
	 * Created by message 99 and set back to null by 66, 100 and onDestroy, so the next 99 always
	 * builds a fresh dialog.
	 */
	private ProgressDialog progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_user_center);
		
		// The launching intent must carry a non-null "num" string extra, as every UserFragment
		// launch does, because init calls equals on it.
		num=this.getIntent().getExtras().getString("num");
		
		// init must run before any load, since handler case 1 uses usercenter_listview.
		init();

		number=1;
		
		loadData();
		
	}

	public void init() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		usercenter_tv_hint = (TextView) findViewById(R.id.usercenter_tv_hint);
		usercenter_tv_dfkdd = (TextView) findViewById(R.id.usercenter_tv_dfkdd);
		usercenter_listview=(ListView) findViewById(R.id.lv_search_history_host);
		ivLeft.setVisibility(View.VISIBLE);
		ivRight.setVisibility(View.VISIBLE);
		// For "1" only the title changes and usercenter_tv_dfkdd keeps its layout text; "4" also
		// hides the hint. Any other value leaves the layout defaults.
		if(num.equals("1")){
			tvTitle.setText("待付款订单");
		}
		if(num.equals("2")){
			tvTitle.setText("进行中订单");
			usercenter_tv_dfkdd.setText("进行中订单");
		}
		if(num.equals("3")){
			tvTitle.setText("取消的订单");
			usercenter_tv_dfkdd.setText("取消的订单");
		}
		if(num.equals("4")){
			tvTitle.setText("已完成订单");
			usercenter_tv_dfkdd.setText("已完成订单");
			usercenter_tv_hint.setVisibility(View.GONE);
		}
		
	}

	public void fanhui(View v) {
		this.finish();
	}
	

	/**
	 * One-based page index sent as "page"; only the scroll listener raises it and nothing lowers
	 * it, so after two "load more" scrolls it is 3.
	 */
	int number=1;
	/**
	 * Null until the first page arrives. That list is adopted as is and later pages are appended
	 * to it, and because the adapter holds this same list, notifyDataSetChanged is enough to show
	 * them.
	 */
	ArrayList<UserCenterResultEntity> listuservo=null;

	/**
	 * Shows the progress dialog, then fetches page "number" on the shared thread pool. With no
	 * stored user id nothing is requested and the dialog is closed again.
	 */
	public void loadData(){
		// The dialog is requested before the user check, so every path below must end in 66 or 100
		// to close it.
		handler.obtainMessage(99).sendToTarget();
		if(sp==null){
			sp = this.getSharedPreferences("userInfo", Activity.MODE_PRIVATE); 
		}
		userid=sp.getString("USER_ID", null);
		// An empty string and the literal "null" also count as not logged in.
		if(userid!=null && !userid.equals("") && !userid.equals("null")){
			MyApplication.getInstance().getFixedThreadPool().execute(new Runnable(){   
	              public void run(){   
            	  try
          		{
          			Map<String, String> map = new HashMap<String, String>();
          			map.put("userid",userid);
          			// number is read when the task runs on the pool thread, not when it is
          			// submitted.
          			map.put("page",number+"");
          			map.put("status",num);
          			String result = new String(HttpClient.post(HttpUrl.url+"/order/liebiao/dingdanliebiao.ashx", map, "UTF-8"));
          			System.out.println("result="+result);
          			// A null, empty or "null" body closes the dialog and adds nothing.
          			if (result != null && !result.equals("") && !result.equals("null")) {
          				JSONObject jsonObject = new JSONObject(result);
          				String data = jsonObject.optString("data");
          				if (data != null && !data.equals("")&& !data.equals("null")) {
          				Gson gs = new Gson();
          				ArrayList<UserCenterResultEntity> listuser=gs.fromJson(data, new TypeToken<ArrayList<UserCenterResultEntity>>(){}.getType());
          				// Message 1 carries the page; the handler adds it to the list on the main thread.
          				handler.obtainMessage(1,listuser).sendToTarget();
          				}else{
          				// An empty or missing "data" field, which can also mean no more pages,
          				// sends 66, which closes the dialog like 100.
          				handler.obtainMessage(66,"删除失败！").sendToTarget();
          				return;
          				}
          			}else{
          				handler.obtainMessage(100).sendToTarget();
          				return;
          			}
          				
          		}
          		catch (Exception e)
          		{
          			// Network, JSON and Gson errors all end here; the dialog closes and the user
          			// sees nothing else.
          			handler.obtainMessage(100).sendToTarget();
          		    e.printStackTrace();
          		}
	              }   
	        });
		}else{
			handler.obtainMessage(100).sendToTarget();
		}
	
	}
	

	

	/**
	 * Runs on the main thread. 1 shows or refreshes the list, 2 comes from the adapter, 99 opens
	 * the progress dialog and 66 (no data) or 100 closes it; other codes are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ArrayList<UserCenterResultEntity> listuser=(ArrayList<UserCenterResultEntity>) msg.obj;
				// The first page becomes the backing list; later pages are copied into it item by
				// item.
				if(listuservo==null){
					listuservo=listuser;
				}else{
					for (int i = 0; i < listuser.size(); i++) {
						listuservo.add(listuser.get(i));
					}
				}
				// The adapter, footer and scroll listener are set up only once, on the first page.
				// The adapter also gets handler, so it can post code 2.
				if(userCenterAdapter==null){
					userCenterAdapter=new UserCenterAdapter(UserCenter.this, listuservo, num, handler);
					usercenter_listview.setAdapter(userCenterAdapter);
					LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View buttonview=inflater.inflate(R.layout.tuan_add_all, null);
					usercenter_listview.addFooterView(buttonview);
					usercenter_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
						 
						 // onScroll sets this when the last row is visible, and
						 // onScrollStateChanged uses it once the scroll comes to rest. It is then
						 // reset, so one idle event triggers one load.
						 boolean isLastRow=false;
						 
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							 if(isLastRow &&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE)  
				             {  
								 	number=number+1;
								 	loadData();
									isLastRow= false;
				             }  
						}
						
						@Override
						public void onScroll(AbsListView view, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {
							// The footer counts in totalItemCount. For example, with
							// firstVisibleItem 5, visibleItemCount 6 and totalItemCount 11, 5 + 6
							// = 11, so the last row is on screen. The totalItemCount > 0 test
							// ignores an empty list.
							if(firstVisibleItem+visibleItemCount==totalItemCount && totalItemCount>0){
								 isLastRow=true;
					        }  
						}
					});}else{
						userCenterAdapter.notifyDataSetChanged();
				}
				
				// The dialog is closed only after the new rows are bound.
				handler.obtainMessage(100).sendToTarget();
				break;
				
			// Code 2 carries a UserCenterResultEntity from the adapter, which is printed together
			// with num.
			case 2:
				if(msg.obj!=null){
					UserCenterResultEntity ucvo=(UserCenterResultEntity)msg.obj;
					System.out.println("---num="+num+"------下一步"+ucvo);
					if(ucvo!=null){
						if(!num.equals("1")&& !num.equals("2") && !num.equals("3")){
							num.equals("4");
						}
					}
				}
				break;
			case 99:
				// An open dialog is reused; ProgressDialog.show already displays a new one, and
				// show() below re-displays an existing one.
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(UserCenter.this,
							"请稍等...", "获取数据中...", true);
				}
				progressDialog.show();
				break;
				
			case 66:
			case 100:
				// The null check makes repeated close messages harmless, for example case 1's own
				// 100 arriving after the dialog is gone.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog=null;
				}
				break;	
				
			default:
				break;

			}
		}
	};
	
	@Override
	protected void onDestroy() {
		// Closes any dialog still open so it does not outlive the activity; clearing the field
		// turns later 66 or 100 messages into no-ops.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog=null;
		}
		super.onDestroy();
	}
}
