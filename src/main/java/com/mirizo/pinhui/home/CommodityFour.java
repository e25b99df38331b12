/*
 * Drives a filter screen. onCreate inflates the layout, then init looks up the title bar, four
 * header rows, their four collapsible panels and the option labels. fourClick then gives each
 * header a listener that shows or hides its panel. Tapping any option label starts Commoditylist
 * with that label's current text in the extra "name", so the text on screen is the only value
 * passed on. The four int flags are the only state kept between taps, and each is owned by one
 * header listener. init must run before fourClick, because fourClick dereferences the header and
 * panel fields that init fills.
 */
package com.mirizo.pinhui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirizo.pinhui.R;

/**
 * Also implements View.OnClickListener through onClick below, which is a second, id-based route to
 * the same Commoditylist launch. setOptionClickListeners attaches its own anonymous listeners
 * rather than passing this.
 */
public class CommodityFour extends Activity implements View.OnClickListener{
	/**
	 * Title-bar views, looked up by the shared ids iv_left, tv_title and iv_right. init sets the
	 * title text and makes both side icons visible.
	 */
	private ImageView ivLeft;
	private TextView tvTitle;
	private ImageView ivRight;
	//标题
	private RelativeLayout commodityfour_rl_guojia;
	/**
	 * Header rows. A tap on one shows or hides the LinearLayout of the same group declared below
	 * it.
	 */
	private RelativeLayout commodityfour_rl_xiangxing;
	private RelativeLayout commodityfour_rl_changhe;
	private RelativeLayout commodityfour_rl_jiage;
	//下拉ll
	private LinearLayout commodityfour_ll_guojia;
	/**
	 * Collapsible panels. The state each one is in between taps is tracked by the matching int
	 * flag, not read back from the view.
	 */
	private LinearLayout commodityfour_ll_xiangxin;
	private LinearLayout commodityfour_ll_changhe;
	private LinearLayout commodityfour_ll_jiage;
	
