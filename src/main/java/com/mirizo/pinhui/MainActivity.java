/*
 * Hosts the main screen as a TabActivity with eight tabs tagged "A" to "H", each backed by its own
 * activity Intent, and a bottom radio group that picks which tab shows. onCreate must request the
 * no-title feature before setContentView. It then finds the radio views, builds the tab host and
 * registers the checked-change listener last. The listener switches tabs through the static
 * tabHost field. What radio_button3 opens depends on LoginEntity.userid, read at the moment the
 * button is checked.
 */
package com.mirizo.pinhui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.mirizo.pinhui.bean.LoginEntity;
import com.mirizo.pinhui.cart.CartFragment;
import com.mirizo.pinhui.home.HomeFragment;
import com.mirizo.pinhui.more.MoreFragment;
import com.mirizo.pinhui.search.CommodityFiltrate;
import com.mirizo.pinhui.user.ForgetPwdFragment;
import com.mirizo.pinhui.user.LoginFragment;
import com.mirizo.pinhui.user.RegistFragment;
import com.mirizo.pinhui.user.UserFragment;

public class MainActivity extends TabActivity {
	private static final String TAG = MainActivity.class.getSimpleName();
	
	/**
	 * Static, so these are shared by every instance of the activity and hold the views set by the
	 * most recent onCreate.
	 */
	public static RadioButton radio_button3;
	public static RadioGroup group;
	public static TabHost tabHost;
	
	/**
	 * Tags and indicator labels for the eight tabs; the radio listener switches by tag, so each
	 * tag must match the one passed to addTab.
	 */
	public static final String mAIntent = "A";
	public static final String mBIntent = "B";
	public static final String mCIntent = "C";
	public static final String mDIntent = "D";
	public static final String mEIntent = "E";
	public static final String mFIntent = "F";
	public static final String mGIntent = "G";
	public static final String mHIntent = "H";
	
	
	private TabHost mTabHost;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	      // Must run before setContentView, because Android rejects window features requested once
	      // the content is set.
	      requestWindowFeature(Window.FEATURE_NO_TITLE);  
	      setContentView(R.layout.activity_main);  
	      group = (RadioGroup) findViewById(R.id.main_radio); 
	      radio_button3=(RadioButton)findViewById(R.id.radio_button3);
		  // Each tab's content is an activity started from the given Intent inside the tab host;
		  // tabs are added A to H, so index 0 is "A" and index 7 is "H".
		  tabHost = getTabHost();
	        //first***************************************************
	        tabHost.addTab(tabHost.newTabSpec(mAIntent)
	                .setIndicator(mAIntent)
	                .setContent(new Intent(MainActivity.this, HomeFragment.class)));
	        //second***************************************************
	        tabHost.addTab(tabHost.newTabSpec(mBIntent)
	                .setIndicator(mBIntent)
	                .setContent(new Intent(MainActivity.this, CommodityFiltrate.class)));
	        //third***************************************************
	        tabHost.addTab(tabHost.newTabSpec(mCIntent)
	                .setIndicator(mCIntent)
	                .setContent(new Intent(MainActivity.this, CartFragment.class)));
	        //fourth***************************************************
	        tabHost.addTab(tabHost.newTabSpec(mDIntent)
	                .setIndicator(mDIntent)
	                .setContent(new Intent(MainActivity.this, LoginFragment.class)));
	        //fifth***************************************************
	        tabHost.addTab(tabHost.newTabSpec(mEIntent)
	                .setIndicator(mEIntent)
	                .setContent(new Intent(MainActivity.this, MoreFragment.class)));
	        //sixth***************************************************
	       tabHost.addTab(tabHost.newTabSpec(mFIntent)
	          .setIndicator(mFIntent)
	          .setContent(new Intent(MainActivity.this, UserFragment.class)));
	        
	        //seventh*************************************************
	       tabHost.addTab(tabHost.newTabSpec(mGIntent)
	          .setIndicator(mGIntent)
				 .setContent(new Intent(MainActivity.this, RegistFragment.class)));
	        //eighth*************************************************
	       tabHost.addTab(tabHost.newTabSpec(mHIntent)
		          .setIndicator(mHIntent)
		          .setContent(new Intent(MainActivity.this, ForgetPwdFragment.class)));
	      //监听选项卡下面按钮
	       group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Maps each bottom radio button to a tab tag; tags not named in a case are
					// only reached through the cases below.
					switch(checkedId){
						case R.id.radio_button0:
							tabHost.setCurrentTabByTag(mAIntent);
						break;
							
						case R.id.radio_button1:
							tabHost.setCurrentTabByTag(mBIntent);
					break;
						case R.id.radio_button2:
							tabHost.setCurrentTabByTag(mCIntent);
					break;
					case R.id.radio_button3:
						// A userid equal to "0" sends this button to tab "D", and any other value
						// sends it to tab "F", so the same button can open different tabs.
						if(LoginEntity.userid.equals("0")){
							tabHost.setCurrentTabByTag(mDIntent);
						}else{
							tabHost.setCurrentTabByTag(mFIntent);
						}
					break;
					case R.id.radio_button4:
						tabHost.setCurrentTabByTag(mEIntent);
					break;
					// These cases compare checkedId with the plain numbers 5, 6 and 7, not with
					// resource ids. There is no break after 5 or 6, so a match on 5 passes through
					// "F" and "G" and ends on "H", and 6 also ends on "H".
					case 5:
						tabHost.setCurrentTabByTag(mFIntent);
					case 6:
						tabHost.setCurrentTabByTag(mGIntent);
					case 7:
						tabHost.setCurrentTabByTag(mHIntent);
					break;
					}
				}
			});
	}
}
