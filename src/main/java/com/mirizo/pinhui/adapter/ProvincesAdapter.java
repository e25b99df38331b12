/*
 * Lists ProvincesEntivity items in rows from list_dialog_provinces_item, showing each name. The
 * pcode is written into its own TextView but hidden, so it stays attached to the row without
 * showing. Child views are cached in a ViewHolder tag for reuse.
 */
package com.mirizo.pinhui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.ProvincesEntivity;

import java.util.List;

public class ProvincesAdapter extends BaseAdapter {
	private Context context;
	private List<ProvincesEntivity> ProvincesList;

	public ProvincesAdapter(Context context,
			List<ProvincesEntivity> ProvincesList) {
		this.context = context;
		this.ProvincesList = ProvincesList;
	}

	@Override
	public int getCount() {
		return ProvincesList.size();
	}

	@Override
	public ProvincesEntivity getItem(int position) {
		return ProvincesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.list_dialog_provinces_item, null);
			holder=new ViewHolder();
			holder.list_dialog_provinces_item_name=(TextView) convertView.findViewById(R.id.list_dialog_provinces_item_name);
			holder.list_dialog_provinces_item_pcode=(TextView) convertView.findViewById(R.id.list_dialog_provinces_item_pcode);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		ProvincesEntivity provincesEntivity = ProvincesList.get(position);
		holder.list_dialog_provinces_item_name.setText(provincesEntivity.getName());
		holder.list_dialog_provinces_item_pcode.setText(provincesEntivity.getPcode());
		// GONE hides the code and frees its space; the text is still held by the TextView after it
		// is hidden.
		holder.list_dialog_provinces_item_pcode.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView list_dialog_provinces_item_name;
		TextView list_dialog_provinces_item_pcode;
	}
}