	//国家
	private TextView commodityfour_tv_yqyj;
	/**
	 * Option labels. Every label in all four groups gets a click listener, and its displayed text,
	 * not its id, is what reaches Commoditylist.
	 */
	private TextView commodityfour_tv_zg;
	private TextView commodityfour_tv_fg;
	private TextView commodityfour_tv_xl;
	private TextView commodityfour_tv_ydl;
	private TextView commodityfour_tv_xxl;
	private TextView commodityfour_tv_adly;
	private TextView commodityfour_tv_pty;
	private TextView commodityfour_tv_xby;
	private TextView commodityfour_tv_agt;
	private TextView commodityfour_tv_zl;
	private TextView commodityfour_tv_yg;
	//香型
	private TextView commodityfour_tv_xiangxing;
	/**
	 * commodityfour_tv_xiangxing is an option label like nxx, jxx, qxx and qt, and is wired the
	 * same way as they are. It is not the header row of this group.
	 */
	private TextView commodityfour_tv_nxx;
	private TextView commodityfour_tv_jxx;
	private TextView commodityfour_tv_qxx;
	private TextView commodityfour_tv_qt;
	//场合
	private TextView commodityfour_tv_swyj;
	private TextView commodityfour_tv_ljbf;
	private TextView commodityfour_tv_jhyj;
	private TextView commodityfour_tv_scj;
	//价格
	private TextView commodityfour_tv_menoyone;
	/**
	 * Five labels in this group, each wired identically. Their text is sent as a plain string and
	 * is never parsed as a number here.
	 */
	private TextView commodityfour_tv_menoytow;
	private TextView commodityfour_tv_menoyfour;
	private TextView commodityfour_tv_menoyfive;
	private TextView commodityfour_tv_menoy;

	
	// 判断LinearLayout是否关闭
		private int guojiaOpen = 0;
		private int xiangxingOpen = 0;
		private int changheOpen = 0;
		private int jiageOpen = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate has to run first. setContentView has to precede init, because
		// findViewById only searches the layout inflated here and returns null before it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_four);
		init();
		// Headers get their listeners only after init has assigned them; calling this first would
		// throw NullPointerException on the null header fields.
		fourClick();
	}
	public void init() {
		// If an id is missing from activity_commodity_four, findViewById returns null. The cast
		// still succeeds, but the next call on that field throws NullPointerException.
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		// Overrides whatever text the layout gives tv_title.
		tvTitle.setText("筛选");
		ivRight.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		
		// Headers and panels are looked up in pairs of the same group, so a tap handler in
		// fourClick can always reach its panel.
		commodityfour_rl_guojia=(RelativeLayout) findViewById(R.id.commodityfour_rl_guojia);
		commodityfour_rl_xiangxing=(RelativeLayout) findViewById(R.id.commodityfour_rl_xiangxing);
		commodityfour_rl_changhe=(RelativeLayout) findViewById(R.id.commodityfour_rl_changhe);
		commodityfour_rl_jiage=(RelativeLayout) findViewById(R.id.commodityfour_rl_jiage);
		
		
		commodityfour_ll_guojia=(LinearLayout) findViewById(R.id.commodityfour_ll_guojia);
		commodityfour_ll_xiangxin=(LinearLayout) findViewById(R.id.commodityfour_ll_xiangxin);
		commodityfour_ll_changhe=(LinearLayout) findViewById(R.id.commodityfour_ll_changhe);
		commodityfour_ll_jiage=(LinearLayout) findViewById(R.id.commodityfour_ll_jiage);
		
		
		// Twenty-six option labels in total: twelve, five, four and five per group.
		// setOptionClickListeners attaches a listener to each of them.
		commodityfour_tv_yqyj=(TextView) findViewById(R.id.commodityfour_tv_yqyj);
		commodityfour_tv_zg=(TextView) findViewById(R.id.commodityfour_tv_zg);
		commodityfour_tv_fg=(TextView) findViewById(R.id.commodityfour_tv_fg);
		commodityfour_tv_xl=(TextView) findViewById(R.id.commodityfour_tv_xl);
		commodityfour_tv_ydl=(TextView) findViewById(R.id.commodityfour_tv_ydl);
		commodityfour_tv_xxl=(TextView) findViewById(R.id.commodityfour_tv_xxl);
		commodityfour_tv_adly=(TextView) findViewById(R.id.commodityfour_tv_adly);
		commodityfour_tv_pty=(TextView) findViewById(R.id.commodityfour_tv_pty);
		commodityfour_tv_xby=(TextView) findViewById(R.id.commodityfour_tv_xby);
		commodityfour_tv_agt=(TextView) findViewById(R.id.commodityfour_tv_agt);
		commodityfour_tv_zl=(TextView) findViewById(R.id.commodityfour_tv_zl);
		commodityfour_tv_yg=(TextView) findViewById(R.id.commodityfour_tv_yg);
		
		commodityfour_tv_xiangxing=(TextView) findViewById(R.id.commodityfour_tv_xiangxing);
		commodityfour_tv_nxx=(TextView) findViewById(R.id.commodityfour_tv_nxx);
		commodityfour_tv_jxx=(TextView) findViewById(R.id.commodityfour_tv_jxx);
		commodityfour_tv_qxx=(TextView) findViewById(R.id.commodityfour_tv_qxx);
		commodityfour_tv_qt=(TextView) findViewById(R.id.commodityfour_tv_qt);
		
		commodityfour_tv_swyj=(TextView) findViewById(R.id.commodityfour_tv_swyj);
		commodityfour_tv_ljbf=(TextView) findViewById(R.id.commodityfour_tv_ljbf);
		commodityfour_tv_jhyj=(TextView) findViewById(R.id.commodityfour_tv_jhyj);
		commodityfour_tv_scj=(TextView) findViewById(R.id.commodityfour_tv_scj);
		
		commodityfour_tv_menoyone=(TextView) findViewById(R.id.commodityfour_tv_menoyone);
		commodityfour_tv_menoytow=(TextView) findViewById(R.id.commodityfour_tv_menoytow);
		commodityfour_tv_menoyfour=(TextView) findViewById(R.id.commodityfour_tv_menoyfour);
		commodityfour_tv_menoyfive=(TextView) findViewById(R.id.commodityfour_tv_menoyfive);
		commodityfour_tv_menoy=(TextView) findViewById(R.id.commodityfour_tv_menoy);
		// setOptionClickListeners() runs last because its listeners read the option fields found above.
		setOptionClickListeners();
	}
	/**
	 * Attaches one toggle listener to each of the four header rows. Each listener reads and flips
	 * only its own flag, so opening one panel leaves the other three as they were. Because every
	 * flag starts at 0, the first tap on a header always sets its panel VISIBLE, whatever
	 * visibility the layout gave it.
	 */
	public void fourClick() {
		
		commodityfour_rl_guojia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trace: flag 0, tap, panel VISIBLE, flag 1; tap again, panel GONE, flag back to
				// 0.
				if (guojiaOpen == 0) {
					commodityfour_ll_guojia.setVisibility(View.VISIBLE);
					guojiaOpen = 1;
				} else {
					// GONE removes the panel from layout, so the rows beneath move up; INVISIBLE
					// would leave an empty gap of the same height.
					commodityfour_ll_guojia.setVisibility(View.GONE);
					guojiaOpen = 0;
				}

			}
		});
		// Same toggle for the second group, driven by xiangxingOpen. The panel field here is
		// spelled commodityfour_ll_xiangxin.
		commodityfour_rl_xiangxing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xiangxingOpen == 0) {
					commodityfour_ll_xiangxin.setVisibility(View.VISIBLE);
					xiangxingOpen = 1;
				} else {
					commodityfour_ll_xiangxin.setVisibility(View.GONE);
					xiangxingOpen = 0;
				}

			}
		});
		// Same toggle for the third group, driven by changheOpen.
		commodityfour_rl_changhe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (changheOpen == 0) {
					commodityfour_ll_changhe.setVisibility(View.VISIBLE);
					changheOpen = 1;
				} else {
					commodityfour_ll_changhe.setVisibility(View.GONE);
					changheOpen = 0;
				}

			}
		});
		// Same toggle for the price group, driven by jiageOpen.
		commodityfour_rl_jiage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jiageOpen == 0) {
					commodityfour_ll_jiage.setVisibility(View.VISIBLE);
					jiageOpen = 1;
				} else {
					commodityfour_ll_jiage.setVisibility(View.GONE);
					jiageOpen = 0;
				}

			}
		});
	}
	/**
	 * Gives each of the 26 option labels its own anonymous listener. On every click, the listener
	 * builds a new Intent for Commoditylist, copies the label's current text into its Bundle under
	 * "name", attaches it and starts the activity. The Bundle is a field of the listener, created
	 * once and reused, so each click replaces the previous "name" value and only the latest text
	 * is sent.
	 */
	public void setOptionClickListeners(){
		commodityfour_tv_zg.setOnClickListener(new View.OnClickListener() {
			// One Bundle per listener, created once when the listener object is constructed rather
			// than on each click.
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				// The text is read at click time, so a label whose text changes after init sends
				// the new text.
				cha = commodityfour_tv_zg.getText().toString();
				
				// Key "name" is the only extra written. Commoditylist has to read the same key to
				// get the selected label.
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				// System.out output goes to logcat on Android under the System.out tag; it has no
				// effect on the launch.
				System.out.println("说话");
			}
		});
		commodityfour_tv_fg.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_fg.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		
		// From here on, every listener repeats the zg pattern, differing only in which TextView
		// field it reads.
		commodityfour_tv_xl.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_xl.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_ydl.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_ydl.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_xxl.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_xxl.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_adly.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_adly.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_pty.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_pty.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_xby.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_xby.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_agt.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_agt.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_zl.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_zl.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_yg.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_yg.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		// Start of the second group. The listeners are the same, so Commoditylist receives no
		// marker of which group a label came from, only its text.
		commodityfour_tv_xiangxing.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_xiangxing.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_nxx.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_nxx.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_jxx.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_jxx.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_qxx.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_qxx.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_qt.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_qt.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		// Start of the third group, wired the same way.
		commodityfour_tv_swyj.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_swyj.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_ljbf.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_ljbf.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_jhyj.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_jhyj.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_scj.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_scj.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		// Start of the price group. The extra is still named "name", so a price label's text
		// arrives under the same key as any other label's.
		commodityfour_tv_menoyone.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_menoyone.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_menoytow.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_menoytow.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_menoyfour.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_menoyfour.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_menoyfive.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_menoyfive.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		commodityfour_tv_menoy.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_menoy.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		// yqyj is declared first but registered last. The order does not matter, because each view
		// has its own independent listener.
		commodityfour_tv_yqyj.setOnClickListener(new View.OnClickListener() {
			Bundle bundle = new Bundle();
			String cha ;
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityFour.this,Commoditylist.class);
				cha = commodityfour_tv_yqyj.getText().toString();
				
				bundle.putString("name", cha);		
				intent.putExtras(bundle);		
				startActivity(intent);	
				System.out.println("说话");
			}
		});
		
	}
	/**
	 * Handles clicks for any view whose listener is this activity. A fresh Intent and Bundle are
	 * built on each call, and the case that matches the view's id picks the TextView whose text
	 * goes into "name". A view whose id matches no case leaves the switch without starting
	 * anything.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this,Commoditylist.class);
		Bundle bundle = new Bundle();
		String cha;
		// switch on R.id values compiles because they are final constants in an application
		// module; in an Android library module, R ids are not final and would need an if-else
		// chain instead.
		switch (v.getId()) {
		
		case R.id.commodityfour_tv_fg: 
			// Reads the field rather than casting v, so the text comes from the view found in init
			// even if v is another instance with the same id.
			cha = commodityfour_tv_fg.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_xl: 
			cha = commodityfour_tv_xl.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_ydl: 
			cha = commodityfour_tv_ydl.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_xxl: 
			cha = commodityfour_tv_xxl.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_adly: 
			cha = commodityfour_tv_adly.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_pty: 
			cha = commodityfour_tv_pty.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_xby: 
			cha = commodityfour_tv_xby.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_agt: 
			cha = commodityfour_tv_agt.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_zl: 
			cha = commodityfour_tv_zl.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_yg: 
			cha = commodityfour_tv_yg.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_xiangxing: 
			cha = commodityfour_tv_xiangxing.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_nxx: 
			cha = commodityfour_tv_nxx.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_jxx: 
			cha = commodityfour_tv_jxx.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_qxx: 
			cha = commodityfour_tv_qxx.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_qt: 
			cha = commodityfour_tv_qt.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_swyj: 
			cha = commodityfour_tv_swyj.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_ljbf: 
			cha = commodityfour_tv_ljbf.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_jhyj: 
			cha = commodityfour_tv_jhyj.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_yqyj: 
			cha = commodityfour_tv_yqyj.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_scj: 
			cha = commodityfour_tv_scj.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_menoyone: 
			cha = commodityfour_tv_menoyone.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_menoytow: 
			cha = commodityfour_tv_menoytow.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_menoyfour: 
			cha = commodityfour_tv_menoyfour.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_menoyfive: 
			cha = commodityfour_tv_menoyfive.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		case R.id.commodityfour_tv_menoy: 
			cha = commodityfour_tv_menoy.getText().toString();
			bundle.putString("name", cha);			
			 intent.putExtras(bundle);		
			startActivity(intent);	
			break;
		}
	}
	/**
	 * Takes a single View parameter, the form a layout's android:onClick attribute requires for a
	 * handler method. The View argument is not used.
	 */
	public void fanhui(View v){
		Log.i("Comm", "fanhui------");
		// Closes this screen and returns to whatever activity is below it on the back stack. The
		// flags and panel states are not saved.
		finish();
	}
}
