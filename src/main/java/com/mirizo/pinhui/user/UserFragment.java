/*
 * Shows the user centre screen, with the user name, level and order counts fetched again on every
 * resume, plus entries to the order lists, favourites, shipping address, password change and
 * logout. A single onClick tells the views apart by reference. The four order rows open UserCenter
 * with "num" set to "1" for pending payment, "2" for in progress, "3" for cancelled and "4" for
 * completed, matching the titles UserCenter.init sets.
 */
package com.mirizo.pinhui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirizo.pinhui.MainActivity;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.LoginEntity;
import com.mirizo.pinhui.cart.ShoppingNewShippingAddress;
import com.mirizo.pinhui.jsonbean.UserFragmentResultBean;
import com.mirizo.pinhui.util.HttpUrl;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UserFragment extends Activity implements View.OnClickListener {

	private ImageView ivLeft;
	private TextView tvTitle,tvUserName,tvLevel;
	private TextView tvPendingPayOrder, tvDoingOrder,
			tvCancelOrder, tvCompleteOrder,tvMyCollect,tvChangePwd,tvReceiveAddress;
	private Button btnLogout;

	String TAG=UserFragment.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_user);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvUserName=(TextView) findViewById(R.id.tv_username);
		tvLevel=(TextView) findViewById(R.id.tv_level);
		tvPendingPayOrder = (TextView) findViewById(R.id.tv_order_pendingpay);
		tvDoingOrder = (TextView) findViewById(R.id.tv_order_doing);
		tvCancelOrder = (TextView) findViewById(R.id.tv_order_cancel);
		tvCompleteOrder = (TextView) findViewById(R.id.tv_order_complete);
		tvMyCollect= (TextView) findViewById(R.id.tv_mycollect);
		tvReceiveAddress= (TextView) findViewById(R.id.tv_receiveaddress);
		tvChangePwd= (TextView) findViewById(R.id.tv_changepwd);
		btnLogout= (Button) findViewById(R.id.btn_logout);
		
		tvTitle.setText(R.string.user_center);
		ivLeft.setOnClickListener(this);
		tvPendingPayOrder.setOnClickListener(this);
		tvDoingOrder.setOnClickListener(this);
		tvCancelOrder.setOnClickListener(this);
		tvCompleteOrder.setOnClickListener(this);
		tvMyCollect.setOnClickListener(this);
		tvReceiveAddress.setOnClickListener(this);
		tvChangePwd.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if (v == ivLeft) {
			
		} else if (v == tvPendingPayOrder) {
			// The bundle key must be "num"; UserCenter reads it unconditionally in onCreate.
			Intent intent = new Intent(this, UserCenter.class);
			Bundle bundle = new Bundle();
			bundle.putString("num", "1");
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v == tvDoingOrder) {
			Intent intent = new Intent(this, UserCenter.class);
			Bundle bundle = new Bundle();
			bundle.putString("num", "2");
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v == tvCancelOrder) {
			Intent intent = new Intent(this, UserCenter.class);
			Bundle bundle = new Bundle();
			bundle.putString("num", "3");
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (v == tvCompleteOrder) {
			Intent intent = new Intent(this, UserCenter.class);
			Bundle bundle = new Bundle();
			bundle.putString("num", "4");
			intent.putExtras(bundle);
			startActivity(intent);
		}else if(v==tvMyCollect){
			Intent intent = new Intent(this, MyCollectActivity.class);
			startActivity(intent);
		}else if(v==tvReceiveAddress){
			
			startActivity(new Intent(this, ShoppingNewShippingAddress.class));
		}else if(v==tvChangePwd){
			Intent intent = new Intent(this, ChangePwdActivity.class);
			startActivity(intent);
		}else if(v==btnLogout){
			// Logging out resets the static user id to "0", forgets the stored one that the cart,
			// favourite and address screens read, and switches the main tab host to tab 3; this
			// activity stays open.
			LoginEntity.userid="0";
			getSharedPreferences("userInfo", MODE_PRIVATE).edit().remove("USER_ID").commit();
			// The static MainActivity.tabHost and radio_button3 must already exist; tab 3 and its
			// radio button are switched together so they stay in step.
			MainActivity.tabHost.setCurrentTab(3);
			MainActivity.radio_button3.setChecked(true);
		}
	}

	@Override
	protected void onResume() {
		// The request runs on each resume, so the counts refresh after returning from an order
		// list.
		apply();
		super.onResume();
	}

	public void fanhui(View v) {
		this.finish();
	}
	
	public void apply(){
		FinalHttp fh=new FinalHttp();
		AjaxParams ajaxParams=new AjaxParams();
		
		// This uses the static LoginEntity.userid, not the stored "USER_ID" that UserCenter reads,
		// so after logout it sends "0".
		ajaxParams.put("id", LoginEntity.userid);
		fh.post(HttpUrl.url+"/yonghuzhongxin/yhzx.ashx", ajaxParams, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				UserFragmentResultBean userFragmentResultBean=JSON.parseObject(t,UserFragmentResultBean.class);
				
				// The labels are built by string concatenation, with each server count placed
				// between the parentheses.
				tvUserName.setText("用户名:"+userFragmentResultBean.username);
				tvLevel.setText("等级:"+userFragmentResultBean.getUserLevelStr());
				tvPendingPayOrder.setText("待付款订单 ( "+userFragmentResultBean.forthepaymentnum+" )");
				tvDoingOrder.setText("进行中订单 ( "+userFragmentResultBean.ongoingnum+" )");
				tvCancelOrder.setText("取消的订单 ( "+userFragmentResultBean.cancelnum+" )");
				tvCompleteOrder.setText("已完成订单 ( "+userFragmentResultBean.completenum+" )");
				
				super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// On failure the only feedback is a toast; the labels keep their previous text.
				Toast.makeText(UserFragment.this, "与服务器连接失败,请检查您的网络,稍后再试...", Toast.LENGTH_SHORT).show();
				super.onFailure(t, strMsg);
			}
			
		});
	}
}
