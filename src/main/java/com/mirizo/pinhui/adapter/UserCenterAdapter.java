/*
 * Lists a user's orders, each row showing the order number, amount, date and a status label. The
 * label comes from the num given to the constructor, so every row in one adapter shows the same
 * status. A row click first sends message 2 with the order entity to the caller's handler, then
 * opens OrderDetails with the order number under "orderid".
 */
package com.mirizo.pinhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.UserCenterResultEntity;
import com.mirizo.pinhui.user.OrderDetails;

import java.util.List;

/**
 * 个人中心订单列表适配器，点击订单进入订单详情
 */
public class UserCenterAdapter extends BaseAdapter {
	Context ct;
	List<UserCenterResultEntity> list;
	/**
	 * One status code shared by all rows; getStatusStr maps it to the label.
	 */
	String num;
	Handler handler;
	LayoutInflater inflater=null;

	public UserCenterAdapter(Context ct, List<UserCenterResultEntity> list, String num, Handler handler){
		this.ct=ct;
		this.list=list;
		this.num=num;
		this.handler=handler;
		inflater=(LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// Rows are reused, but findViewById runs on every bind, and each bind resets all four
			// texts and the click listener.
			convertView=inflater.inflate(R.layout.list_user_center, null);
		}
		// final so the listener below captures this row's entity. Setting the listener again on
		// each bind keeps a recycled row from opening the order it showed before.
		final UserCenterResultEntity entity=list.get(position);
		((TextView) convertView.findViewById(R.id.usercenter_tv_ddh)).setText("订单号:"+entity.getOrderNum());
		((TextView) convertView.findViewById(R.id.usercenter_tv_menoy)).setText("订单金额:￥"+entity.getOrdermenoy());
		((TextView) convertView.findViewById(R.id.usercenter_tv_date)).setText(entity.getOrderDate());
		((TextView) convertView.findViewById(R.id.usercenter_tv_sturs)).setText(getStatusStr());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sendToTarget only queues message 2, so the handler runs it after this click has
				// returned.
				handler.obtainMessage(2, entity).sendToTarget();
				Intent intent=new Intent(ct, OrderDetails.class);
				intent.putExtra("orderid", entity.getOrderNum());
				ct.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * num 1待付款 2进行中 3已取消 4已完成
	 */
	private String getStatusStr(){
		// Putting the literal first avoids a null check. Any value outside 1 to 4, including null,
		// falls through to an empty label.
		if("1".equals(num)){
			return "待付款";
		}else if("2".equals(num)){
			return "进行中";
		}else if("3".equals(num)){
			return "已取消";
		}else if("4".equals(num)){
			return "已完成";
		}
		return "";
	}
}
