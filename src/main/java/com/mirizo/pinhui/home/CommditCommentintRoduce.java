/*
 * Shows a product's specification, alcohol content, origin and suitable occasions for the
 * "goodsid" passed in the intent. onCreate binds the views and calls initdata, which posts message
 * 99 to open a progress dialog and then runs a POST on the application's thread pool. A non-empty
 * reply is parsed as a JSON object and posted as message 1; the handler fills the four labels and
 * posts 100 to close the dialog. An empty reply or any exception posts 100 alone.
 */
package com.mirizo.pinhui.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品介绍
 */
public class CommditCommentintRoduce extends Activity {
	private ImageView ivRight,ivLeft;
	private TextView commditcommentintroduce_tv_nianfen,commditcommentintroduce_tv_tiaojian,commditcommentintroduce_tv_jiujingdu,commditcommentintroduce_tv_guigei,tvTitle;
	String goodsid=null;
	ProgressDialog progressDialog=null;
	/**
	 * Created during activity construction on the main thread, so all label and dialog work runs
	 * there: 1 carries the reply object, 99 opens the dialog, 100 closes it.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				JSONObject jsobj=(JSONObject) msg.obj;
				System.out.println("-----------"+jsobj.toString());
				try {
					// getString throws on a missing key, which skips the labels after it; without
					// "alcohol", for example, only the specification is set, yet the dialog still
					// closes below.
					commditcommentintroduce_tv_guigei.setText("规格:"+jsobj.getString("specifications"));
					commditcommentintroduce_tv_jiujingdu.setText("酒精度:"+jsobj.getString("alcohol"));
					commditcommentintroduce_tv_nianfen.setText("产地:"+jsobj.getString("origin"));
					commditcommentintroduce_tv_tiaojian.setText("适宜场合:"+jsobj.getString("characteristics"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.obtainMessage(100).sendToTarget();
				break;
			case 99://开启
				// A dialog is created only when none is open; message 100 clears the field so the
				// next 99 builds a new one.
				if(progressDialog==null){
					progressDialog = ProgressDialog.show(CommditCommentintRoduce.this, "请稍等...", "获取数据中...",true);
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_commentint_roduce);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		goodsid = getIntent().getStringExtra("goodsid");
		commditcommentintroduce_tv_guigei=(TextView) findViewById(R.id.commditcommentintroduce_tv_guigei);
		commditcommentintroduce_tv_jiujingdu=(TextView) findViewById(R.id.commditcommentintroduce_tv_jiujingdu);
		commditcommentintroduce_tv_nianfen=(TextView) findViewById(R.id.commditcommentintroduce_tv_nianfen);
		commditcommentintroduce_tv_tiaojian=(TextView) findViewById(R.id.commditcommentintroduce_tv_tiaojian);
		tvTitle.setText("商品详情");
		ivRight.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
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
					String path=HttpUrl.url+"/commodity/detailed.ashx";
					// Blocks the pool thread; new String(byte[]) decodes the reply with the
					// platform default charset.
					String result=new String(HttpClient.post(path, map,"UTF-8"));
					System.out.println("result="+result);
					// An empty or "null" reply leaves the labels as laid out and only closes the
					// dialog.
					if(result!=null&&!result.equals("")&&!result.equals("null")){
						JSONObject obj=new JSONObject(result);
						handler.obtainMessage(1,obj).sendToTarget();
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
	public void fanhui(View v){
		finish();
	}
}
