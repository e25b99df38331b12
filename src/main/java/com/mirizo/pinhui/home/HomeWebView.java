/*
 * Displays the HTML content of the goods item passed in the "commoditylistSalesvo" extra in a
 * WebView.
 */
package com.mirizo.pinhui.home;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.CommoditylistSalesvo;

/**
 * 预览页面
 *
 *
 */
public class HomeWebView extends Activity{

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_view);
		CommoditylistSalesvo clvo = (CommoditylistSalesvo) getIntent().getSerializableExtra("commoditylistSalesvo");
		WebView home_webview = (WebView) findViewById(R.id.home_webview);
		// With a null base URL, relative links in the content resolve against about:blank.
		home_webview.loadDataWithBaseURL(null, clvo.getContent(),"text/html", "utf-8", null);
	}

}
