/*
 * Lets the user build a new delivery address and send it to the server. Province, city and
 * district are picked in three steps. Each step posts a level (1, 2 or 3) to /add/area.ashx on a
 * pooled worker thread, and below the top level it also posts the parent's id; the handler then
 * shows the returned names in a choice dialog. Each chosen AreanameVO is kept as the tag of its
 * label. The add button reads those tags and the text fields and posts them to /add/add.ashx.
 * Three inner dialogs list the same levels from a local SQLite database instead.
 */
package com.mirizo.pinhui.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.ProvincesAdapter;
import com.mirizo.pinhui.bean.AreanameVO;
import com.mirizo.pinhui.bean.ProvincesEntivity;
import com.mirizo.pinhui.util.DBManager;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新增地址
 */
public class ShoppingNewTakeAddress extends Activity {
	/**
	 * Written by the inner dialogs on a tap: every one of the three writes its picked name into
	 * province, so province holds whichever dialog pick came last.
	 */
	private String province = null;
	private String city = null;
	private String district = null;

	
	private ImageView shoppingnewtakeaddress_tv_province_img;
	private Dialog builder = null;
	/**
	 * Shared by all three inner dialogs. Each dialog's onCreate replaces lv, tv_title, dbm and db
	 * with its own, so they refer to the most recently created dialog.
	 */
	private ListView lv = null;

