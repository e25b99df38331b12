/*
 * Shows the signed-in user's saved goods in a checkable list and deletes the checked ones on the
 * server. onCreate wires the views and then posts the user id to fetch the collection. The reply
 * is parsed into Wine objects and handed to the inner adapter. Selection lives in the adapter as a
 * position-to-boolean map, written by each row's checkbox and by the select-all box, and read back
 * by the delete button to build a comma-separated id list. A successful delete removes those items
 * locally, resets the selection and refreshes the count label. Both requests share one lazily
 * created progress dialog.
 */
package com.mirizo.pinhui.user;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.LoginEntity;
import com.mirizo.pinhui.bean.Wine;
import com.mirizo.pinhui.util.AsynImageLoader;
import com.mirizo.pinhui.util.CustomProgressDialog;
import com.mirizo.pinhui.util.HttpUrl;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends Activity implements View.OnClickListener {
	private static final String TAG=MyCollectActivity.class.getSimpleName();
	private LayoutInflater inflater;
	private ImageView ivLeft;
	private TextView tvTitle;
	private CheckBox cbAll;
	private TextView tvGoodsCount;
	private Button btnAdd2Cart,btnDel;
	private ListView listView;
	private CustomProgressDialog progressDialog;
	/**
	 * Assigned in onCreate before getMyCollection is called, so the network callbacks and the
	 * select-all listener find it set.
	 */
	private MyCollectAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mycollect);
		inflater = getLayoutInflater();
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		cbAll= (CheckBox) findViewById(R.id.cb_all);
		tvGoodsCount = (TextView) findViewById(R.id.tv_goodscount);
		btnAdd2Cart = (Button) findViewById(R.id.btn_add2cart);
		btnDel = (Button) findViewById(R.id.btn_del);
		listView = (ListView) findViewById(R.id.listview);
		
		ivLeft.setVisibility(View.VISIBLE);
		tvTitle.setText(R.string.my_collect);
		ivLeft.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		cbAll.setOnCheckedChangeListener(checkedChangeListener);
		// The label shows zero until a fetch returns at least one item.
		setGoodsCountView(0);
		adapter=new MyCollectAdapter();
		listView.setAdapter(adapter);
		// Runs last, after the adapter is attached, because its callback fills that adapter.
		getMyCollection();
	}

	@Override
	public void onClick(View v) {
		if (v == ivLeft) {
			finish();
		}else if (v==btnDel) {
			// getSelected always returns a list, possibly empty, so the null check only guards the
			// count.
			List<Wine> selected=adapter.getSelected();
			int selectedCount=selected==null?0:selected.size();
			if (selectedCount>0) {
				// Joins the item nums: for nums 12 and 34 the loop builds "12,34," and the
				// trailing comma is then removed, giving "12,34".
				StringBuilder ids=new StringBuilder();
				for (Wine win : selected) {
					ids.append(win.num).append(",");
				}
				int index=ids.lastIndexOf(",");
				if (index!=-1) {
					ids.deleteCharAt(index);
				}
				delMyCollection(ids.toString());
			}else {
				// With nothing checked, no request is sent and only a prompt is shown.
				Toast.makeText(this, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Checking or clearing the select-all box sets every loaded row to the same state; it does not
	 * track changes made to single rows.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener=new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			adapter.selectAll(isChecked);
		}
	};
	private void setGoodsCountView(int goodsCount)
	{
		tvGoodsCount.setText("共"+goodsCount+"件商品");
	}
	/**
	 * 获取我的收藏列表
	 */
	private void getMyCollection()
	{
		// Opens the shared dialog; each callback closes it before doing anything else.
		startProgressDialog();
		FinalHttp fh=new FinalHttp();
		AjaxParams ajaxParams=new AjaxParams();
		ajaxParams.put("userid", LoginEntity.userid);
		fh.post(HttpUrl.url+"/shoucang/sc.ashx", ajaxParams, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				stopProgressDialog();
				try {
					JSONObject json=new JSONObject(t);
					int status=json.getInt("status");
					switch (status) {
					case 0:
						JSONArray jarr=json.getJSONArray("data");
						int len=jarr.length();
						// An empty data array leaves the adapter without data and the count label
						// at its previous value.
						if (len>0) {
							List<Wine> list=new ArrayList<Wine>();
							for (int i = 0; i < len; i++) {
								// Reuses json for each element, since the outer object is no
								// longer needed once the array has been read.
								json=jarr.getJSONObject(i);
								Wine wine=new Wine();
								wine.num=json.getString("commodityid");
								wine.name=json.getString("commodityname");
								wine.img=json.getString("commodityimg");
								wine.price=json.getString("commoditymoney");
								list.add(wine);
							}
							// The count is the array length, so it matches the number of rows
							// given to the adapter.
							setGoodsCountView(len);
							adapter.setData(list);
						}
						break;
					// Status 1 shows a failure notice; any other nonzero status falls to default
					// and is ignored silently.
					case 1:
						Toast.makeText(MyCollectActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyCollectActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				stopProgressDialog();
				Toast.makeText(MyCollectActivity.this, "与服务器连接失败,请检查您的网络,稍后再试...", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 删除我的收藏中选中的商品
	 */
	private void delMyCollection(String goodsNums)
	{
		startProgressDialog();
		FinalHttp fh=new FinalHttp();
		AjaxParams ajaxParams=new AjaxParams();
		ajaxParams.put("userid", LoginEntity.userid);
		// goodsid carries the comma-joined nums built in onClick.
		ajaxParams.put("goodsid", goodsNums);
		fh.post(HttpUrl.url+"/shoucang/delsc.ashx", ajaxParams, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				stopProgressDialog();
				System.out.println("get mycollection onSuccess----------"+t);
				try {
					JSONObject json=new JSONObject(t);
					int status=json.getInt("status");
					switch (status) {
					case 0:
						// Selection is read again from booleanArray before it is cleared below;
						// removeAll matches by equals, and these are the same objects held in the
						// list.
						List<Wine> list=adapter.getSelected();
						adapter.list.removeAll(list);
						// 选中状态按位置保存，删除后位置已变化，需清空
						adapter.booleanArray.clear();
						// The count label now reflects only the rows that remain.
						setGoodsCountView(adapter.getCount());
						adapter.notifyDataSetChanged();
						Toast.makeText(MyCollectActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
						break;
					case 1:
						Toast.makeText(MyCollectActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyCollectActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				}
				
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				stopProgressDialog();
				Toast.makeText(MyCollectActivity.this, "与服务器连接失败,请检查您的网络,稍后再试...", Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void startProgressDialog()
	{
		// The dialog is created once and reused until stopProgressDialog drops it; its message is
		// set only when it is created.
		if (progressDialog==null) {
			progressDialog= CustomProgressDialog.createDialog(this,0);
			progressDialog.setMessage("正在加载数据...");
		}
		progressDialog.show();
	}
	private void stopProgressDialog()
	{
		if (progressDialog!=null) {
			progressDialog.dismiss();
			// The field is cleared so that the next start builds a new dialog.
			progressDialog=null;
		}
	}
	/**
	 * Row adapter for the collection. list stays null until setData is called, and getCount treats
	 * that as zero rows. Keys in booleanArray are positions in list, so any change to list order
	 * requires the array to be reset.
	 */
	class MyCollectAdapter extends BaseAdapter{
		private List<Wine> list;
		private SparseBooleanArray booleanArray=new SparseBooleanArray();
		private AsynImageLoader imageLoader=new AsynImageLoader();
		/**
		 * Reads the enclosing activity's resources; the same pixel size is used for both width and
		 * height of each thumbnail.
		 */
		private int imgSize=getResources().getDimensionPixelSize(R.dimen.list_imgsize);
		MyCollectAdapter(){}
		MyCollectAdapter(List<Wine> list){
			this();
			this.list=list;
		}
		@Override
		public int getCount() {
			return list==null?0:list.size();
		}

		@Override
		public Wine getItem(int position) {
			// There is no bounds check; callers must keep position below getCount().
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {
				// Inflated without a parent. Each new row gets a ViewHolder stored in its tag, so
				// recycled rows skip the findViewById lookups.
				convertView=inflater.inflate(R.layout.list_mycollect_item, null);
				holder=new ViewHolder();
				holder.cb= (CheckBox) convertView.findViewById(R.id.cb);
				holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				holder.ivCart = (ImageView) convertView.findViewById(R.id.iv_cart);
				holder.ivDel = (ImageView) convertView.findViewById(R.id.iv_del);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			Wine wine=getItem(position);
			imageLoader.showImageAsyn(holder.ivImg, imgSize, imgSize, wine.img, R.drawable.zhutu);
			holder.tvName.setText(wine.name);
			holder.tvPrice.setText(String.format(getString(R.string.wine_price_),wine.price ));
			// The new listener is attached before setChecked below. On a recycled row, the old
			// listener still holds the previous position, so setting the state first would write
			// this row's value under that old position.
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					booleanArray.append(position, isChecked);
				}
			});
			// Positions never recorded count as unchecked.
			boolean checked=booleanArray.get(position, false);
			holder.cb.setChecked(checked);
			holder.ivCart.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			holder.ivDel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			return convertView;
		}
		/**
		 * Replaces the list reference without touching booleanArray, so earlier checks stay keyed
		 * to the same positions.
		 */
		private void setData(List<Wine> list)
		{
			this.list=list;
			notifyDataSetChanged();
		}
		private void selectAll(boolean selected)
		{
			// append is fast for rising keys and overwrites existing keys, so repeated calls just
			// set every position to the new state.
			int count=getCount();
			for (int i = 0; i < count; i++) {
				booleanArray.append(i, selected);
			}
			// The refresh makes visible checkboxes show the new state; their listeners then write
			// the same values back.
			notifyDataSetChanged();
		}
		private List<Wine> getSelected()
		{
			// Walks positions 0 to count-1 in order, so the result follows list order;
			// booleanArray.get returns false for missing keys.
			int count=getCount();
			List<Wine> list=new ArrayList<>();
			for (int i = 0; i < count; i++) {
				if (booleanArray.get(i)) {
					list.add(getItem(i));
				}
			}
			return list;
		}
		class ViewHolder{
			CheckBox cb;
			ImageView ivImg;
			TextView tvName;
			TextView tvPrice;
			ImageView ivCart;
			ImageView ivDel;
		}
	}
}
