/*
 * Shows saved delivery addresses, one ShoppingNewShippingAddressVO per row, using the ViewHolder
 * pattern. The first bind of a row looks up its three TextViews and stores them as the row's tag;
 * later binds of that recycled row read the tag instead. getItem returns the typed VO, so callers
 * can read an address without a cast.
 */
package com.mirizo.pinhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.ShoppingNewShippingAddressVO;

import java.util.List;

/**
 * 收货地址列表: recipient, phone and address of each saved address.
 */
public class ShoppingNewShoppingAddressAapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and read live on each call, so the caller's list and the one shown are the
	 * same object.
	 */
	private List<ShoppingNewShippingAddressVO> list;

	public ShoppingNewShoppingAddressAapter(Context context, List<ShoppingNewShippingAddressVO> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ShoppingNewShippingAddressVO getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the XML root's layout parameters are not applied and
			// the row takes what the list gives it.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_shoppingnewshippingaddress_item, null);
			holder = new ViewHolder();
			holder.list_shoppingnewshippingaddress_tv_name = (TextView) convertView.findViewById(R.id.list_shoppingnewshippingaddress_tv_name);
			holder.list_shoppingnewshippingaddress_tv_phone = (TextView) convertView.findViewById(R.id.list_shoppingnewshippingaddress_tv_phone);
			holder.list_shoppingnewshippingaddress_tv_address = (TextView) convertView.findViewById(R.id.list_shoppingnewshippingaddress_tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// position must be below list.size(). All three fields are set on every bind, so a
		// recycled row shows nothing of the previous address.
		ShoppingNewShippingAddressVO vo = list.get(position);
		holder.list_shoppingnewshippingaddress_tv_name.setText(vo.getRecipient());
		holder.list_shoppingnewshippingaddress_tv_phone.setText(vo.getPhone());
		holder.list_shoppingnewshippingaddress_tv_address.setText(vo.getAddress());
		return convertView;
	}

	/**
	 * Created once per inflated row; it holds only that row's three views.
	 */
	class ViewHolder {
		TextView list_shoppingnewshippingaddress_tv_name;
		TextView list_shoppingnewshippingaddress_tv_phone;
		TextView list_shoppingnewshippingaddress_tv_address;
	}
}