	private DBManager dbm;
	private SQLiteDatabase db;
	private TextView tv_title;
	private TextView shoppingnewtakeaddress_tv_city;
	/**
	 * pcoda receives the code tapped in CityDialog, and pcode the code tapped in ProcinceDialog;
	 * districtDialog writes a field of its own with the same name instead.
	 */
	private String pcoda;
	private String pcode;
	public Button shoppingnewtakeaddress_btn_add;
	// 标题
	private ImageView ivRight, ivLeft;
	private TextView tvTitle;
	private TextView shoppingnewtakeaddress_tv_province;
	EditText shoppingnewtakeaddress_et_address,
			shoppingnewtakeaddress_et_recipients,
			shoppingnewtakeaddress_et_detailaddress,
			shoppingnewtakeaddress_et_youbian;
	private TextView shoppingnewtakeaddress_tv_district;
	/**
	 * sp is fetched lazily in address(), and userid is read again from it on every add attempt.
	 */
	SharedPreferences sp = null;
	String userid = null;
	/**
	 * At most one progress dialog is kept. Message 99 creates it when null, and message 100
	 * dismisses it and clears the field, so the next 99 builds a fresh one.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Runs on the main thread, and it is the only route by which the shown workers change the UI.
	 * Codes: 1 is the add result, 2/3/4 are area lists for the three choice dialogs, 22/33/44
	 * store a pick, 66 shows a toast, and 99 shows and 100 hides the progress dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			//添加地址
			case 1:
				String str = "";
				// The worker posts the server's "status" as an Integer, and 0 is the only value
				// treated as success. Any other number, including the 1 that stands for a missing
				// status, is a failure.
				if (Integer.parseInt(msg.obj.toString()) == 0) {
					str = "添加成功!";
				} else {
					str = "添加失败!";
				}
				// The result text goes through message 66 rather than being shown here, and 66
				// then posts 100, which closes the spinner opened for the add request.
				handler.obtainMessage(66, str).sendToTarget();
				break;
			case 2:
				// msg.obj is the non-empty list from procince(). The names are copied into an
				// array in the same order, so the tapped index also selects the matching
				// AreanameVO. Example: with three provinces, tapping the second row sends
				// listcsvo.get(1) as message 22.
				final ArrayList<AreanameVO> listcsvo = (ArrayList<AreanameVO>) msg.obj;
				String[] items = new String[listcsvo.size()];
				for (int i = 0; i < listcsvo.size(); i++) {
					items[i] = listcsvo.get(i).getAreaname();
				}

				new AlertDialog.Builder(ShoppingNewTakeAddress.this)
						.setTitle("选择省份")
						.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								handler.obtainMessage(22, listcsvo.get(which))
										.sendToTarget();
							}
						}).setIcon(R.drawable.ic_launcher).create().show();
				// The spinner closes as soon as the choice dialog is up; the pick itself arrives
				// later and separately as message 22.
				handler.obtainMessage(100).sendToTarget();
				break;
			case 3:
				// Same as case 2, but for the city list from city(); a tap sends message 33.
				final ArrayList<AreanameVO> listcityvo = (ArrayList<AreanameVO>) msg.obj;
				String[] itemscity = new String[listcityvo.size()];
				for (int i = 0; i < listcityvo.size(); i++) {
					itemscity[i] = listcityvo.get(i).getAreaname();
				}
				new AlertDialog.Builder(ShoppingNewTakeAddress.this)
						.setTitle("选择城市")
						.setItems(itemscity,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										handler.obtainMessage(33,
												listcityvo.get(which))
												.sendToTarget();
									}
								}).setIcon(R.drawable.ic_launcher).create()
						.show();
				handler.obtainMessage(100).sendToTarget();
				break;
			case 4:
				// Same as case 2, but for the district list from district(); a tap sends message
				// 44.
				final ArrayList<AreanameVO> listarea = (ArrayList<AreanameVO>) msg.obj;
				String[] itemsarea = new String[listarea.size()];
				for (int i = 0; i < listarea.size(); i++) {
					itemsarea[i] = listarea.get(i).getAreaname();
				}
				new AlertDialog.Builder(ShoppingNewTakeAddress.this)
						.setTitle("选择区")
						.setItems(itemsarea,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										handler.obtainMessage(44,
												listarea.get(which))
												.sendToTarget();
									}
								}).setIcon(R.drawable.ic_launcher).create()
						.show();
				handler.obtainMessage(100).sendToTarget();
				break;
			case 22:
				// Both text and tag are set. The label shows the name, and the tag keeps the whole
				// AreanameVO, whose id city() sends as parentid and the add button sends as the
				// province id.
				AreanameVO avo=(AreanameVO) msg.obj;
				shoppingnewtakeaddress_tv_province.setText(avo.getAreaname());
				shoppingnewtakeaddress_tv_province.setTag(avo);
				break;
			case 33:
				// The city tag is what district() needs before it will request districts, and its
				// id becomes cityid on add.
				AreanameVO cityVo=(AreanameVO) msg.obj;
				shoppingnewtakeaddress_tv_city.setText(cityVo.getAreaname());
				shoppingnewtakeaddress_tv_city.setTag(cityVo);
				break;
			case 44:
				// The district tag supplies areaid when the address is added.
				AreanameVO districtVo=(AreanameVO) msg.obj;
				shoppingnewtakeaddress_tv_district.setText(districtVo.getAreaname());
				shoppingnewtakeaddress_tv_district.setTag(districtVo);
				break;
			
			case 66:
				Toast.makeText(ShoppingNewTakeAddress.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				handler.obtainMessage(100).sendToTarget();
				break;
			case 99:
				// ProgressDialog.show already displays the new dialog. The show() after it also
				// covers a dialog left from an earlier 99 that had no 100 in between.
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(
							ShoppingNewTakeAddress.this, "请稍等...", "获取数据中...",
							true);
				}
				progressDialog.show();
				break;
			case 100:
				// The null check makes 100 harmless when no spinner is up, since several paths
				// post 100 after a 66 or a list has already closed it.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	String provincenum = null;
	String cityid = null;
	String areaid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingnewtakeaddress);
		// init looks up views with findViewById, so it must run after setContentView has inflated
		// the layout.
		init();
	}

	public void init() {
		shoppingnewtakeaddress_tv_province = (TextView) findViewById(R.id.shoppingnewtakeaddress_tv_province);
		shoppingnewtakeaddress_tv_city = (TextView) findViewById(R.id.shoppingnewtakeaddress_tv_city);
		shoppingnewtakeaddress_tv_district = (TextView) findViewById(R.id.shoppingnewtakeaddress_tv_district);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		shoppingnewtakeaddress_et_address=(EditText) findViewById(R.id.shoppingnewtakeaddress_et_address);
		shoppingnewtakeaddress_et_recipients=(EditText) findViewById(R.id.shoppingnewtakeaddress_et_recipients);
		shoppingnewtakeaddress_et_detailaddress=(EditText) findViewById(R.id.shoppingnewtakeaddress_et_detailaddress);
		shoppingnewtakeaddress_et_youbian=(EditText) findViewById(R.id.shoppingnewtakeaddress_et_youbian);
		tvTitle.setText("新增收货地址");
		ivRight.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		shoppingnewtakeaddress_btn_add=(Button) findViewById(R.id.shoppingnewtakeaddress_btn_add);
		// Validation runs on the UI thread before any request. All three tags must have been set
		// by a pick, and address, recipients, detailaddress and youbian must be non-empty;
		// otherwise only a toast appears and nothing is sent.
		shoppingnewtakeaddress_btn_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//获取参数
				AreanameVO province=(AreanameVO) shoppingnewtakeaddress_tv_province.getTag();
				AreanameVO city=(AreanameVO) shoppingnewtakeaddress_tv_city.getTag();
				AreanameVO district=(AreanameVO) shoppingnewtakeaddress_tv_district.getTag();
				String address=shoppingnewtakeaddress_et_address.getText().toString();
				String recipients=shoppingnewtakeaddress_et_recipients.getText().toString();
				String detailaddress=shoppingnewtakeaddress_et_detailaddress.getText().toString();
				String youbian=shoppingnewtakeaddress_et_youbian.getText().toString();
				if (province==null||city==null||district==null||address==null||recipients==null||detailaddress==null||address.equals("")||recipients.equals("")||detailaddress.equals("")||youbian==null||youbian.equals("")) {
					Toast.makeText(ShoppingNewTakeAddress.this, "内容不能为空!", Toast.LENGTH_LONG).show();
				}else {
					// Arguments are positional: the detailaddress text fills the parameter named
					// phone and youbian fills postcode, so they are posted under the form keys
					// phone and postcode.
					address(province.getId(),city.getId(),district.getId(),address,recipients,detailaddress,youbian);
				}
			}
		});

	}
	/**添加收货地址
	 */
	private void address(final String provinceId,final String cityId,final String areaId,final String address,final String recipients,final String phone,final String postcode) {
		// The preferences object is created once and reused on later clicks.
		if (sp == null) {
			sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		}
		userid = sp.getString("USER_ID", null);
		// A missing or empty USER_ID, or the literal text "null", ends the method with no request,
		// no spinner and no message.
		if (userid != null && !userid.equals("") && !userid.equals("null")) {
			// The spinner request is queued before the worker starts, so message 99 is handled
			// ahead of anything the worker posts.
			handler.obtainMessage(99).sendToTarget();
			MyApplication.getInstance().getFixedThreadPool()
					.execute(new Runnable() {
						@Override
						public void run() {
							try {
								Map<String, String> map = new HashMap<>();
								//收货地址用户编号
		                        map.put("userid", userid);
		    					//收货地址
		                        map.put("address", address);
		    					//收货人
		                        map.put("recipient", recipients);
		    					//联系电话
		                        map.put("phone", phone);
		    					//城市编号
		                        map.put("cityid", cityId);
		    					//区域编号
		                        map.put("areaid", areaId);
		    					//省份编号
		                        map.put("province", provinceId);
		    					//邮编
		                        map.put("postcode", postcode);
								// HttpClient.post receives the form map and "UTF-8" and returns
								// bytes, which are turned into a String with the platform default
								// charset.
								final String result = new String(HttpClient.post(HttpUrl.url+"/add/add.ashx", map, "UTF-8"));
								System.out.println("result="+result);
								// A null, empty or "null" body skips parsing and only closes the
								// spinner, so the user sees no toast in that case.
								if (result != null && !result.equals("") && !result.equals("null")) {
									final JSONObject js = new JSONObject(result);
									final int status= js.optInt("status", 1);
									handler.obtainMessage(1, status).sendToTarget();
								} else {
									handler.obtainMessage(100).sendToTarget();
								}
							} catch (Exception e) {
								handler.obtainMessage(100).sendToTarget();
								e.printStackTrace();
							}
						}
					});
		}

	}

