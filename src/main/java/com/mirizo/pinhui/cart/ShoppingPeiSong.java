/*
 * Lists the strings in items as the platform's simple_list_item_1 rows under title. A tap returns
 * the tapped string as the activity result and closes the screen. Both fields are protected and
 * read only in onCreate, so a subclass changes the screen by replacing them in its constructor.
 */
package com.mirizo.pinhui.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirizo.pinhui.R;

/**
 * 配送方式: returns the chosen way to ShoppingOrder under "Nametaitou" (request code 1).
 * ShoppingZhiFu is the same list with its own title and ways.
 */
public class ShoppingPeiSong extends Activity {
	protected String title = "配送方式";
	protected String[] items = { "快递配送", "上门自提" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_back);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		ListView lv = (ListView) findViewById(R.id.dialog_listview);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// items[position] is the tapped row because ArrayAdapter shows the array in its
				// own order.
				setResult(RESULT_OK, new Intent().putExtra("Nametaitou", items[position]));
				finish();
			}
		});
	}
}
