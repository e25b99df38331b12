package com.mirizo.pinhui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirizo.pinhui.MainActivity;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.TestSupport;
import com.mirizo.pinhui.cart.view.ShoppingCartAdapterView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The cart tab and checkout, through the server stand-in, as the demo user. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
	private String userid;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.startApp();
		userid = TestSupport.logIn(RuntimeEnvironment.getApplication(), "demo01", "123456");
	}

	private JSONArray cart() throws Exception {
		JSONArray data = TestSupport.ask("/cart/cart.ashx", "userid", userid).optJSONArray("data");
		return data == null ? new JSONArray() : data;
	}

	private JSONArray addresses() throws Exception {
		JSONArray data = TestSupport.ask("/add/selectadd.ashx", "userid", userid).optJSONArray("data");
		return data == null ? new JSONArray() : data;
	}

	/** Leaves the first n products of the catalogue, and nothing else, in the user's cart. */
	private JSONArray fillCart(int n) throws Exception {
		JSONArray lines = cart();
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < lines.length(); i++) {
			ids.append(i > 0 ? "," : "").append(lines.getJSONObject(i).getString("commodityid"));
		}
		if (lines.length() > 0) {
			assertEquals(0, TestSupport.ask("/cart/delcart.ashx", "userid", userid, "commodityid", ids.toString()).getInt("status"));
		}
		JSONArray products = TestSupport.ask("/liebiao/liebiao.ashx").getJSONArray("data");
		for (int i = 0; i < n; i++) {
			TestSupport.ask("/cart/add.ashx", "userid", userid, "goodsid", products.getJSONObject(i).getString("commodityid"));
		}
		assertEquals(n, cart().length());
		return cart();
	}

	/** Adds an address for the user through the server and returns the user's addresses. */
	private JSONArray addAddress(String recipient, String phone, String address) throws Exception {
		JSONObject province = TestSupport.ask("/add/area.ashx", "level", "1").getJSONArray("data").getJSONObject(0);
		JSONObject city = TestSupport.ask("/add/area.ashx", "level", "2", "parentid", province.getString("id")).getJSONArray("data").getJSONObject(0);
		JSONObject area = TestSupport.ask("/add/area.ashx", "level", "3", "parentid", city.getString("id")).getJSONArray("data").getJSONObject(0);
		assertEquals(0, TestSupport.ask("/add/add.ashx", "userid", userid, "address", address, "recipient", recipient, "phone", phone,
				"province", province.getString("id"), "cityid", city.getString("id"), "areaid", area.getString("id")).getInt("status"));
		return addresses();
	}

	private static double price(JSONObject line, String field) throws Exception {
		return Double.parseDouble(line.getString(field));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the cart tab and waits for its n lines. */
	private static CartFragment openCart(final int n) {
		CartFragment cart = (CartFragment) TestSupport.openTab(MainActivity.mCIntent);
		final ListView list = (ListView) cart.findViewById(R.id.shoppingcart_listview);
		TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		return cart;
	}

	/** The laid-out row i of the cart. */
	private static View row(CartFragment cart, int i) {
		ListView list = (ListView) cart.findViewById(R.id.shoppingcart_listview);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/** Taps a view of cart row i and lets the cart take the row's message. */
	private static void tapRow(CartFragment cart, int i, int id) {
		row(cart, i).findViewById(id).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Checks the given lines in the cart and checks out; returns the order screen it opens. */
	private static ShoppingOrder checkout(CartFragment cart, int... lines) {
		for (int i : lines) {
			tapRow(cart, i, R.id.list_shoppingcart_item_cb);
		}
		tap(cart, R.id.shoppingcart_btn_clearing);
		Intent intent = shadowOf(cart).getNextStartedActivity();
		assertEquals(ShoppingOrder.class.getName(), intent.getComponent().getClassName());
		return TestSupport.open(intent);
	}

	/** Taps an order row and opens the screen it starts for a result. */
	private static Activity choose(ShoppingOrder order, int rowId, Class<?> screen, int requestCode) {
		tap(order, rowId);
		ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return TestSupport.open(started.intent);
	}

	/** Hands the result of a closed choice screen back to the order screen. */
	private static void giveBack(ShoppingOrder order, Activity chooser) {
		assertTrue(chooser.isFinishing());
		shadowOf(order).receiveResult(new Intent(order, chooser.getClass()), shadowOf(chooser).getResultCode(),
				shadowOf(chooser).getResultIntent());
	}

	/** Leaves the screen and comes back to it, as when a screen it opened closes. */
	private static void returnTo(Activity a) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
	}

	private static String money(double d) {
		return "￥" + d;
	}

	@Test
	public void cartListsTheLinesReloadsAndChecksOutTheCheckedOnes() throws Exception {
		JSONArray lines = fillCart(1);
		CartFragment cart = openCart(1);
		View first = row(cart, 0);
		assertEquals(lines.getJSONObject(0).getString("commodityname"),
				((TextView) first.findViewById(R.id.list_mycollect_item_shoppingname)).getText().toString());
		assertEquals(lines.getJSONObject(0).getString("countmoney"),
				((TextView) first.findViewById(R.id.list_shoppingcart_item_money)).getText().toString());
		JSONObject next = TestSupport.ask("/liebiao/liebiao.ashx").getJSONArray("data").getJSONObject(1);
		TestSupport.ask("/cart/add.ashx", "userid", userid, "goodsid", next.getString("commodityid"));
		tap(cart, R.id.iv_right);
		final ListView list = (ListView) cart.findViewById(R.id.shoppingcart_listview);
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
		ShoppingOrder order = checkout(cart, 1);
		assertEquals(1, order.checklist.size());
		assertEquals(next.getString("commodityid"), order.checklist.get(0).getCommodityid());
		tap(cart, R.id.shoppingcart_bt_shopping);
		assertTrue(cart.isFinishing());
	}

	@Test
	public void cartTotalsFollowCheckingUncheckingAndRecounting() throws Exception {
		JSONArray lines = fillCart(2);
		double a = price(lines.getJSONObject(0), "countmoney"), b = price(lines.getJSONObject(1), "countmoney");
		CartFragment cart = openCart(2);
		tapRow(cart, 0, R.id.list_shoppingcart_item_cb);
		assertEquals(money(a), text(cart, R.id.shoppingcart_tv_money));
		tapRow(cart, 0, R.id.list_shoppingcart_item_add);
		tapRow(cart, 0, R.id.list_shoppingcart_item_add);
		assertEquals("3", ((TextView) row(cart, 0).findViewById(R.id.list_shoppingcart_item_num)).getText().toString());
		assertEquals(money(3 * a), text(cart, R.id.shoppingcart_tv_amount));
		tapRow(cart, 1, R.id.list_shoppingcart_item_cb);
		assertEquals(money(3 * a + b), text(cart, R.id.shoppingcart_tv_money));
		assertEquals(money(price(lines.getJSONObject(0), "pricereduce") + price(lines.getJSONObject(1), "pricereduce")),
				text(cart, R.id.shoppingcart_tv_privilege));
		tapRow(cart, 0, R.id.list_shoppingcart_item_subtract);
		assertEquals(money(2 * a + b), text(cart, R.id.shoppingcart_tv_money));
		tapRow(cart, 0, R.id.list_shoppingcart_item_cb);
		assertEquals(money(b), text(cart, R.id.shoppingcart_tv_money));
		tapRow(cart, 0, R.id.list_shoppingcart_item_add);
		assertEquals(money(b), text(cart, R.id.shoppingcart_tv_money));
		tap(cart, R.id.shoppingcart_cb_num);
		assertTrue(((CheckBox) row(cart, 0).findViewById(R.id.list_shoppingcart_item_cb)).isChecked());
		assertEquals(money(3 * a + b), text(cart, R.id.shoppingcart_tv_money));
		tap(cart, R.id.shoppingcart_cb_num);
		assertEquals(money(0), text(cart, R.id.shoppingcart_tv_amount));
	}

	@Test
	public void deleteRemovesTheCheckedLinesAndEmptyRemovesAll() throws Exception {
		JSONArray lines = fillCart(4);
		double a = price(lines.getJSONObject(0), "countmoney"), b = price(lines.getJSONObject(1), "countmoney"),
				c = price(lines.getJSONObject(2), "countmoney");
		CartFragment cart = openCart(4);
		final ListView list = (ListView) cart.findViewById(R.id.shoppingcart_listview);
		tapRow(cart, 0, R.id.list_shoppingcart_item_add);
		tapRow(cart, 3, R.id.list_shoppingcart_item_cb);
		tap(cart, R.id.shoppingcart_img_delete);
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
		JSONArray left = cart();
		assertEquals(3, left.length());
		assertEquals(lines.getJSONObject(2).getString("commodityid"), left.getJSONObject(2).getString("commodityid"));
		assertEquals(money(0), text(cart, R.id.shoppingcart_tv_money));
		// the rows left keep their counts, and select-all takes only them
		assertEquals("2", ((TextView) row(cart, 0).findViewById(R.id.list_shoppingcart_item_num)).getText().toString());
		tap(cart, R.id.shoppingcart_cb_num);
		assertEquals(money(2 * a + b + c), text(cart, R.id.shoppingcart_tv_money));
		assertEquals(3, checkout(cart).checklist.size());
		// an odd number of lines
		tap(cart, R.id.shoppingcart_tv_empty);
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, cart().length());
		assertEquals(money(0), text(cart, R.id.shoppingcart_tv_money));
	}

	@Test
	public void backInTheCartNothingIsCheckedAndAnEmptiedCartShowsNoLines() throws Exception {
		JSONArray lines = fillCart(1);
		CartFragment cart = openCart(1);
		final ListView list = (ListView) cart.findViewById(R.id.shoppingcart_listview);
		tapRow(cart, 0, R.id.list_shoppingcart_item_cb);
		assertEquals(money(price(lines.getJSONObject(0), "countmoney")), text(cart, R.id.shoppingcart_tv_money));
		final Object loaded = list.getAdapter();
		returnTo(cart);
		assertEquals(money(0), text(cart, R.id.shoppingcart_tv_money));
		TestSupport.idleUntil(() -> list.getAdapter() != loaded);
		// only the row shown answers select-all, not the one of the earlier load
		row(cart, 0);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(ShoppingCartAdapterView.GB)).size());
		fillCart(0);
		returnTo(cart);
		TestSupport.idleUntil(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void checkoutWithNothingCheckedOnlyToasts() throws Exception {
		fillCart(1);
		CartFragment cart = openCart(1);
		tap(cart, R.id.shoppingcart_btn_clearing);
		assertEquals("请选择你要购买的商品。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void orderShowsLinesTotalFirstAddressAndTheChoicesMade() throws Exception {
		JSONArray lines = fillCart(2);
		JSONArray saved = addAddress("张三", "13800000000", "人民路1号");
		CartFragment cart = openCart(2);
		tapRow(cart, 0, R.id.list_shoppingcart_item_add);
		final ShoppingOrder order = checkout(cart, 0, 1);
		LinearLayout rows = (LinearLayout) order.findViewById(R.id.shoppingorder_listview);
		assertEquals(2, rows.getChildCount());
		assertEquals(money(2 * price(lines.getJSONObject(0), "countmoney")),
				((TextView) rows.getChildAt(0).findViewById(R.id.list_mycollect_item_tv_money)).getText().toString());
		double total = 2 * price(lines.getJSONObject(0), "countmoney") + price(lines.getJSONObject(1), "countmoney");
		assertEquals(money(total), text(order, R.id.list_mycollect_item_tv_totalmoney));
		final String first = saved.getJSONObject(0).getString("address");
		TestSupport.idleUntil(() -> first.equals(text(order, R.id.shoppingorder_et_address)));

		Activity peisong = choose(order, R.id.shoppingorder_et_distribution, ShoppingPeiSong.class, 1);
		ListView ways = (ListView) peisong.findViewById(R.id.dialog_listview);
		ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
		giveBack(order, peisong);
		assertEquals(ways.getAdapter().getItem(0), text(order, R.id.shoppingorder_et_distribution));
		Activity zhifu = choose(order, R.id.shoppingorder_et_method, ShoppingZhiFu.class, 3);
		ways = (ListView) zhifu.findViewById(R.id.dialog_listview);
		ways.performItemClick(ways.getAdapter().getView(1, null, ways), 1, 1);
		giveBack(order, zhifu);
		assertEquals(ways.getAdapter().getItem(1), text(order, R.id.shoppingorder_et_method));
		Activity invoice = choose(order, R.id.shoppingorder_et_invoice, ShoppingPaymentOne.class, 2);
		tap(invoice, R.id.shoppingpaymentone_btn_affirm);
		giveBack(order, invoice);
		assertEquals("发票抬头:个人\n发票内容:酒水", text(order, R.id.shoppingorder_et_invoice));

		tap(order, R.id.shoppingorder_btn_submit);
		Intent submit = shadowOf(order).getNextStartedActivity();
		assertEquals(ShoppingPaymentTwo.class.getName(), submit.getComponent().getClassName());
		assertEquals(saved.getJSONObject(0).getString("addressid"), submit.getStringExtra("addressid"));
		assertEquals(2, ((ArrayList<?>) submit.getSerializableExtra("checklist")).size());
	}

	@Test
	public void deliveryAndPaymentScreensListTheirWaysAndBackReturnsNothing() {
		Class<?>[] screens = { ShoppingPeiSong.class, ShoppingZhiFu.class };
		String[] titles = { "配送方式", "支付方式" };
		for (int i = 0; i < 2; i++) {
			Activity screen = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), screens[i]));
			assertEquals(titles[i], text(screen, R.id.tv_title));
			assertTrue(((ListView) screen.findViewById(R.id.dialog_listview)).getAdapter().getCount() >= 2);
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
			assertNull(shadowOf(screen).getResultIntent());
		}
	}

	@Test
	public void invoiceTogglesEachPairAndReturnsTheUnitsNameAndContent() {
		Activity invoice = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingPaymentOne.class));
		int[] ids = { R.id.shoppingpaymentone_tvcb_dw, R.id.shoppingpaymentone_tvcb_gr, R.id.shoppingpaymentone_tvcb_mx,
				R.id.shoppingpaymentone_tvcb_js };
		for (int i = 0; i < 4; i += 2) {
			tap(invoice, ids[i]);
			assertEquals(R.drawable.shape_tv_cb_true, shadowOf(invoice.findViewById(ids[i]).getBackground()).getCreatedFromResId());
			assertEquals(R.drawable.shape_tv_cb_false, shadowOf(invoice.findViewById(ids[i + 1]).getBackground()).getCreatedFromResId());
		}
		((EditText) invoice.findViewById(R.id.shoppingpaymentone_et_unit)).setText("示例公司");
		tap(invoice, R.id.shoppingpaymentone_btn_affirm);
		assertTrue(invoice.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(invoice).getResultCode());
		assertEquals("示例公司", shadowOf(invoice).getResultIntent().getStringExtra("Nametaitou"));
		assertEquals("明细", shadowOf(invoice).getResultIntent().getStringExtra("Nameneirong"));
	}

	@Test
	public void submittingPlacesAPendingOrderAndEmptiesItsLines() throws Exception {
		JSONArray lines = fillCart(2);
		String addressid = addAddress("李四", "13900000000", "解放路2号").getJSONObject(0).getString("addressid");
		CartFragment cart = openCart(2);
		tapRow(cart, 1, R.id.list_shoppingcart_item_add);
		final ShoppingOrder order = checkout(cart, 0, 1);
		TestSupport.idleUntil(() -> order.addressid != null);
		assertEquals(addressid, order.addressid);
		tap(order, R.id.shoppingorder_btn_submit);
		final ShoppingPaymentTwo pay = TestSupport.open(shadowOf(order).getNextStartedActivity());
		double due = price(lines.getJSONObject(0), "countmoney") + 2 * price(lines.getJSONObject(1), "countmoney");
		assertEquals(money(due), text(pay, R.id.shoppingpaymenttwo_tv_payment));
		tap(pay, R.id.shoppingpaymenttwo_btn_affirm);
		TestSupport.idleUntil(() -> pay.isFinishing());
		String toast = ShadowToast.getTextOfLatestToast().toString();
		JSONArray pending = TestSupport.ask("/order/liebiao/dingdanliebiao.ashx", "userid", userid, "page", "1", "status", "1").getJSONArray("data");
		boolean listed = false;
		for (int i = 0; i < pending.length(); i++) {
			listed |= toast.endsWith(pending.getJSONObject(i).getString("orderNum"));
		}
		assertTrue(toast, listed);
		assertEquals(0, cart().length());
	}

	@Test
	public void orderRefusedForWantOfAnAddress() throws Exception {
		assertEquals("0", TestSupport.ask("/reg/reg.ashx", "name", "newbuyer", "email", "newbuyer@example.com", "password", "123456").getString("status"));
		userid = TestSupport.logIn(RuntimeEnvironment.getApplication(), "newbuyer", "123456");
		fillCart(1);
		ShoppingOrder order = checkout(openCart(1), 0);
		tap(order, R.id.shoppingorder_btn_submit);
		final ShoppingPaymentTwo pay = TestSupport.open(shadowOf(order).getNextStartedActivity());
		tap(pay, R.id.shoppingpaymenttwo_btn_affirm);
		TestSupport.idleUntil(() -> "下单失败!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(!pay.isFinishing());
		assertEquals(1, cart().length());
	}

	@Test
	public void addressChosenFromTheOrderReturnsToThatOrderAndIsSubmitted() throws Exception {
		fillCart(1);
		addAddress("张三", "13800000000", "人民路1号");
		JSONArray saved = addAddress("王五", "13700000000", "中山路3号");
		final ShoppingOrder order = checkout(openCart(1), 0);
		TestSupport.idleUntil(() -> order.addressid != null);
		tap(order, R.id.shoppingorder_et_address);
		ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
		assertEquals(ShoppingNewShippingAddress.class.getName(), started.intent.getComponent().getClassName());
		ShoppingNewShippingAddress list = TestSupport.open(started.intent);
		shadowOf(list).setCallingActivity(new ComponentName(order, ShoppingOrder.class));
		final ListView rows = (ListView) list.findViewById(R.id.shoppingnewshippingaddress_listview);
		TestSupport.idleUntil(() -> rows.getAdapter() != null);
		int last = saved.length() - 1;
		shadowOf(list).clearNextStartedActivities();
		rows.performItemClick(rows.getAdapter().getView(last, null, rows), last, last);
		assertNull(shadowOf(list).getNextStartedActivity());
		assertTrue(list.isFinishing());
		shadowOf(order).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals(saved.getJSONObject(last).getString("address"), text(order, R.id.shoppingorder_et_address));
		tap(order, R.id.shoppingorder_btn_submit);
		assertEquals(saved.getJSONObject(last).getString("addressid"), shadowOf(order).getNextStartedActivity().getStringExtra("addressid"));
	}

	@Test
	public void addressListShowsTheUsersAddressesOpensNewAddressAndListsItOnReturn() throws Exception {
		JSONArray saved = addAddress("张三", "13800000000", "人民路1号");
		Activity list = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingNewShippingAddress.class));
		final ListView rows = (ListView) list.findViewById(R.id.shoppingnewshippingaddress_listview);
		TestSupport.idleUntil(() -> rows.getAdapter() != null);
		assertEquals(saved.length(), rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		String[] fields = { "recipient", "phone", "address" };
		int[] ids = { R.id.list_shoppingnewshippingaddress_tv_name, R.id.list_shoppingnewshippingaddress_tv_phone,
				R.id.list_shoppingnewshippingaddress_tv_address };
		for (int i = 0; i < 3; i++) {
			assertEquals(saved.getJSONObject(0).getString(fields[i]), ((TextView) row.findViewById(ids[i])).getText().toString());
		}
		tap(list, R.id.shoppingnewshippingaddress_bt_address);
		assertEquals(ShoppingNewTakeAddress.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		final int now = addAddress("赵六", "13600000000", "建设路4号").length();
		returnTo(list);
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == now);
	}

	@Test
	public void orderOpenedFromTheUserCentreHasNoLinesAndIsRefused() throws Exception {
		addAddress("张三", "13800000000", "人民路1号");
		Activity list = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingNewShippingAddress.class));
		final ListView rows = (ListView) list.findViewById(R.id.shoppingnewshippingaddress_listview);
		TestSupport.idleUntil(() -> rows.getAdapter() != null);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		ShoppingOrder order = TestSupport.open(shadowOf(list).getNextStartedActivity());
		tap(order, R.id.shoppingorder_btn_submit);
		ShoppingPaymentTwo pay = TestSupport.open(shadowOf(order).getNextStartedActivity());
		assertEquals(money(0), text(pay, R.id.shoppingpaymenttwo_tv_payment));
		tap(pay, R.id.shoppingpaymenttwo_btn_affirm);
		TestSupport.idleUntil(() -> "下单失败!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void addressTappedInTheUserCentresListIsTheOrdersAddress() throws Exception {
		JSONObject second = addAddress("王五", "13700000000", "解放路2号").getJSONObject(1);
		Activity list = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingNewShippingAddress.class));
		final ListView rows = (ListView) list.findViewById(R.id.shoppingnewshippingaddress_listview);
		TestSupport.idleUntil(() -> rows.getAdapter() != null);
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		ShoppingOrder order = TestSupport.open(shadowOf(list).getNextStartedActivity());
		assertEquals(second.getString("address"), text(order, R.id.shoppingorder_et_address));
		tap(order, R.id.shoppingorder_btn_submit);
		assertEquals(second.getString("addressid"), shadowOf(order).getNextStartedActivity().getStringExtra("addressid"));
	}

	/** Taps a picker row of the new-address screen and picks the first entry of the list it shows. */
	private static String pick(Activity a, int id) {
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(id).performClick();
		// the screen's progress dialog, also an AlertDialog, may show first
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String name = dialog.getListView().getAdapter().getItem(0).toString();
		shadowOf(dialog).clickOnItem(0);
		idle();
		assertEquals(name, text(a, id));
		return name;
	}

	private static void fill(Activity a, String recipient, String phone, String address, String postcode) {
		((EditText) a.findViewById(R.id.shoppingnewtakeaddress_et_recipients)).setText(recipient);
		((EditText) a.findViewById(R.id.shoppingnewtakeaddress_et_detailaddress)).setText(phone);
		((EditText) a.findViewById(R.id.shoppingnewtakeaddress_et_address)).setText(address);
		((EditText) a.findViewById(R.id.shoppingnewtakeaddress_et_youbian)).setText(postcode);
	}

	@Test
	public void newAddressPicksItsAreasInTurnAndIsSaved() throws Exception {
		int before = addresses().length();
		Activity add = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingNewTakeAddress.class));
		pick(add, R.id.shoppingnewtakeaddress_tv_province);
		pick(add, R.id.shoppingnewtakeaddress_tv_city);
		pick(add, R.id.shoppingnewtakeaddress_tv_district);
		fill(add, "赵六", "13600000000", "建设路4号", "100000");
		tap(add, R.id.shoppingnewtakeaddress_btn_add);
		TestSupport.idleUntil(() -> "添加成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		JSONArray saved = addresses();
		assertEquals(before + 1, saved.length());
		JSONObject last = saved.getJSONObject(saved.length() - 1);
		assertEquals("赵六", last.getString("recipient"));
		assertEquals("13600000000", last.getString("phone"));
		assertEquals("100000", last.getString("postcode"));
	}

	@Test
	public void newAddressWithAnEmptyFieldIsNotSent() throws Exception {
		int before = addresses().length();
		Activity add = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingNewTakeAddress.class));
		tap(add, R.id.shoppingnewtakeaddress_btn_add);
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
		fill(add, "赵六", "13600000000", "建设路4号", "100000");
		ShadowToast.reset();
		tap(add, R.id.shoppingnewtakeaddress_btn_add);
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
		pick(add, R.id.shoppingnewtakeaddress_tv_province);
		pick(add, R.id.shoppingnewtakeaddress_tv_city);
		pick(add, R.id.shoppingnewtakeaddress_tv_district);
		fill(add, "赵六", "", "建设路4号", "100000");
		ShadowToast.reset();
		tap(add, R.id.shoppingnewtakeaddress_btn_add);
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
		// a province or city picked again asks for the areas below it again
		fill(add, "赵六", "13600000000", "建设路4号", "100000");
		int[] again = { R.id.shoppingnewtakeaddress_tv_province, R.id.shoppingnewtakeaddress_tv_city };
		for (int id : again) {
			pick(add, id);
			ShadowToast.reset();
			tap(add, R.id.shoppingnewtakeaddress_btn_add);
			assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
			pick(add, R.id.shoppingnewtakeaddress_tv_city);
			pick(add, R.id.shoppingnewtakeaddress_tv_district);
		}
		assertEquals(before, addresses().length());
	}
}