	/**选择省份
	 * @param v
	 */
	public void procince(final View v) {
		// Picking a new province resets the city and district labels and their tags, so the add
		// button, which checks only the tags, asks for them again.
		shoppingnewtakeaddress_tv_city.setText("请选择城市");
		shoppingnewtakeaddress_tv_city.setTag(null);
		shoppingnewtakeaddress_tv_district.setText("请选择地区");
		shoppingnewtakeaddress_tv_district.setTag(null);
		// Unlike city() and district(), this request needs no earlier selection and always goes
		// out.
		handler.obtainMessage(99).sendToTarget();
		// 请求接口
		MyApplication.getInstance().getFixedThreadPool()
				.execute(new Runnable() {
					@Override
					public void run() {
						try {
							Map<String, String> map = new HashMap<>();
							// Level 1 with no parentid asks for the top-level list.
							map.put("level", "1");
							final String result = new String(HttpClient.post(
									HttpUrl.url + "/add/area.ashx", map, "UTF-8"));
							System.out.println("result=" + result);
							if (result != null && !result.equals("")
									&& !result.equals("null")) {
								final JSONObject js = new JSONObject(result);
								// The list is read from the data field as a JSON string and mapped
								// by Gson to AreanameVO objects. A missing data field yields an
								// empty string, which Gson turns into null, so only the spinner is
								// closed.
								final String data = js.optString("data");
								Gson gs = new Gson();
								final ArrayList<AreanameVO> listcsvo = gs.fromJson(
										data,
										new TypeToken<ArrayList<AreanameVO>>() {
										}.getType());
								// An empty list sends 100 instead of 2, so no empty choice dialog
								// opens.
								if (listcsvo != null && listcsvo.size() > 0) {
									handler.obtainMessage(2, listcsvo).sendToTarget();
								} else {
									handler.obtainMessage(100).sendToTarget();
								}
							} else {
								handler.obtainMessage(100).sendToTarget();
							}
						} catch (Exception e) {
							handler.obtainMessage(100).sendToTarget();
							e.printStackTrace();
						}
					}
				});
	}

