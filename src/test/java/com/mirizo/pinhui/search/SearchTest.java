/*
 * Drives the search tab and the screens it opens, plus the more tab, in Robolectric, and checks
 * what they show and which activities they start. setUp runs before every test in a fixed order:
 * server, app, then the search tab. The tab's activity is kept in search for the tests to click
 * through. Expected names come from the server through groupNames, so the screens are compared
 * against the same answers the app loads rather than against fixed lists. Lists fill in after the
 * screen opens, so every adapter read goes through idleUntil first, via loaded or products.
 */
package com.mirizo.pinhui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirizo.pinhui.MainActivity;
import com.mirizo.pinhui.R;
import com.mirizo.pinhui.TestSupport;
import com.mirizo.pinhui.bean.FenLeiVo;
import com.mirizo.pinhui.home.CommodityFour;
import com.mirizo.pinhui.home.Commoditylist;
import com.mirizo.pinhui.home.Commoditylist2;
import com.mirizo.pinhui.more.MoreFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search tab and the screens it opens, and the more tab, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/** The filter's headers and their option lists. */
	private static final int[][] SECTIONS = { { R.id.commodityfour_rl_guojia, R.id.commodityfour_ll_guojia },
			{ R.id.commodityfour_rl_xiangxing, R.id.commodityfour_ll_xiangxin },
			{ R.id.commodityfour_rl_changhe, R.id.commodityfour_ll_changhe },
			{ R.id.commodityfour_rl_jiage, R.id.commodityfour_ll_jiage } };
	/**
	 * The search tab's activity, opened anew for each test; every test starts its clicks from its
	 * views.
	 */
	private Activity search;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.startApp();
		// The activity opened from MainActivity.mBIntent is the search screen whose field and rows
		// the tests use.
		search = TestSupport.openTab(MainActivity.mBIntent);
	}

	/** Opens the product list an intent names and waits until it lists products; returns their count. */
	private static int products(Intent intent) {
		// The count leaves out footer views, because a ListView's adapter counts its footers too:
		// one footer and three products give 4 - 1 = 3.
		final ListView list = (ListView) TestSupport.open(intent).findViewById(R.id.commoditylist_sales_listview);
		// getAdapter stays null until the screen sets it, so reading it before this wait would
		// throw a NullPointerException.
		TestSupport.idleUntil(() -> list.getAdapter() != null);
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/**
	 * Same wait as products, for callers that need the adapter itself rather than a count.
	 */
	private static ListAdapter loaded(final ListView list) {
		TestSupport.idleUntil(() -> list.getAdapter() != null);
		return list.getAdapter();
	}

	/**
	 * Returns the groupname values of one type in server order: type "0" feeds the group list test
	 * and type "1" the brand tests. An empty data array gives an empty list, and a missing data
	 * key makes getJSONArray throw JSONException.
	 */
	private static List<String> groupNames(String type) throws Exception {
		JSONArray data = TestSupport.ask("/groups/group.ashx", "type", type).getJSONArray("data");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++) {
			names.add(data.getJSONObject(i).getString("groupname"));
		}
		return names;
	}

	@Test
	public void searchTabSearchesByNameAndOpensItsThreeScreens() {
		EditText word = (EditText) search.findViewById(R.id.activity_commodityfiltrate_et_seek);
		View button = search.findViewById(R.id.activity_commodityfiltrate_seek);
		// With the search field still empty, the button must start no screen, so tap has no intent
		// to give back.
		assertNull(TestSupport.tap(search, button));
		word.setText("干红");
		// After typing, the button starts Commoditylist with the typed word as its name extra, and
		// products needs at least one match in the list that opens.
		Intent list = TestSupport.tap(search, button);
		assertEquals(Commoditylist.class.getName(), list.getComponent().getClassName());
		assertEquals("干红", list.getStringExtra("name"));
		assertTrue(products(list) > 0);
		// The tab's three other rows each start their own screen: brands, classification and the
		// filter.
		assertEquals(CommodityBrand.class.getName(),
				TestSupport.tap(search, search.findViewById(R.id.activity_commodityfiltrate_rl_brand)).getComponent().getClassName());
		assertEquals(ClassFication.class.getName(),
				TestSupport.tap(search, search.findViewById(R.id.activity_commodityfiltrate_rl_classify)).getComponent().getClassName());
		assertEquals(CommodityFour.class.getName(),
				TestSupport.tap(search, search.findViewById(R.id.activity_commodityfiltrate_rl_yinwen)).getComponent().getClassName());
	}

	@Test
	public void classificationOpensTheGroupListOfEachKind() {
		Activity kinds = TestSupport.open(TestSupport.tap(search, search.findViewById(R.id.activity_commodityfiltrate_rl_classify)));
		// The classification screen's rows are the children of the first view under the content
		// frame, in screen order, and the first three must be the three kinds.
		ViewGroup entries = (ViewGroup) ((ViewGroup) kinds.findViewById(android.R.id.content)).getChildAt(0);
		// Titles are listed in the same order as the rows, so titles[i] belongs to row i.
		String[] titles = { "酒类型分类", "产地分类", "酒精度分类" };
		for (int i = 0; i < 3; i++) {
			Intent intent = TestSupport.tap(kinds, entries.getChildAt(i));
			// The expected class is CommodityList of this package, which differs from
			// home.Commoditylist; each opened screen's title must match its row's kind.
			assertEquals(CommodityList.class.getName(), intent.getComponent().getClassName());
			Activity groups = TestSupport.open(intent);
			assertEquals(titles[i], ((TextView) groups.findViewById(R.id.tv_title)).getText().toString());
		}
	}

	@Test
	public void groupListShowsTheServersGroupsAndOpensAGroupsProducts() throws Exception {
		Activity kinds = TestSupport.open(TestSupport.tap(search, search.findViewById(R.id.activity_commodityfiltrate_rl_classify)));
		ViewGroup entries = (ViewGroup) ((ViewGroup) kinds.findViewById(android.R.id.content)).getChildAt(0);
		// Row 1, the second kind, opens the group list that is compared with the server's type "0"
		// groups.
		Activity groups = TestSupport.open(TestSupport.tap(kinds, entries.getChildAt(1)));
		ListView list = (ListView) groups.findViewById(R.id.fenlei_list);
		ListAdapter adapter = loaded(list);
		List<String> expected = groupNames("0");
		// The sizes must match and then every name in turn, so the adapter must keep the server's
		// order with nothing added or dropped.
		assertEquals(expected.size(), adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			assertEquals(expected.get(i), ((FenLeiVo) adapter.getItem(i)).getGroupname());
		}
		// Clicking row 0 must start Commoditylist2 named after the first group;
		// getNextStartedActivity takes that intent off the activity's queue.
		list.performItemClick(adapter.getView(0, null, list), 0, 0);
		Intent intent = shadowOf(groups).getNextStartedActivity();
		assertEquals(Commoditylist2.class.getName(), intent.getComponent().getClassName());
		assertEquals(expected.get(0), intent.getStringExtra("name"));
		assertTrue(products(intent) > 0);
	}

	@Test
	public void everyFilterOptionListsTheProductsOfItsLabel() {
		Activity filter = TestSupport.open(TestSupport.tap(search, search.findViewById(R.id.activity_commodityfiltrate_rl_yinwen)));
		// Each SECTIONS pair holds a header id and then its option-list id; the header is clicked
		// first to open the options before they are tapped.
		for (int[] s : SECTIONS) {
			filter.findViewById(s[0]).performClick();
			ViewGroup options = (ViewGroup) filter.findViewById(s[1]);
			for (int i = 0; i < options.getChildCount(); i++) {
				// Every child of an option list is read as a TextView, and its text is what the
				// option sends.
				TextView option = (TextView) options.getChildAt(i);
				Intent intent = TestSupport.tap(filter, option);
				assertEquals(Commoditylist.class.getName(), intent.getComponent().getClassName());
				// The label's text travels as the name extra, and the list it opens must hold at
				// least one product; the failure message names the empty option.
				assertEquals(option.getText().toString(), intent.getStringExtra("name"));
				assertTrue(option.getText() + " lists nothing", products(intent) > 0);
			}
		}
	}

	@Test
	public void filterHeadersShowAndHideTheirOptions() {
		Activity filter = TestSupport.open(TestSupport.tap(search, search.findViewById(R.id.activity_commodityfiltrate_rl_yinwen)));
		// All four option lists start hidden, and opening one leaves the later ones hidden, so
		// after this loop all four are visible at the same time.
		for (int[] s : SECTIONS) {
			View options = filter.findViewById(s[1]);
			assertEquals(View.GONE, options.getVisibility());
			filter.findViewById(s[0]).performClick();
			assertEquals(View.VISIBLE, options.getVisibility());
		}
		// A second click on each header hides its list again, so a header toggles its options.
		for (int[] s : SECTIONS) {
			filter.findViewById(s[0]).performClick();
			assertEquals(View.GONE, filter.findViewById(s[1]).getVisibility());
		}
	}

	@Test
	public void brandIndexFilesTheBrandsUnderTheirLettersAndOpensABrand() throws Exception {
		Activity brands = TestSupport.open(TestSupport.tap(search, search.findViewById(R.id.activity_commodityfiltrate_rl_brand)));
		ListView list = (ListView) brands.findViewById(R.id.commoditybrand_list);
		ListAdapter adapter = loaded(list);
		List<String> expected = groupNames("1");
		// The adapter is expected in case-insensitive order, so "apple" sorts before "Banana";
		// sort works in place on the list groupNames returns.
		expected.sort(String.CASE_INSENSITIVE_ORDER);
		assertEquals(expected.size(), adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			assertEquals(expected.get(i), ((TextView) row.findViewById(R.id.listbranditem_name)).getText().toString());
			TextView letter = (TextView) row.findViewById(R.id.listbranditem_title);
			// A row shows its letter only when it starts a new initial. For Aa, ab, Bc the rows
			// give VISIBLE, GONE, VISIBLE, since ab shares the upper-cased A of Aa.
			boolean first = i == 0 || Character.toUpperCase(expected.get(i - 1).charAt(0)) != Character.toUpperCase(expected.get(i).charAt(0));
			assertEquals(first ? View.VISIBLE : View.GONE, letter.getVisibility());
			if (first) {
				// The letter shown is the name's first character upper-cased, so a name starting
				// with a lower-case b still files under B.
				assertEquals(expected.get(i).substring(0, 1).toUpperCase(), letter.getText().toString());
			}
		}
		// Tapping the first row must start Commoditylist2 named after that brand, with products in
		// it.
		list.performItemClick(adapter.getView(0, null, list), 0, 0);
		Intent intent = shadowOf(brands).getNextStartedActivity();
		assertEquals(Commoditylist2.class.getName(), intent.getComponent().getClassName());
		assertEquals(expected.get(0), intent.getStringExtra("name"));
		assertTrue(products(intent) > 0);
	}

	@Test
	public void brandLettersMoveTheListOnlyToALetterWithBrands() throws Exception {
		Activity brands = TestSupport.open(TestSupport.tap(search, search.findViewById(R.id.activity_commodityfiltrate_rl_brand)));
		final ListView list = (ListView) brands.findViewById(R.id.commoditybrand_list);
		loaded(list);
		List<String> names = groupNames("1");
		names.sort(String.CASE_INSENSITIVE_ORDER);
		// initials holds one upper-cased letter per brand in list order, so indexOf a letter gives
		// the position of its first brand: for Aa, ab, Bc it is "AAB", and B maps to 2.
		StringBuilder letters = new StringBuilder();
		for (String name : names) {
			letters.append(Character.toUpperCase(name.charAt(0)));
		}
		final String initials = letters.toString();
		// The letter keys are looked up by tag in the list's parent view, where the index sits
		// with the list.
		View menu = (View) list.getParent();
		// the last brand's letter: marked, and the list moves to its first brand
		final char with = initials.charAt(initials.length() - 1);
		// The static getPositionForSection must agree with the first index of the letter in
		// initials.
		assertEquals(initials.indexOf(with), CommodityBrand.getPositionForSection(with));
		TextView key = (TextView) menu.findViewWithTag(String.valueOf(with));
		key.performClick();
		// The pressed key gets a background and another key keeps none; B is the key checked when
		// the pressed letter is A.
		assertNotNull(key.getBackground());
		assertNull(((TextView) menu.findViewWithTag(with == 'A' ? "B" : "A")).getBackground());
		// The selection does not change at once, so the test idles until it reaches the letter's
		// first brand.
		TestSupport.idleUntil(() -> list.getSelectedItemPosition() == initials.indexOf(with));
		// a letter without brands: -1, and the list stays
		char without = 'A';
		// Steps up from A to the first letter that no brand starts with.
		while (initials.indexOf(without) >= 0) {
			without++;
		}
		assertEquals(-1, CommodityBrand.getPositionForSection(without));
		menu.findViewWithTag(String.valueOf(without)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the selection must still be at the earlier letter's position, so a -1
		// section leaves the list where it was.
		assertEquals(initials.indexOf(with), list.getSelectedItemPosition());
	}

	@Test
	public void moreTabShowsItsTitleAndTheVersion() {
		// The activity opened from mEIntent must be a MoreFragment. Its title must match the
		// more_setting string resource and its version label must read 1.0.
		Activity more = TestSupport.openTab(MainActivity.mEIntent);
		assertTrue(more instanceof MoreFragment);
		assertEquals(more.getString(R.string.more_setting), ((TextView) more.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("1.0", ((TextView) more.findViewById(R.id.tv_version)).getText().toString());
	}
}
