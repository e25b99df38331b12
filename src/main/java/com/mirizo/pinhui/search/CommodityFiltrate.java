/*
 * Search entry screen in which one click listener serves four views and dispatches on view id. The
 * search button opens Commoditylist with the trimmed text under "name". The brand, classify and
 * yinwen rows each open their own screen with no extras.
 */
package com.mirizo.pinhui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.home.CommodityFour;
import com.mirizo.pinhui.home.Commoditylist;

/**
 * 搜索：按名称搜索，品牌、分类、筛选入口
 */
public class CommodityFiltrate extends Activity implements View.OnClickListener{
	private EditText activity_commodityfiltrate_et_seek;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_filtrate);
		((TextView) findViewById(R.id.tv_title)).setText("搜索");
		activity_commodityfiltrate_et_seek = (EditText) findViewById(R.id.activity_commodityfiltrate_et_seek);
		findViewById(R.id.activity_commodityfiltrate_seek).setOnClickListener(this);
		findViewById(R.id.activity_commodityfiltrate_rl_brand).setOnClickListener(this);
		findViewById(R.id.activity_commodityfiltrate_rl_classify).setOnClickListener(this);
		findViewById(R.id.activity_commodityfiltrate_rl_yinwen).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A switch on R.id values compiles only because they are constant fields in an app module;
		// in an Android library module they are not final.
		switch (v.getId()) {
		case R.id.activity_commodityfiltrate_seek:
			String name = activity_commodityfiltrate_et_seek.getText().toString().trim();
			// A blank or all-space entry trims to "" and does nothing, so no empty search is
			// started.
			if (!name.equals("")) {
				Intent intent = new Intent(this, Commoditylist.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", name);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.activity_commodityfiltrate_rl_brand:
			startActivity(new Intent(this, CommodityBrand.class));
			break;
		case R.id.activity_commodityfiltrate_rl_classify:
			startActivity(new Intent(this, ClassFication.class));
			break;
		case R.id.activity_commodityfiltrate_rl_yinwen:
			startActivity(new Intent(this, CommodityFour.class));
			break;
		}
	}
}
