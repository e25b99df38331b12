/*
 * Builds the order confirmation screen from the cart items passed in under "checklist", drawing
 * one inflated row per item and adding quantity times unit price into the two total labels. The
 * delivery address comes from the intent extras when present; otherwise initdata fetches the
 * user's addresses on a pool thread and the handler fills in the first one. Tapping the address,
 * delivery, payment or invoice field starts a picker screen for a result, and onActivityResult
 * writes each choice back by request code. Submit forwards the current addressid and the same item
 * list to ShoppingPaymentTwo.
 */
package com.mirizo.pinhui.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.ShoppingCartEntity;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order confirmation screen: lists the checked cart items, totals them, preloads the first saved
 * address unless one is passed in, and collects delivery, payment and invoice choices.
 */
public class ShoppingOrder extends Activity {
	private ImageView ivLeft, ivRight;
	private TextView tvTitle,list_mycollect_item_tv_totalmoney,list_mycollect_item_tv_withmoney;
	TextView shoppingorder_et_distribution,shoppingorder_et_method,shoppingorder_et_invoice;
	private LinearLayout shoppingorder_listview;
	private TextView shoppingorder_et_address;
	private Button    shoppingorder_btn_submit;//结算
	/**
	 * Built once in init and shared by every row's image load; rows with a failed or empty image
	 * URL show the logo.
	 */
	DisplayImageOptions displayImageOptions=null;
	SharedPreferences sp=null;
    String  userid=null;//用户id
    /**
     * Stays null until an address is passed in, the address request returns at least one entry
     * or an address is chosen; submit passes it on as is.
     */
    String addressid=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoppingorder);
		// Must be read before init, which draws and totals these items; if the extra is missing
		// the list is null and init shows a total of ￥0.0.
		checklist=(ArrayList<ShoppingCartEntity>) getIntent().getSerializableExtra("checklist");
		init();
		submitClick();
		addressClick();
		fapiaoClick();
		zhifuClick();
		peisongClick();
	}
	
	public void init(){
		ivLeft=(ImageView) findViewById(R.id.iv_left);
		tvTitle=(TextView) findViewById(R.id.tv_title);
		list_mycollect_item_tv_totalmoney=(TextView) findViewById(R.id.list_mycollect_item_tv_totalmoney);
		list_mycollect_item_tv_withmoney=(TextView) findViewById(R.id.list_mycollect_item_tv_withmoney);
		shoppingorder_et_distribution=(TextView) findViewById(R.id.shoppingorder_et_distribution);
		shoppingorder_et_method=(TextView) findViewById(R.id.shoppingorder_et_method);
		shoppingorder_et_invoice=(TextView) findViewById(R.id.shoppingorder_et_invoice);
		ivRight=(ImageView) findViewById(R.id.iv_right);
		shoppingorder_listview=(LinearLayout) findViewById(R.id.shoppingorder_listview);
		shoppingorder_et_address=(TextView) findViewById(R.id.shoppingorder_et_address);
		shoppingorder_btn_submit=(Button) findViewById(R.id.shoppingorder_btn_submit);
		
		tvTitle.setText(R.string.cart);
		ivRight.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		//加载图片
		if(displayImageOptions==null){
			displayImageOptions=new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.logo)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.logo)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
		}
		
		// Rows are inflated into a LinearLayout rather than an adapter-backed list, so every
		// item's view is created at once and stays attached.
		LayoutInflater inflater=LayoutInflater.from(this);
		double totalMoney=0;
		if(checklist!=null&&checklist.size()>0){
			int number;
			double nmoney;
			for(int i=0;i<checklist.size();i++){
				View convertView=inflater.inflate(R.layout.list_shoppingorder_item, null);
				ImageView Shoppingimg=(ImageView) convertView.findViewById(R.id.list_mycollect_item_img);
				TextView   ShoppingName=(TextView) convertView.findViewById(R.id.list_mycollect_item_tv_name);
				TextView price=(TextView) convertView.findViewById(R.id.list_mycollect_item_tv_price);
				TextView  num=(TextView) convertView.findViewById(R.id.list_mycollect_item_tv_num);
				TextView  money=(TextView) convertView.findViewById(R.id.list_mycollect_item_tv_money);
				ShoppingCartEntity shoppingorderentity=checklist.get(i);

				ImageLoader.getInstance().displayImage(shoppingorderentity.getCommodityimg(), Shoppingimg, displayImageOptions);
				ShoppingName.setText(shoppingorderentity.getCommodityname());
				price.setText("商品价格:￥"+shoppingorderentity.getCountmoney());
				shoppingorder_listview.addView(convertView);
				// A missing, empty or "null" count is taken as 1 and written back into the entity,
				// so both the quantity shown and the list later sent to ShoppingPaymentTwo carry
				// "1"; a non-numeric count makes parseInt throw.
				number=0;
				if(shoppingorderentity.getCountnum()!=null&&!shoppingorderentity.getCountnum().equals("")&&!shoppingorderentity.getCountnum().equals("null"))
				number=Integer.parseInt(shoppingorderentity.getCountnum());
				else
				{
					number++;
					shoppingorderentity.setCountnum(number+"");
				}
				num.setText("数       量:"+shoppingorderentity.getCountnum());
				// Countmoney is parsed as a unit price and multiplied by quantity, e.g. 2 items at
				// 12.5 show 25.0 as the row's amount and add it to the total; a non-numeric value
				// throws here.
				nmoney=Double.parseDouble(shoppingorderentity.getCountmoney());
				money.setText("￥"+number*nmoney);
				totalMoney+=number*nmoney;
			}
		}
		// Both labels show the same sum.
		list_mycollect_item_tv_totalmoney.setText("￥"+totalMoney);
		list_mycollect_item_tv_withmoney.setText("￥"+totalMoney);
		// An address tapped in the user centre's list comes in the extras; only without one is
		// the first saved address loaded.
		addressid=getIntent().getStringExtra("addressid");
		if(addressid!=null){
			shoppingorder_et_address.setText(getIntent().getStringExtra("name"));
		}else{
			initdata();
		}
		// Pans the window when the keyboard opens instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	private void initdata(){
		if(sp==null){
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		}
		userid=sp.getString("USER_ID", null);
		// Without a stored user id no request is made, so the address field keeps its layout text
		// and addressid stays null.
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
							// The raw JSON array text is handed over as is; parsing it and picking
							// an entry happen in the handler on the main thread.
							handler.obtainMessage(1, data).sendToTarget();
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
	public void submitClick(){
		shoppingorder_btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// checklist is the same list read in onCreate, including any count that init set
				// to "1".
				Intent inte=new Intent(ShoppingOrder.this,ShoppingPaymentTwo.class);
				inte.putExtra("addressid", addressid);
				inte.putExtra("checklist", checklist);
				startActivity(inte);
			}
		});
	}
	public void addressClick(){
		shoppingorder_et_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started for a result, so ShoppingNewShippingAddress sees a calling activity and
				// returns the chosen address instead of opening another order screen.
				startActivityForResult(new Intent(ShoppingOrder.this, ShoppingNewShippingAddress.class), 4);
			}
		});
	}
	public void peisongClick(){
		shoppingorder_et_distribution.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Request codes must match onActivityResult: 1 delivery, 2 invoice, 3 payment, 4 address.
				startActivityForResult(new Intent().setClass(ShoppingOrder.this,ShoppingPeiSong.class), 1);
			}
		});
	}
	public void zhifuClick(){
		shoppingorder_et_method.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent().setClass(ShoppingOrder.this,ShoppingZhiFu.class), 3);
			}
		});
	}
	public void fapiaoClick(){
		shoppingorder_et_invoice.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent().setClass(ShoppingOrder.this,ShoppingPaymentOne.class), 2);
			}
		});
	}
	public void fanhui(View v){
		finish();
	}

	/**
	 * Declared after the methods but assigned in onCreate before any of them run; the submit
	 * listener reads it too.
	 */
	ArrayList<ShoppingCartEntity> checklist;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The extras are read before anything else; resultCode is not checked, so any returned
		// intent that carries extras is applied.
		Bundle bundle = data != null ? data.getExtras() : null;
		super.onActivityResult(requestCode, resultCode, data);
		// closed without a selection
		if(bundle==null){
			return;
		}
		if(requestCode==2){
			//显示数据   
			shoppingorder_et_invoice.setText("发票抬头:"+bundle.getString("Nametaitou")+"\n发票内容:" +bundle.getString("Nameneirong"));
		}else if(requestCode==1){
			// The delivery and payment pickers reuse the key "Nametaitou" for their single choice.
			shoppingorder_et_distribution.setText(bundle.getString("Nametaitou"));
		}else if(requestCode==3){
			shoppingorder_et_method.setText(bundle.getString("Nametaitou"));
		}else if(requestCode==4){
			// The chosen address replaces the preloaded one, and its id is the one submitted.
			shoppingorder_et_address.setText(bundle.getString("name"));
			addressid=bundle.getString("addressid");
		}
	}

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only what 1 has a case here; the 99 and 100 messages posted by initdata go to the
			// base handler and change nothing on screen.
			switch(msg.what){
			case 1:
				String addstr=msg.obj.toString();
				JSONArray objs = null;
				try {
				     // A reply that is not a JSON array leaves objs null, so the address field and
				     // addressid stay as they were.
				     objs=new JSONArray(addstr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(objs!=null&&objs.length()>0){
					// Only the first saved address is used; with two entries, for example, the
					// second appears only if the user picks it from the list.
					JSONObject obj=objs.optJSONObject(0);
					String recipient=obj.optString("recipient");
					String phone=obj.optString("phone");
					String address=obj.optString("address");
					if(address!=null){
						shoppingorder_et_address.setText(address);
					}
					// optString yields an empty string when the key is missing, so addressid then
					// becomes "" rather than null.
					addressid=obj.optString("addressid");
				}
				handler.obtainMessage(100).sendToTarget();
				break;
		}
			super.handleMessage(msg);
		}
	};
}
