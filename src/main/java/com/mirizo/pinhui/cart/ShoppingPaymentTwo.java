/*
 * Shows the total due for the cart lines passed in as "checklist". On confirm, it posts them with
 * the "addressid" extra and the stored USER_ID to /order/add.ashx. The request runs on the app's
 * fixed thread pool and reports back only through the handler. The handler runs on the main thread
 * and owns the progress dialog: 99 shows it, 100 closes it, 66 shows the failure and queues 100,
 * and 1 closes it, shows the order number and finishes the screen.
 */
package com.mirizo.pinhui.cart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.ShoppingCartEntity;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交订单: shows the amount due of the lines from ShoppingOrder and sends them with the address
 * id as a new order.
 */
public class ShoppingPaymentTwo extends Activity {
	private TextView shoppingpaymenttwo_tv_payment;
	private Button shoppingpaymenttwo_btn_affirm;
	ArrayList<ShoppingCartEntity> checklist;
	/**
	 * Stays null when the intent has no "addressid" extra, and is put into the request map as it
	 * is.
	 */
	String addressid = null;
	/**
	 * Created by message 99 and set back to null by message 100, so a later submit builds a new
	 * dialog.
	 */
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingpaymenttwo);
		((TextView) findViewById(R.id.tv_title)).setText("提交订单");
		findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
		shoppingpaymenttwo_tv_payment = (TextView) findViewById(R.id.shoppingpaymenttwo_tv_payment);
		shoppingpaymenttwo_btn_affirm = (Button) findViewById(R.id.shoppingpaymenttwo_btn_affirm);
		addressid = getIntent().getStringExtra("addressid");
		// Unchecked cast: whatever was put under "checklist" is accepted here, and a list of
		// another element type fails only when an element is read.
		checklist = (ArrayList<ShoppingCartEntity>) getIntent().getSerializableExtra("checklist");
		// An order opened from the user centre has no lines: ￥0.0, and the server refuses it.
		if (checklist == null) {
			checklist = new ArrayList<ShoppingCartEntity>();
		}
		// 应付金额: unit price × count of each line; ShoppingOrder has already set every count.
		double money = 0;
		for (int i = 0; i < checklist.size(); i++) {
			// Example: lines "12.5" × "2" and "30" × "1" give 55.0, shown as ￥55.0. A price or
			// count that does not parse throws NumberFormatException and stops onCreate.
			money += Double.parseDouble(checklist.get(i).getCountmoney())
					* Integer.parseInt(checklist.get(i).getCountnum());
		}
		shoppingpaymenttwo_tv_payment.setText("￥" + money);
		shoppingpaymenttwo_btn_affirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * Sends the ids and counts as comma lists in the same order; status 0 answers with the new
	 * order's number.
	 */
	private void submit() {
		// Read from the "userInfo" preferences at each submit; it is null if USER_ID was never
		// stored.
		final String userid = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("USER_ID", null);
		final StringBuilder ids = new StringBuilder();
		final StringBuilder nums = new StringBuilder();
		for (int i = 0; i < checklist.size(); i++) {
			// Example: ids 7 and 9 with counts 2 and 1 give "7,9" and "2,1"; an empty checklist
			// sends two empty strings.
			ids.append(i > 0 ? "," : "").append(checklist.get(i).getCommodityid());
			nums.append(i > 0 ? "," : "").append(checklist.get(i).getCountnum());
		}
		// Sent before the task reaches the pool, so 99 is queued ahead of any result. The dialog
		// therefore exists when case 1 dismisses it without a null check.
		handler.obtainMessage(99).sendToTarget();
		MyApplication.getInstance().getFixedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("userid", userid);
					map.put("addressid", addressid);
					map.put("commodityid", ids.toString());
					map.put("countnum", nums.toString());
					// Runs off the main thread. new String(byte[]) has no charset argument, so the
					// reply is decoded with the platform default.
					String result = new String(HttpClient.post(HttpUrl.url + "/order/add.ashx", map, "UTF-8"));
					System.out.println("result=" + result);
					JSONObject js = new JSONObject(result);
					// A missing or non-numeric status counts as failure, because optInt falls back
					// to 1.
					if (js.optInt("status", 1) == 0) {
						handler.obtainMessage(1, js.optString("ordernum")).sendToTarget();
					} else {
						handler.obtainMessage(66).sendToTarget();
					}
				} catch (Exception e) {
					// Any exception in the request or in parsing ends here, so the dialog is
					// closed through 66 and then 100.
					handler.obtainMessage(66).sendToTarget();
					e.printStackTrace();
				}
			}
		});
	}

	public void fanhui(View v) {
		finish();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Closed here, not through 100, because the screen closes right after.
				progressDialog.dismiss();
				Toast.makeText(ShoppingPaymentTwo.this, "下单成功! 订单号: " + msg.obj, Toast.LENGTH_LONG).show();
				finish();
				break;
			case 66:
				Toast.makeText(ShoppingPaymentTwo.this, "下单失败!", Toast.LENGTH_LONG).show();
				// Closing goes through 100, which also sets the field back to null so the next
				// submit builds a new dialog.
				handler.obtainMessage(100).sendToTarget();
				break;
			case 99:
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(ShoppingPaymentTwo.this, "请稍等...", "提交订单中...", true);
				}
				// Runs on both paths, so a dialog kept from an earlier 99 is shown again rather
				// than a second one being created.
				progressDialog.show();
				break;
			case 100:
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
