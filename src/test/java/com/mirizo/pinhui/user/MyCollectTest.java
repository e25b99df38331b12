/*
 * Logs in as the demo account, opens its favourites and checks three things: the delete button's
 * toast with nothing selected, the check-all box, and deleting only the boxes left checked. open
 * waits for the count label and the number of row views together, so neither is read before the
 * other is ready. After the deletion the favourites are opened again, which shows the remaining
 * product came back from the server and was not only kept on the old screen.
 */
package com.mirizo.pinhui.user;

import static com.mirizo.pinhui.user.Ui.toastAfterClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The demo account's favourites (products 1 and 8): check all, and delete the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {
	/** Opens the favourites and waits until the count and the rows show. */
	static ListView open(Activity home, int count) {
		MyCollectActivity collect = TestSupport.open(new Intent(home, MyCollectActivity.class));
		TextView goodsCount = (TextView) collect.findViewById(R.id.tv_goodscount);
		ListView list = (ListView) collect.findViewById(R.id.listview);
		// getChildCount counts row views laid out, not adapter items, so this also waits for
		// layout; with count 2 the label must show the two-item text and two rows must be on
		// screen.
		TestSupport.idleUntil(() -> goodsCount.getText().toString().equals("共" + count + "件商品") && list.getChildCount() == count);
		return list;
	}

	static CheckBox box(ListView list, int row) {
		// row is a visible child position, which equals the item position only while the list is
		// not scrolled.
		return (CheckBox) list.getChildAt(row).findViewById(R.id.cb);
	}

	@Test
	public void deletesTheCheckedFavourites() throws Exception {
		TestSupport.freshServer();
		Activity home = TestSupport.startApp();
		TestSupport.logIn(home, "demo01", "123456");
		ListView list = open(home, 2);
		Activity collect = (Activity) list.getContext();
		// Nothing is checked yet, so delete must only show its please-select toast.
		assertEquals("请选择要删除的商品", toastAfterClick(collect, R.id.btn_del));

		collect.findViewById(R.id.cb_all).performClick();
		// The boxes may tick after the click returns, so the test waits until both are checked.
		TestSupport.idleUntil(() -> box(list, 0).isChecked() && box(list, 1).isChecked());
		box(list, 0).performClick(); // keeps the first one
		// Only row 1 is deleted: the label must drop to one item and the adapter must hold one
		// row.
		assertEquals("删除成功", toastAfterClick(collect, R.id.btn_del));
		assertEquals("共1件商品", ((TextView) collect.findViewById(R.id.tv_goodscount)).getText().toString());
		assertEquals(1, list.getAdapter().getCount());

		ListView again = open(home, 1);
		// A fresh screen must show the kept row's product, whose name starts with the text checked
		// here.
		assertTrue(((TextView) again.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().startsWith("飞天茅台"));
	}
}
