/*
 * Shows one shopping cart row (name, quantity, off-shelf status, current price, struck-through
 * original price, image) and reports its selection to a Handler supplied by the list. setdata
 * binds an entity and a handler and installs the listeners. The checkbox, minus and plus buttons
 * post message 2 with the entity when the row is selected, also after a quantity change, and
 * message 3 when it is deselected; the buttons first write the new count back into the entity as a
 * string. A select-all broadcast, received only while the row is attached to a window, checks or
 * unchecks the box and posts the same messages. setdata has to run before any click or broadcast
 * arrives, because those paths use the handler and entity it stores.
 */
package com.mirizo.pinhui.cart.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.ShoppingCartEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p>Title: ShoppingCartAdapterView.java</p>
 */
public class ShoppingCartAdapterView extends RelativeLayout{
	/**
	 * Receives the "GBACTION" select-all broadcast. It is registered on the context passed to the
	 * constructor while the view is attached to a window.
	 */
	Oncheck checkReceiver = null;
	/**
	 * Action the receiver filters on; its boolean extra "number" picks check-all when true and
	 * uncheck-all when false or missing.
	 */
	public static final String GB = "GBACTION";
	/**
	 * Set by setdata; it gets what 2 (selected, with the current count) and what 3 (deselected),
	 * each with the bound entity as obj.
	 */
	Handler mhandler=null;
	CheckBox list_shoppingcart_item_cb;
	ImageView list_mycollect_item_img;
	TextView list_mycollect_item_shoppingname;
	TextView list_shoppingcart_item_num;
	TextView list_shoppingcart_item_status;
	TextView list_shoppingcart_item_money;
	TextView list_shoppingcart_item_moneyfalse;
	TextView list_shoppingcart_item_subtract;
	TextView list_shoppingcart_item_add;
	
	ShoppingCartEntity ShoppingCartentity;
	/**
	 * Both fields hold the entity from the latest setdata; the listeners and the receiver read
	 * this one, so a recycled row acts on its newest item.
	 */
	ShoppingCartEntity ShoppingCartentitys=null;
	Context context;
	DisplayImageOptions displayImageOptions=null;

