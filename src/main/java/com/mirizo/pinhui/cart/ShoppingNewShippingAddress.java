/*
 * Fetches the logged-in user's saved shipping addresses on a pool thread and shows them in a list.
 * Tapping an address either returns it to the screen that asked for it or opens the order screen
 * with it. onResume starts the load through initdata, which posts what 99 to raise a progress
 * dialog and asks /add/selectadd.ashx for the user's addresses. It then posts the parsed list as
 * what 1, or what 100 to dismiss the dialog on any empty or failed reply. The handler runs on the
 * main thread, so the list field and the adapter are replaced only there, and the item click reads
 * that same field.
 */
package com.mirizo.pinhui.cart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.ShoppingNewShoppingAddressAapter;
import com.mirizo.pinhui.bean.ShoppingNewShippingAddressVO;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists the user's saved shipping addresses; tapping one hands that address back to the order
 * screen that opened it (from the user centre it opens ShoppingOrder), and the button opens
 * ShoppingNewTakeAddress.
 */
public class ShoppingNewShippingAddress extends Activity {
	private ImageView ivLeft, ivRight;
	private TextView tvTitle;
	private ListView shoppingnewshippingaddress_listview;
	private Button shoppingnewshippingaddress_bt_address;
	private ShoppingNewShoppingAddressAapter adapter;
	/**
	 * Opened lazily in initdata and kept for later resumes.
	 */
	SharedPreferences sp=null;
    String  userid=null;//用户id
    /**
     * Filled only by the handler's what 1, so item clicks index the same list the adapter shows;
     * it stays null until the first non-empty reply.
     */
    ArrayList<ShoppingNewShippingAddressVO> listcsvo =null;
	ProgressDialog progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingnewshippingaddress);
		init();
		NewaddressClick();
		listClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loaded on every return, so an address saved meanwhile is listed and can be chosen.
		initdata();
	}
	
	/**
	 * Only binds views and sets the header; it must run before NewaddressClick and listClick,
	 * which attach listeners to the views found here.
	 */
	public void init(){
		ivLeft=(ImageView) findViewById(R.id.iv_left);
		tvTitle=(TextView) findViewById(R.id.tv_title);		
		ivRight=(ImageView) findViewById(R.id.iv_right);
		shoppingnewshippingaddress_listview=(ListView) findViewById(R.id.shoppingnewshippingaddress_listview);
		shoppingnewshippingaddress_bt_address=(Button) findViewById(R.id.shoppingnewshippingaddress_bt_address);
		
		tvTitle.setText("新增收货地址");
		ivRight.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
	}
	private void initdata(){
		if(sp==null){
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		}
		userid=sp.getString("USER_ID", null);
		// A missing, empty or literal "null" user id skips the request, so no dialog is shown and
		// the list keeps whatever it already had.
		if(userid!=null&&!userid.equals("")&&!userid.equals("null")){
			handler.obtainMessage(99).sendToTarget();
		MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String,String> map=new HashMap<String, String>();
					map.put("userid", userid);
					String result=new String(HttpClient.post(HttpUrl.url+"/add/selectadd.ashx", map, "UTF-8"));
					System.out.println("result="+result);
					if(result!=null&&!result.equals("")&&!result.equals("null")){
						JSONObject objs=new JSONObject(result);
						String data=objs.optString("data");
						if(data!=null&&!data.equals("")&&!data.equals("null")){
							Gson gs = new Gson();
							// This local list shadows the field and reaches it only through the
							// message, so the worker thread never touches UI state.
							ArrayList<ShoppingNewShippingAddressVO> listcsvo=gs.fromJson(data,new TypeToken<ArrayList<ShoppingNewShippingAddressVO>>(){}.getType());
							if(listcsvo!=null&&listcsvo.size()>0){
								// An empty array is handled like a failure: only the dialog is
								// dismissed, and any list already shown stays.
								handler.obtainMessage(1, listcsvo).sendToTarget();
							}else{
								handler.obtainMessage(100).sendToTarget();
							}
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
	}
	public void NewaddressClick(){
		shoppingnewshippingaddress_bt_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShoppingNewShippingAddress.this,ShoppingNewTakeAddress.class));
			}
		});
	}
	public void listClick(){
		shoppingnewshippingaddress_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(ShoppingNewShippingAddress.this,ShoppingOrder.class);
				Bundle bundle=new Bundle();
				// The address text goes under the key "name" and its id under "addressid";
				// recipient and phone are not sent.
				bundle.putString("name", listcsvo.get(position).getAddress());
				bundle.putString("addressid", listcsvo.get(position).getAddressid());
				intent.putExtras(bundle);
				// getCallingActivity is non-null only when this screen was started for a result,
				// as ShoppingOrder does with request code 4; then the choice is returned and this
				// screen closes. Otherwise a new order screen opens, reads these extras and skips
				// loading its default address.
				if(getCallingActivity()!=null){
					setResult(RESULT_OK, intent);
					finish();
				}else{
					startActivity(intent);
				}
			}
		});
	}

	public void fanhui(View v){
		finish();
	}
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				listcsvo=(ArrayList<ShoppingNewShippingAddressVO>) msg.obj;
				adapter=new ShoppingNewShoppingAddressAapter(ShoppingNewShippingAddress.this,listcsvo);
				shoppingnewshippingaddress_listview.setAdapter(adapter);
				// Dismissal is chained through what 100, so success and failure both close the
				// dialog in one place.
				handler.obtainMessage(100).sendToTarget();
				break;
			case 66:
				Toast.makeText(ShoppingNewShippingAddress.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				handler.obtainMessage(100).sendToTarget();
				break;
			case 99:
				// Reusing an existing dialog stops a second load, e.g. after a quick pause and
				// resume, from stacking another dialog.
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(ShoppingNewShippingAddress.this,
							"请稍等...", "获取数据中...", true);
				}
				progressDialog.show();
				break;
				case 100:
					if (progressDialog != null) {
						progressDialog.dismiss();
						// Cleared so that the next what 99 creates a fresh dialog.
						progressDialog = null;
					}
					break;
			}
			super.handleMessage(msg);
		}
	};
}
