/*
 * Shows the cart of the user stored in preferences, lets the user tick lines, and sends deletions
 * and checkout. Network calls run on the application's fixed thread pool and report back only
 * through handler codes, so listsy, checklist, the adapter and the views all change on the main
 * thread. A load (initdata) posts code 1 with the decoded lines, and codes 2 and 3 add a line to
 * checklist or drop one from it. Each change to checklist is followed by setmoney, which redraws
 * the totals. Delete and empty post the selected ids (delshop), and on server status 0 code 4 runs
 * delthis to remove those lines here.
 */
package com.mirizo.pinhui.cart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.adapter.ShoppingCartAdapter;
import com.mirizo.pinhui.bean.ShoppingCartEntity;
import com.mirizo.pinhui.util.HttpClient;
import com.mirizo.pinhui.util.HttpUrl;
import com.mirizo.pinhui.util.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CartFragment extends Activity {
	/**
	 * setmoney is the only writer of these: money and amount always show the same sum, and
	 * privilege shows the summed pricereduce of the selection.
	 */
	private TextView shoppingcart_tv_money, shoppingcart_tv_amount,
			shoppingcart_tv_privilege;

	private Button shoppingcart_btn_clearing;

	private ImageView ivLeft, ivRight, shoppingcart_img_delete,
			shoppingcart_img_empty;

	private TextView tvTitle;
	private TextView shoppingcart_tv_empty, shoppingcart_tv_delete;
	private ListView shoppingcart_listview;

	/**
	 * Built once in onCreate and handed to every adapter, so reloads keep the same image settings.
	 */
	DisplayImageOptions displayImageOptions = null;
	CheckBox shoppingcart_cb_num = null;
	private ShoppingCartAdapter adapter;

	SharedPreferences sp = null;
	String userid = null;
	/**
	 * The lines shown, replaced by each successful load. It stays null until the first load, and
	 * delall, delthis and delshop do nothing while it is null.
	 */
	ArrayList<ShoppingCartEntity> listsy = null;
	/**
	 * Selected lines, kept to one entry per commodityid by code 2. The empty buttons replace it
	 * with a copy of listsy, and checkout hands it to the next screen.
	 */
	ArrayList<ShoppingCartEntity> checklist = new ArrayList<ShoppingCartEntity>();
	/**
	 * Non-null only while the dialog is shown: code 99 creates it once, and code 100 dismisses it
	 * and sets it back to null, so repeated 99s reuse one dialog.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Message codes: 1 loaded list, 2 select or update, 3 deselect, 4 delete confirmed, 5 empty
	 * cart, 66 show error text, 99 show progress, 100 hide progress.
	 */
	private Handler handler = new Handler() {

		// The no-argument Handler binds to the thread that builds the activity, so pool threads
		// reach the views only by sending codes here.
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A load swaps in a new list and a new adapter but leaves checklist as it is;
				// onResume and the refresh icon clear checklist before they call initdata.
				listsy = (ArrayList<ShoppingCartEntity>) msg.obj;
				adapter = new ShoppingCartAdapter(CartFragment.this, listsy,
						displayImageOptions, handler);
				shoppingcart_listview.setAdapter(adapter);
				handler.obtainMessage(100).sendToTarget();
				break;
			case 2:// 选单
				ShoppingCartEntity sy = (ShoppingCartEntity) msg.obj;
				// Rows of deleted lines and of earlier loads still answer select-all: only the
				// lines shown are taken.
				if (!listsy.contains(sy)) {
					break;
				}
				// A line already in checklist gets its count updated instead of a second entry.
				// For example, selecting A and then changing its count from 2 to 3 leaves one A
				// with count 3.
				boolean isadd = true;
				for (int i = 0; i < checklist.size(); i++) {
					if (sy.getCommodityid().equals(
							checklist.get(i).getCommodityid())) {
						checklist.get(i).setCountnum(sy.getCountnum());
						isadd = false;
						break;
					} else {
						continue;
					}
				}
				if (isadd) {
					checklist.add(sy);
				}

				System.out.println("------1-------checklist=="
						+ checklist.size());
				System.out.println("-------------checklist==" + checklist);
				setmoney();
				break;
			case 3:
				ShoppingCartEntity sy2 = (ShoppingCartEntity) msg.obj;

				// Drops the first entry with the same commodityid; a line that was never selected
				// leaves checklist unchanged.
				for (int i = 0; i < checklist.size(); i++) {
					if (sy2.getCommodityid().equals(
							checklist.get(i).getCommodityid())) {
						checklist.remove(i);
						break;
					} else {
						continue;
					}
				}

				System.out.println("------1-------checklist=="
						+ checklist.size());
				System.out.println("-------------checklist==" + checklist);
				setmoney();
				break;
			case 66:
				Toast.makeText(CartFragment.this, msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				handler.obtainMessage(100).sendToTarget();
				break;
			case 4:
				delthis();
				handler.obtainMessage(100).sendToTarget();
				break;
			case 5:
				// Sent when the server returns an empty array. Before any load, listsy is null and
				// nothing changes.
				delall();
				handler.obtainMessage(100).sendToTarget();
				break;
			case 99:
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(CartFragment.this,
							"请稍等...", "获取数据中...", true);
				}
				progressDialog.show();
				break;
			case 100:
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart);

		ivLeft = (ImageView) findViewById(R.id.iv_left);
		// The same view as ivRight. A tap clears the selection, sets the totals to zero and
		// reloads the cart.
		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checklist.clear();
				setmoney();
				initdata();
			}
		});
		shoppingcart_img_delete = (ImageView) findViewById(R.id.shoppingcart_img_delete);
		shoppingcart_img_empty = (ImageView) findViewById(R.id.shoppingcart_img_empty);
		tvTitle = (TextView) findViewById(R.id.tv_title);

		shoppingcart_tv_empty = (TextView) findViewById(R.id.shoppingcart_tv_empty);
		shoppingcart_tv_delete = (TextView) findViewById(R.id.shoppingcart_tv_delete);
		shoppingcart_tv_money = (TextView) findViewById(R.id.shoppingcart_tv_money);
		shoppingcart_tv_amount = (TextView) findViewById(R.id.shoppingcart_tv_amount);
		shoppingcart_tv_privilege = (TextView) findViewById(R.id.shoppingcart_tv_privilege);
		shoppingcart_img_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delshop();
			}
		});
		shoppingcart_tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delshop();
			}
		});
		shoppingcart_img_empty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "Empty" selects a copy of the whole loaded list, so the delete request that
				// follows names every item and delthis can remove each one from the list.
				if (listsy != null) {
					checklist = new ArrayList<ShoppingCartEntity>(listsy);
				}
				delshop();
			}
		});
		shoppingcart_tv_empty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listsy != null) {
					checklist = new ArrayList<ShoppingCartEntity>(listsy);
				}
				delshop();
			}
		});
		ivRight = (ImageView) findViewById(R.id.iv_right);
		shoppingcart_listview = (ListView) findViewById(R.id.shoppingcart_listview);

		shoppingcart_btn_clearing = (Button) findViewById(R.id.shoppingcart_btn_clearing);

		shoppingcart_cb_num = (CheckBox) findViewById(R.id.shoppingcart_cb_num);
		tvTitle.setText(R.string.cart);
		ivRight.setVisibility(View.VISIBLE);

		if (displayImageOptions == null) {
			displayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.logo)
					// 设置图片加载或解码过程中发生错误显示的图片
					.imageScaleType(ImageScaleType.EXACTLY)
					.showImageForEmptyUri(R.drawable.logo)// 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
					.displayer(new FadeInBitmapDisplayer(300))
					.imageScaleType(ImageScaleType.EXACTLY).build();
		}

		Button shoppingcart_bt_shopping = (Button) findViewById(R.id.shoppingcart_bt_shopping);
		shoppingcart_bt_shopping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CartFragment.this.finish();

			}
		});
		ClearingClick();

		// Broadcasts the select-all box state as GBACTION with a boolean number extra. This
		// listener doesn't touch checklist itself; checklist changes when codes 2 and 3 arrive.
		shoppingcart_cb_num.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("GBACTION");
				if (shoppingcart_cb_num.isChecked()) {
					intent.putExtra("number", true);
				} else {
					intent.putExtra("number", false);
				}

				sendBroadcast(intent);

			}
		});
	}

	@Override
	protected void onResume() {

		// Selections and their totals are cleared on every resume, for example on return from
		// checkout, because the cart is reloaded from the server.
		if (checklist != null) {
			checklist.clear();
		}
		setmoney();
		initdata();
		super.onResume();
	}

	private void initdata() {
		if (sp == null) {
			// USER_ID is read again on every call, so a login or logout is picked up on the next
			// resume.
			sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		}
		userid = sp.getString("USER_ID", null);
		// With no stored user, or the literal text "null", nothing is requested and no progress
		// dialog is shown; lines shown before a logout are cleared.
		if (userid == null || userid.equals("") || userid.equals("null")) {
			delall();
		} else {
			handler.obtainMessage(99).sendToTarget();
			// The request posts userid to the cart.ashx path under HttpUrl.url and answers only
			// through codes 100, 1 and 5.
			MyApplication.getInstance().getFixedThreadPool()
					.execute(new Runnable() {

						@Override
						public void run() {
							try {
								Map<String, String> map = new HashMap<String, String>();
								map.put("userid", userid);
								StringBuilder url = new StringBuilder(
										HttpUrl.url).append("/cart/cart.ashx");
								String result = new String(HttpClient.post(
										url.toString(), map, "UTF-8"));
								System.out.println("result=" + result);

								// A blank or "null" response or data field and any exception just
								// hide the dialog and leave the current list unchanged; an empty
								// array empties it (code 5).
								if (result == null || result.equals("")
										|| result.equals("null")) {
									handler.obtainMessage(100).sendToTarget();
								} else {

									JSONObject rjson = new JSONObject(result);
									// optString gives the array as text, or an empty string when
									// the key is missing. A data of [] decodes to an empty list
									// and sends code 5, while a missing data key sends only code
									// 100.
									String data = rjson.optString("data");
									if (data == null || data.equals("")
											|| data.equals("null")) {
										handler.obtainMessage(100)
												.sendToTarget();
									} else {

										Gson gs = new Gson();
										ArrayList<ShoppingCartEntity> listcsvo = gs
												.fromJson(
														data,
														new TypeToken<ArrayList<ShoppingCartEntity>>() {
														}.getType());
										if (listcsvo != null
												&& listcsvo.size() > 0) {
											handler.obtainMessage(1, listcsvo)
													.sendToTarget();

										} else {
											handler.obtainMessage(5)
													.sendToTarget();
										}
									}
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
	 * Clears the shown lines and the selection, refreshes the adapter and sets the totals to zero.
	 * Code 1 sets listsy and adapter together, so a non-null list means an adapter exists.
	 */
	private void delall() {
		if (listsy != null) {
			listsy.clear();
			checklist.clear();
			adapter.notifyDataSetChanged();
			setmoney();
		}
	}

	private void delthis() {
		if (listsy != null) {

			// Removing a line shifts the later lines down, so one pass skips the line after each
			// removed one; repeating the pass once per original line picks those up. For example,
			// with A and B both selected, pass one removes A at index 0 and then ends, because the
			// list now has one line; pass two removes B.
			int number = listsy.size();

			for (int d = 0; d < number; d++) {

				for (int i = 0; i < listsy.size(); i++) {
					if (checklist == null || checklist.size() <= 0) {
						continue;
					}
					for (int j = 0; j < checklist.size(); j++) {

						if (checklist.get(j).getCommodityid()
								.equals(listsy.get(i).getCommodityid())) {
							listsy.remove(i);
							// Matched entries leave checklist as well, so afterwards it holds only
							// selected ids that were not in the list, and setmoney totals just
							// those.
							checklist.remove(j);
							break;
						} else {
							continue;
						}
					}
				}

			}
			setmoney();
			Intent intent = new Intent();
			intent.setAction("GBACTION");
			if (shoppingcart_cb_num.isChecked()) {
				intent.putExtra("number", true);
			} else {
				intent.putExtra("number", false);
			}

			sendBroadcast(intent);
			adapter.notifyDataSetChanged();

		}

	}

	private void delshop() {
		// Without a loaded list or at least one selected line, no request is made.
		if (listsy == null || checklist == null || checklist.size() <= 0) {

		} else {
			// The ids are read now and joined with commas: A and B give A,B, with a trailing
			// comma, which is cut before posting so the server receives A,B.
			final StringBuilder sb = new StringBuilder();
			for (int i = 0; i < checklist.size(); i++) {
				sb.append(checklist.get(i).getCommodityid() + ",");
			}
			handler.obtainMessage(99).sendToTarget();
			MyApplication.getInstance().getFixedThreadPool()
					.execute(new Runnable() {

						@Override
						public void run() {
							try {
								Map<String, String> map = new HashMap<String, String>();
								map.put("userid", userid);

								map.put("commodityid", sb.substring(0, sb.length() - 1));
								StringBuilder url = new StringBuilder(
										HttpUrl.url).append("/cart/delcart.ashx");
								String result = new String(HttpClient.post(
										url.toString(), map, "UTF-8"));
								System.out.println("result=" + result);

								if (result == null || result.equals("")
										|| result.equals("null")) {
									handler.obtainMessage(100).sendToTarget();
								} else {

									JSONObject rjson = new JSONObject(result);
									// A status of 0 means the server deleted the items, and only
									// then are they removed locally by code 4. Any other status,
									// or none, shows the error and keeps the list as it is.
									int status = rjson.optInt("status", 1);
									if (status == 0) {
										handler.obtainMessage(4).sendToTarget();
									} else {
										handler.obtainMessage(66, "删除失败！")
												.sendToTarget();
									}

								}

							} catch (Exception e) {
								// An exception, such as a response that isn't JSON, only hides the
								// dialog: no error text is shown and the list stays as it was.
								handler.obtainMessage(100).sendToTarget();
								e.printStackTrace();
							}
						}
					});
		}

	}

	private void setmoney() {
		// The total is the sum of countmoney times countnum over the selection. The privilege is
		// the sum of pricereduce, counted once per line and not multiplied by the count. Each
		// field must be numeric text when present; a field that is null, empty or "null" is
		// skipped.
		double money = 0.00;
		double ymoney = 0.00;
		if (checklist == null || checklist.size() <= 0) {
			// Joining a double with text uses its default form, so an empty selection shows ￥0.0.
			shoppingcart_tv_money.setText("￥" + money);
			shoppingcart_tv_amount.setText("￥" + money);

			shoppingcart_tv_privilege.setText("￥" + ymoney);
		} else {
			for (int i = 0; i < checklist.size(); i++) {
				ShoppingCartEntity sty = checklist.get(i);

				if (sty.getCountmoney() != null && !sty.getCountmoney().equals("") && !sty.getCountmoney().equals("null")) {
					double de = Double.parseDouble(sty.getCountmoney());

					if (sty.getCountnum() != null && !sty.getCountnum().equals("") && !sty.getCountnum().equals("null")) {
						int size = Integer.parseInt(sty.getCountnum());
						// Adds the unit price size minus 1 more times, which equals de times size.
						// For example, countmoney 12.5 with countnum 3 gives 12.5 + 2 * 12.5 =
						// 37.5, shown as ￥37.5. A missing count counts the line once.
						de = de + (size - 1) * de;
					}
					money = money + de;

				}
				if (sty.getPricereduce() != null
						&& !sty.getPricereduce().equals("")
						&& !sty.getPricereduce().equals("null")) {
					double de = Double.parseDouble(sty.getPricereduce());
					ymoney = ymoney + de;
				}

			}
			shoppingcart_tv_money.setText("￥" + money);
			shoppingcart_tv_amount.setText("￥" + money);

			shoppingcart_tv_privilege.setText("￥" + ymoney);
		}

	}

	public void ClearingClick() {

		shoppingcart_btn_clearing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With nothing selected, a toast asks the user to pick items and no screen opens.
				if (checklist == null || checklist.size() <= 0) {
					Toast.makeText(CartFragment.this, "请选择你要购买的商品。",
							Toast.LENGTH_LONG).show();
				} else {

					Intent itt = new Intent(CartFragment.this,
							ShoppingOrder.class);
					System.out.println("-------------结账清单==" + checklist);
					// The ArrayList of Serializable lines goes into the Intent as a Serializable
					// extra.
					itt.putExtra("checklist", checklist);
					startActivity(itt);
				}

			}
		});

	}
}