	public ShoppingCartAdapterView(Context context){
		super(context);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout to it and returns this view, so
		// lookups on convertView and on this search the same tree.
		View convertView= mInflater.inflate(R.layout.list_shoppingcart_item, this);
		list_shoppingcart_item_cb=(CheckBox)this.findViewById(R.id.list_shoppingcart_item_cb);
		
		list_mycollect_item_img=(ImageView)convertView.findViewById(R.id.list_mycollect_item_img);
		list_mycollect_item_shoppingname=(TextView)convertView.findViewById(R.id.list_mycollect_item_shoppingname);
		list_shoppingcart_item_num=(TextView)convertView.findViewById(R.id.list_shoppingcart_item_num);
		list_shoppingcart_item_status=(TextView)convertView.findViewById(R.id.list_shoppingcart_item_status);
		list_shoppingcart_item_money=(TextView)convertView.findViewById(R.id.list_shoppingcart_item_money);
		list_shoppingcart_item_moneyfalse=(TextView)convertView.findViewById(R.id.list_shoppingcart_item_moneyfalse);
		list_shoppingcart_item_subtract=(TextView)convertView.findViewById(R.id.list_shoppingcart_item_subtract);
		list_shoppingcart_item_add=(TextView)convertView.findViewById(R.id.list_shoppingcart_item_add);

		// One receiver per row, reused across every attach and detach.
		checkReceiver = new Oncheck();
	}
	/**
	 * The receiver is registered while the row is in a window, so rows the list has let go of,
	 * and the rows of a closed cart, stop reacting to the broadcast; the cart takes the
	 * selections of the rows it shows only.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	    IntentFilter filter = new IntentFilter();
	    filter.addAction(GB);
	    context.registerReceiver(checkReceiver, filter);
	}
	@Override
	protected void onDetachedFromWindow() {
		// Undoes the registration made in onAttachedToWindow; detach follows attach, so each
		// registration is removed once.
		context.unregisterReceiver(checkReceiver);
		super.onDetachedFromWindow();
	}
	public void setdata(final ShoppingCartEntity ShoppingCartentity,DisplayImageOptions displayImageOptions,Handler handler){
		this.mhandler=handler;
		this.ShoppingCartentity=ShoppingCartentity;
		ShoppingCartentitys=ShoppingCartentity;
		this.displayImageOptions=displayImageOptions;
		list_mycollect_item_shoppingname.setText(ShoppingCartentity.getCommodityname());
		// The quantity display shows the count the entity carries.
		list_shoppingcart_item_num.setText(ShoppingCartentity.getCountnum());
		String statusText="";
		// Only status 0 has text; any other value leaves statusText empty, which clears text left
		// on a recycled row.
		switch (ShoppingCartentity.getCommoditystatus()) {
		case 0:
			statusText="商品已下架";
			break;

		default:
			break;
		}
		list_shoppingcart_item_cb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs after the click has toggled the box, so isChecked is already the new state.
				if(list_shoppingcart_item_cb.isChecked()){
					mhandler.obtainMessage(2,ShoppingCartentitys).sendToTarget();
				}else{
					mhandler.obtainMessage(3,ShoppingCartentitys).sendToTarget();
				}
			}
		});
		list_shoppingcart_item_status.setText(statusText);
		list_shoppingcart_item_money.setText(ShoppingCartentity.getCountmoney());
		list_shoppingcart_item_moneyfalse.setText(ShoppingCartentity.getOriginalprice());
		// Strike-through is added to the paint flags, which keep anti-aliasing.
		list_shoppingcart_item_moneyfalse.getPaint().setFlags(list_shoppingcart_item_moneyfalse.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Empty strings and the literal "null" are treated like a missing image, which shows the
		// empty-URI image in place of a recycled row's earlier one.
		if(ShoppingCartentity.getCommodityimg()!=null&&!ShoppingCartentity.getCommodityimg().equals("")&&!ShoppingCartentity.getCommodityimg().equals("null")){
			ImageLoader.getInstance().displayImage(ShoppingCartentity.getCommodityimg(), list_mycollect_item_img, displayImageOptions);
		}else{
			ImageLoader.getInstance().displayImage(null, list_mycollect_item_img, displayImageOptions);
		}
		list_shoppingcart_item_subtract.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count is read from the shown text, which must be a plain integer; minus
				// stops at 1, so "2" becomes "1" and a further click on "1" does nothing.
				int number=Integer.parseInt(list_shoppingcart_item_num.getText().toString());
				if(number>1){
					number--;
					list_shoppingcart_item_num.setText(number+"");
					ShoppingCartentitys.setCountnum(list_shoppingcart_item_num.getText().toString());
					// Only a selected row re-sends message 2, so the handler gets the changed
					// count; an unselected row changes without a message.
					if(list_shoppingcart_item_cb.isChecked()){
						mhandler.obtainMessage(2,ShoppingCartentitys).sendToTarget();
					}
				}
			}
		});
		list_shoppingcart_item_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int number=Integer.parseInt(list_shoppingcart_item_num.getText().toString());
				// Plus has no upper limit: "3" becomes "4".
				number++;
				list_shoppingcart_item_num.setText(number+"");
				ShoppingCartentitys.setCountnum(list_shoppingcart_item_num.getText().toString());
				if(list_shoppingcart_item_cb.isChecked()){
					mhandler.obtainMessage(2,ShoppingCartentitys).sendToTarget();
				}
			}
		});
	}
	private class Oncheck extends BroadcastReceiver{

		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			if (intent.getAction().equals(GB)) {
				boolean checkAll=intent.getBooleanExtra("number", false);
				if(checkAll){
					// setChecked does not fire the OnClickListener set in setdata, so the
					// receiver's own message is the only one posted per broadcast.
					list_shoppingcart_item_cb.setChecked(true);
					// The count is copied from the display into the entity before message 2, as
					// the buttons do.
					ShoppingCartentitys.setCountnum(list_shoppingcart_item_num.getText().toString());
					mhandler.obtainMessage(2,ShoppingCartentitys).sendToTarget();
				}else{
					list_shoppingcart_item_cb.setChecked(false);
					mhandler.obtainMessage(3,ShoppingCartentitys).sendToTarget();
				}
			}
		}
		
	}
}