	/**选择城市
	 * @param v
	 */
	public void city(View v) {
		// The district is cleared even when no province has been chosen, because this reset runs
		// before the tag check.
		shoppingnewtakeaddress_tv_district.setText("请选择地区");
		shoppingnewtakeaddress_tv_district.setTag(null);
		final Object obj=shoppingnewtakeaddress_tv_province.getTag();
		// Without a province tag nothing is requested and no spinner is shown.
		if (obj!=null) {
			final AreanameVO avo=(AreanameVO) obj;
			// 请求接口
			handler.obtainMessage(99).sendToTarget();
			MyApplication.getInstance().getFixedThreadPool()
					.execute(new Runnable() {
						@Override
						public void run() {
							try {
								Map<String, String> map = new HashMap<>();
								// Level 2, with parentid set to the chosen province's id, asks for
								// that province's cities.
								map.put("level", "2");
								map.put("parentid", avo.getId());
								final String result = new String(HttpClient.post(
										HttpUrl.url + "/add/area.ashx", map, "UTF-8"));
								System.out.println("result=" + result);
								if (result != null && !result.equals("")
										&& !result.equals("null")) {
									final JSONObject js = new JSONObject(result);
									final String data = js.optString("data");
									Gson gs = new Gson();
									final ArrayList<AreanameVO> listcsvo = gs
											.fromJson(
													data,
													new TypeToken<ArrayList<AreanameVO>>() {
													}.getType());
									if (listcsvo != null && listcsvo.size() > 0) {
										final ArrayList<AreanameVO> avos=new ArrayList<AreanameVO>();
										for (int i = 0; i < listcsvo.size(); i++) {
											
											if (avo.getId().equals(listcsvo.get(i).getParentid())) {
												avos.add(listcsvo.get(i));
												
											}
											
										}
										// Message 3 carries listcsvo, the full list parsed from
										// the response.
										handler.obtainMessage(3, listcsvo)
												.sendToTarget();
									} else {
										handler.obtainMessage(100).sendToTarget();
									}
								} else {
									handler.obtainMessage(100).sendToTarget();
								}
							} catch (Exception e) {
								handler.obtainMessage(100).sendToTarget();
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**区县
	 * @param v
	 */
	public void district(View v) {
		// Nothing is cleared here, and only the city tag is needed; without it no request is made.
		final Object obj=shoppingnewtakeaddress_tv_city.getTag();
		if (obj!=null) {
			final AreanameVO avo=(AreanameVO) obj;
			// 请求接口
			handler.obtainMessage(99).sendToTarget();
			MyApplication.getInstance().getFixedThreadPool()
					.execute(new Runnable() {
						@Override
						public void run() {
							try {
								Map<String, String> map = new HashMap<>();
								// Level 3, with the city's id as parentid, asks for that city's
								// districts.
								map.put("level", "3");
								map.put("parentid", avo.getId());
								final String result = new String(HttpClient.post(
										HttpUrl.url + "/add/area.ashx", map, "UTF-8"));
								System.out.println("result=" + result);
								if (result != null && !result.equals("")
										&& !result.equals("null")) {
									final JSONObject js = new JSONObject(result);
									final String data = js.optString("data");
									Gson gs = new Gson();
									final ArrayList<AreanameVO> listcsvo = gs
											.fromJson(
													data,
													new TypeToken<ArrayList<AreanameVO>>() {
													}.getType());
									if (listcsvo != null && listcsvo.size() > 0) {
										handler.obtainMessage(4, listcsvo)
												.sendToTarget();
									} else {
										handler.obtainMessage(100).sendToTarget();
									}
								} else {
									handler.obtainMessage(100).sendToTarget();
								}
							} catch (Exception e) {
								handler.obtainMessage(100).sendToTarget();
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * Closes the screen and discards anything entered.
	 */
	public void fanhui(View v) {
		finish();
	}

	/**
	 * Lists provinces from the local province table rather than the server. A tap writes the name
	 * into province, the code into the activity's pcode, and the name into the label text. It sets
	 * no tag, so the add button and city() still treat the province as unpicked.
	 */
	class ProcinceDialog extends Dialog {
		Context context;
		int index;

		public ProcinceDialog(Context context) {
			super(context);
			this.context = context;
		}

		public ProcinceDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}

		public ProcinceDialog(Context context, int theme, int index) {
			super(context, theme);
			this.context = context;
			this.index = index;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_back, null);
			lv = (ListView) view.findViewById(R.id.dialog_listview);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			// A new DBManager is opened each time a dialog is created, and it is closed before the
			// list is shown. The rows are copied into list first, so the adapter does not read
			// from the database.
			dbm = new DBManager(ShoppingNewTakeAddress.this);
			dbm.openDatabase();
			db = dbm.getDatabase();
			List<ProvincesEntivity> list = new ArrayList<ProvincesEntivity>();
			try {
				String sql = "select * from province";
				Cursor cursor = db.rawQuery(sql, null);
				// The loop stops on the last row without reading it, so the block after the loop
				// reads that final row.
				cursor.moveToFirst();
				while (!cursor.isLast()) {
					String code = cursor.getString(cursor
							.getColumnIndex("code"));

					// The name is read from the third column (index 2) as a blob of GBK-encoded
					// bytes, not by column name.
					byte nameBytes[] = cursor.getBlob(2);
					String name = new String(nameBytes, "gbk");
					ProvincesEntivity myListItem = new ProvincesEntivity();
					myListItem.setName(name);
					myListItem.setPcode(code);
					list.add(myListItem);
					cursor.moveToNext();
				}
				String code = cursor.getString(cursor.getColumnIndex("code"));
				byte nameBytes[] = cursor.getBlob(2);
				String name = new String(nameBytes, "gbk");
				ProvincesEntivity myListItem = new ProvincesEntivity();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list.add(myListItem);

			} catch (Exception e) {

			}
			dbm.closeDatabase();
			db.close();
			ProvincesAdapter provincesAdapter = new ProvincesAdapter(
					ShoppingNewTakeAddress.this, list);
			lv.setAdapter(provincesAdapter);
			ProcinceDialog.this.setContentView(view);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					province = ((ProvincesEntivity) parent
							.getItemAtPosition(position)).getName();
					pcode = ((ProvincesEntivity) parent
							.getItemAtPosition(position)).getPcode();
					shoppingnewtakeaddress_tv_province.setText(province);
					ProcinceDialog.this.dismiss();
				}
			});

		}

	}

	

	/**
	 * Lists the rows of the local city table whose pcode equals the pcode given to the
	 * constructor, read the same way as in ProcinceDialog. A tap sets the city label text, stores
	 * the code in the activity's pcoda and the name in the activity's province field. No tag is
	 * set, so district() does not run from this pick.
	 */
	class CityDialog extends Dialog {
		Context context;
		int index;
		/**
		 * Shadows the activity's pcode inside this class, so the query uses only the value passed
		 * to the constructor.
		 */
		String pcode;

		public CityDialog(Context context) {
			super(context);
			this.context = context;
		}

		public CityDialog(Context context, int theme, String pcode) {
			super(context, theme);
			this.context = context;
			this.pcode = pcode;
		}

		public CityDialog(Context context, int theme, int index) {
			super(context, theme);
			this.context = context;
			this.index = index;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_back, null);
			lv = (ListView) view.findViewById(R.id.dialog_listview);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			dbm = new DBManager(ShoppingNewTakeAddress.this);
			dbm.openDatabase();
			db = dbm.getDatabase();
			List<ProvincesEntivity> list = new ArrayList<ProvincesEntivity>();
			try {
				String sql = "select * from city where pcode=?";
				// String.valueOf turns a null pcode into the text "null", which is then bound as
				// the query argument.
				Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(pcode) });
				cursor.moveToFirst();
				while (!cursor.isLast()) {
					String code = cursor.getString(cursor
							.getColumnIndex("code"));

					byte nameBytes[] = cursor.getBlob(2);
					String name = new String(nameBytes, "gbk");
					ProvincesEntivity myListItem = new ProvincesEntivity();
					myListItem.setName(name);
					myListItem.setPcode(code);
					list.add(myListItem);
					cursor.moveToNext();
				}
				String code = cursor.getString(cursor.getColumnIndex("code"));
				byte nameBytes[] = cursor.getBlob(2);
				String name = new String(nameBytes, "gbk");
				ProvincesEntivity myListItem = new ProvincesEntivity();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list.add(myListItem);

			} catch (Exception e) {

			}
			dbm.closeDatabase();
			db.close();
			ProvincesAdapter provincesAdapter = new ProvincesAdapter(
					ShoppingNewTakeAddress.this, list);
			lv.setAdapter(provincesAdapter);
			CityDialog.this.setContentView(view);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					province = ((ProvincesEntivity) parent
							.getItemAtPosition(position)).getName();
					pcoda = ((ProvincesEntivity) parent
							.getItemAtPosition(position)).getPcode();
					shoppingnewtakeaddress_tv_city.setText(province);
					CityDialog.this.dismiss();
				}
			});

		}

	}

	/**
	 * Lists local district rows whose pcode matches the constructor's pcode. A tap sets the
	 * district label text and the activity's province field, but no tag.
	 */
	class districtDialog extends Dialog {
		Context context;
		int index;
		String pcode;

		public districtDialog(Context context) {
			super(context);
			this.context = context;
		}

		public districtDialog(Context context, int theme, String pcode) {
			super(context, theme);
			this.context = context;
			this.pcode = pcode;
		}

		public districtDialog(Context context, int theme, int index) {
			super(context, theme);
			this.context = context;
			this.index = index;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_back, null);
			lv = (ListView) view.findViewById(R.id.dialog_listview);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			dbm = new DBManager(ShoppingNewTakeAddress.this);
			dbm.openDatabase();
			db = dbm.getDatabase();
			List<ProvincesEntivity> list = new ArrayList<ProvincesEntivity>();
			try {
				// The second condition also matches any row whose code is exactly one space,
				// whatever its pcode.
				String sql = "select * from district where pcode=?"
						+ " or code=' '";
				Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(pcode) });
				cursor.moveToFirst();
				while (!cursor.isLast()) {
					String code = cursor.getString(cursor
							.getColumnIndex("code"));

					byte nameBytes[] = cursor.getBlob(2);
					String name = new String(nameBytes, "gbk");
					ProvincesEntivity myListItem = new ProvincesEntivity();
					myListItem.setName(name);
					myListItem.setPcode(code);
					list.add(myListItem);
					cursor.moveToNext();
				}
				String code = cursor.getString(cursor.getColumnIndex("code"));
				byte nameBytes[] = cursor.getBlob(2);
				String name = new String(nameBytes, "gbk");
				ProvincesEntivity myListItem = new ProvincesEntivity();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list.add(myListItem);

			} catch (Exception e) {

			}
			dbm.closeDatabase();
			db.close();
			ProvincesAdapter provincesAdapter = new ProvincesAdapter(
					ShoppingNewTakeAddress.this, list);
			lv.setAdapter(provincesAdapter);
			districtDialog.this.setContentView(view);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					province = ((ProvincesEntivity) parent
							.getItemAtPosition(position)).getName();
					// Inside this dialog pcode resolves to the dialog's own field, which the query
					// has already used, so the activity's pcode still holds the province code.
					pcode = ((ProvincesEntivity) parent
							.getItemAtPosition(position)).getPcode();
					shoppingnewtakeaddress_tv_district.setText(province);
					districtDialog.this.dismiss();
				}
			});

		}

	}
	
}
