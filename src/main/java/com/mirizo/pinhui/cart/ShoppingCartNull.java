/*
 * Shows the activity_shoppingcartnull layout and does nothing else; it keeps no state.
 */
package com.mirizo.pinhui.cart;

import android.app.Activity;
import android.os.Bundle;

import com.mirizo.pinhui.R;

public class ShoppingCartNull extends Activity {
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_shoppingcartnull);
	}

}
