/*
 * Lets the user pick an invoice title type and an invoice content and returns both to the order
 * screen. Click wires two pairs of mutually exclusive toggles that set the title and content
 * fields and swap their backgrounds. btnOnclik packs the current choice into the result under
 * "Nametaitou" and "Nameneirong" and closes the screen.
 */
package com.mirizo.pinhui.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirizo.pinhui.R;

public class ShoppingPaymentOne extends Activity {
	private ImageView ivLeft, ivRight;
	private TextView tvTitle;
	private Button shoppingpaymentone_btn_affirm;//确定按钮
	private TextView shoppingpaymentone_tvcb_gr,shoppingpaymentone_tvcb_dw,shoppingpaymentone_tvcb_js,shoppingpaymentone_tvcb_mx;
	private TextView shoppingpaymentone_et_unit;// 单位发票抬头名字
	/**
	 * Defaults to 酒水, so confirming without touching the content toggles still sends a value.
	 */
	private String Nameneirong="酒水";
	/** null while 单位 is chosen: the unit's name is then read from its field on confirm. */
	private String Nametaitou="个人";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingpaymentone);
		init();
		btnOnclik();
		Click();
	}
	public void init(){
		ivLeft=(ImageView) findViewById(R.id.iv_left);
		tvTitle=(TextView) findViewById(R.id.tv_title);		
		ivRight=(ImageView) findViewById(R.id.iv_right);
		
		tvTitle.setText(R.string.cart);
		ivRight.setVisibility(View.GONE);
		ivLeft.setVisibility(View.VISIBLE);
		shoppingpaymentone_btn_affirm=(Button) findViewById(R.id.shoppingpaymentone_btn_affirm);
		shoppingpaymentone_tvcb_gr=(TextView) findViewById(R.id.shoppingpaymentone_tvcb_gr);
		shoppingpaymentone_tvcb_dw=(TextView) findViewById(R.id.shoppingpaymentone_tvcb_dw);
		shoppingpaymentone_tvcb_js=(TextView) findViewById(R.id.shoppingpaymentone_tvcb_js);
		shoppingpaymentone_tvcb_mx=(TextView) findViewById(R.id.shoppingpaymentone_tvcb_mx);
		shoppingpaymentone_et_unit=(TextView) findViewById(R.id.shoppingpaymentone_et_unit);
	}
	public void btnOnclik(){
		shoppingpaymentone_btn_affirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// When the unit option is active, the title is the unit field's text trimmed, e.g.
				// "  ABC  " becomes "ABC".
				bundle.putString("Nametaitou", Nametaitou != null ? Nametaitou : shoppingpaymentone_et_unit.getText().toString().trim());
				bundle.putString("Nameneirong", Nameneirong);
				// The target class plays no role in routing a result intent; setResult hands it to
				// whichever screen started this one, and ShoppingOrder reads it under request code
				// 2.
				Intent intent=new Intent(ShoppingPaymentOne.this,ShoppingOrder.class);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	/**
	 * Finishing here sets no result, so ShoppingOrder gets a null intent and keeps its invoice
	 * text.
	 */
	public void fanhui(View v){
		finish();
	}
	public void Click(){
		shoppingpaymentone_tvcb_gr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Nametaitou="个人";
				// The views are plain TextViews, so the background swap is the only selection
				// state, and each listener sets both backgrounds to keep the pair exclusive.
				shoppingpaymentone_tvcb_gr.setBackgroundResource(R.drawable.shape_tv_cb_true);
				shoppingpaymentone_tvcb_dw.setBackgroundResource(R.drawable.shape_tv_cb_false);
			}
		});
		shoppingpaymentone_tvcb_dw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The unit title is read from the text field on confirm, so it may be typed before
				// or after this tap; an empty field yields an empty title.
				Nametaitou=null;
				shoppingpaymentone_tvcb_dw.setBackgroundResource(R.drawable.shape_tv_cb_true);
				shoppingpaymentone_tvcb_gr.setBackgroundResource(R.drawable.shape_tv_cb_false);
			}
		});
		shoppingpaymentone_tvcb_js.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Nameneirong="酒水";
				shoppingpaymentone_tvcb_js.setBackgroundResource(R.drawable.shape_tv_cb_true);
				shoppingpaymentone_tvcb_mx.setBackgroundResource(R.drawable.shape_tv_cb_false);
			}
		});
		shoppingpaymentone_tvcb_mx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pairing as the title toggles: 明细 and 酒水 replace each other.
				Nameneirong="明细";
				shoppingpaymentone_tvcb_mx.setBackgroundResource(R.drawable.shape_tv_cb_true);
				shoppingpaymentone_tvcb_js.setBackgroundResource(R.drawable.shape_tv_cb_false);
			}
		});
	}
}
