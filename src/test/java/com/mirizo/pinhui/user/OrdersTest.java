/*
 * Logs the demo account in before each test and drives the user centre, the order lists of each
 * state, an order's details and logging out. The counts and row numbers expected come from the
 * orders the fresh server holds for this account. Order lists are UserCenter screens chosen by a
 * num extra from "1" to "4", in the same order as the user centre's four count rows. Each list
 * page shows a dialog while it loads, so the helpers wait until the adapter exists and the latest
 * dialog is closed.
 */
package com.mirizo.pinhui.user;

import static com.mirizo.pinhui.user.Ui.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirizo.pinhui.MainActivity;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.TestSupport;
import com.google.gson.Gson;
import com.mirizo.pinhui.bean.CommoditylistSalesvo;
import com.mirizo.pinhui.bean.LoginEntity;
import com.mirizo.pinhui.cart.CartFragment;
import com.mirizo.pinhui.cart.ShoppingNewShippingAddress;
import com.mirizo.pinhui.home.CommodityParticular;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The user centre, the order lists and an order's details of the demo account (7 pending, 3 ongoing, 2 cancelled, 4 complete). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	Activity home;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		home = TestSupport.startApp();
		TestSupport.logIn(home, "demo01", "123456");
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searching from the decor view finds an id anywhere in the window.
		return text(a.getWindow().getDecorView(), id);
	}

	static Class<?> next(Activity a) {
		try {
			// Turns the next started intent's class name into a Class so tests compare class
			// literals; a missing class becomes a test failure rather than a checked exception.
			return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the order list of this state and waits for its first page. */
	UserCenter orderList(String num) {
		UserCenter list = TestSupport.open(new Intent(home, UserCenter.class).putExtra("num", num));
		ListView lv = (ListView) list.findViewById(R.id.lv_search_history_host);
		// The first page counts as loaded only once the adapter is set and the loading dialog is
		// closed.
		TestSupport.idleUntil(() -> lv.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
		return list;
	}

	static ListAdapter rows(Activity a, int id) {
		// Reads the adapter at once without waiting; callers wait first.
		return ((ListView) a.findViewById(id)).getAdapter();
	}

	@Test
	public void userCentreShowsTheCountsAndOpensItsRows() throws Exception {
		MainActivity.radio_button3.setChecked(true);
		assertEquals("F", tab());
		// UserFragment is built as its own activity through a controller so it can be paused and
		// resumed later.
		ActivityController<UserFragment> controller = Robolectric.buildActivity(UserFragment.class).setup();
		UserFragment user = controller.get();
		// The user name appears only after loading, so the test waits for it before checking the
		// level and the four counts.
		TestSupport.idleUntil(() -> text(user, R.id.tv_username).equals("用户名:demo01"));
		assertEquals("等级:高级会员", text(user, R.id.tv_level));
		assertEquals("待付款订单 ( 7 )", text(user, R.id.tv_order_pendingpay));
		assertEquals("进行中订单 ( 3 )", text(user, R.id.tv_order_doing));
		assertEquals("取消的订单 ( 2 )", text(user, R.id.tv_order_cancel));
		assertEquals("已完成订单 ( 4 )", text(user, R.id.tv_order_complete));

		int[] orderRows = { R.id.tv_order_pendingpay, R.id.tv_order_doing, R.id.tv_order_cancel, R.id.tv_order_complete };
		// The four count rows must start UserCenter with num "1" to "4", in the same order as
		// orderRows.
		for (int i = 0; i < orderRows.length; i++) {
			user.findViewById(orderRows[i]).performClick();
			Intent intent = shadowOf(user).getNextStartedActivity();
			assertEquals(UserCenter.class.getName(), intent.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), intent.getStringExtra("num"));
		}
		user.findViewById(R.id.tv_mycollect).performClick();
		assertEquals(MyCollectActivity.class, next(user));
		user.findViewById(R.id.tv_receiveaddress).performClick();
		assertEquals(ShoppingNewShippingAddress.class, next(user));
		user.findViewById(R.id.tv_changepwd).performClick();
		assertEquals(ChangePwdActivity.class, next(user));

		// an order submitted elsewhere (the cart's check-out) shows when the screen comes back
		TestSupport.ask("/order/add.ashx", "userid", LoginEntity.userid, "addressid", "1", "commodityid", "9", "countnum", "1");
		// After an order for commodity 9 is added straight on the server, pausing and resuming
		// must bring the pending count from 7 to 8, so the screen reloads its counts on resume.
		controller.pause().resume();
		TestSupport.idleUntil(() -> text(user, R.id.tv_order_pendingpay).equals("待付款订单 ( 8 )"));

		user.findViewById(R.id.btn_logout).performClick();
		assertEquals("0", LoginEntity.userid);
		assertEquals("D", tab());
		// an order list opened after logout loads nothing and closes its dialog
		user.findViewById(R.id.tv_order_pendingpay).performClick();
		// The list screen opened after logout still starts, and its dialog must end up closed with
		// no user to load for.
		TestSupport.open(shadowOf(user).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void afterLogoutTheCartAndTheFavouriteNoLongerActForTheUser() {
		ActivityController<CartFragment> cart = Robolectric.buildActivity(CartFragment.class).setup();
		ListView lines = (ListView) cart.get().findViewById(R.id.shoppingcart_listview);
		// The demo account's cart holds two lines once loaded.
		TestSupport.idleUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
		TestSupport.open(new Intent(home, UserFragment.class)).findViewById(R.id.btn_logout).performClick();
		// Logging out through a separate UserFragment and then resuming the cart must empty its
		// list.
		cart.pause().resume();
		assertEquals(0, lines.getAdapter().getCount());
		// Gson accepts the unquoted key and single quotes here and builds a product that holds
		// only commodityid 10.
		CommoditylistSalesvo product = new Gson().fromJson("{commodityid:'10'}", CommoditylistSalesvo.class);
		Activity detail = TestSupport.open(new Intent(home, CommodityParticular.class).putExtra("commoditylistSalesvo", product));
		// With no user logged in, tapping the heart must give the favourite-failed toast.
		assertEquals("收藏失败!", Ui.toastAfterClick(detail, R.id.commodityparticular_img_love));
	}

	@Test
	public void orderListShowsItsStateAndOpensTheTappedOrder() {
		UserCenter list = orderList("4");
		assertEquals("已完成订单", text(list, R.id.tv_title));
		ListAdapter rows = rows(list, R.id.lv_search_history_host);
		// State "4" is the complete orders: four rows, and the count also includes one footer
		// view.
		assertEquals(4 + 1, rows.getCount()); // and the footer
		// getView with null parents builds row 0 on its own, and its order number and status are
		// read from that view.
		View row = rows.getView(0, null, null);
		assertEquals("订单号:PH1016", text(row, R.id.usercenter_tv_ddh));
		assertEquals("已完成", text(row, R.id.usercenter_tv_sturs));
		// Clicking the row view itself must start OrderDetails with the bare order id, without the
		// prefix the row shows.
		row.performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(OrderDetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("PH1016", intent.getStringExtra("orderid"));
	}

	@Test
	public void orderDetailsShowTheLinesOfTheOrder() {
		OrderDetails details = TestSupport.open(new Intent(home, OrderDetails.class).putExtra("orderid", "PH1002"));
		TestSupport.idleUntil(() -> rows(details, R.id.orderdetails_listview) != null);
		// The back arrow finishes the screen, but its views can still be read, so the lines are
		// checked after the click.
		details.findViewById(R.id.iv_left).performClick();
		assertTrue(details.isFinishing());
		ListAdapter rows = rows(details, R.id.orderdetails_listview);
		assertEquals(2, rows.getCount());
		View row = rows.getView(0, null, null);
		assertEquals("张裕解百纳干红葡萄酒", text(row, R.id.list_orderd_etails_item_tv_name));
		assertEquals("78.00", text(row, R.id.list_orderd_etails_item_tv_price));
		assertEquals("2", text(row, R.id.list_orderd_etails_item_tv_num));
		assertEquals("10.00", text(row, R.id.list_mycollect_item_tv_yunfei));
		// The list must carry a positive height in its layout params, not WRAP_CONTENT or
		// MATCH_PARENT, which are -2 and -1.
		assertTrue(((ListView) details.findViewById(R.id.orderdetails_listview)).getLayoutParams().height > 0);
	}

	/** Scrolls the list to its end as a finger would leave it, and waits until the dialog that load opens is closed. */
	static void scrollToEnd(UserCenter list) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.lv_search_history_host);
		// Counting the dialogs shown so far makes the wait need a new dialog that has opened and
		// then closed, so an older closed one does not end it early.
		int dialogs = ShadowDialog.getShownDialogs().size();
		TestSupport.scrollToEnd(lv);
		TestSupport.idleUntil(() -> {
			// The latest dialog is read again each time the condition runs.
			Dialog dialog = ShadowDialog.getLatestDialog();
			return ShadowDialog.getShownDialogs().size() > dialogs && !dialog.isShowing();
		});
	}

	@Test
	public void orderListAppendsTheSecondPageAndClosesAtItsEnd() throws Exception {
		UserCenter list = orderList("1");
		ListAdapter rows = rows(list, R.id.lv_search_history_host);
		// Pending orders: the first page holds 5 of the 7, and the count includes one footer.
		assertEquals(5 + 1, rows.getCount());
		scrollToEnd(list);
		// The second page appends the remaining 2, and position 6, the last order, must be PH1001.
		assertEquals(7 + 1, rows.getCount());
		assertEquals("订单号:PH1001", text(rows.getView(6, null, null), R.id.usercenter_tv_ddh));
		// A further scroll still shows and closes a loading dialog, but adds no rows once all 7
		// are listed.
		scrollToEnd(list);
		assertEquals(7 + 1, rows.getCount());
	}
}
