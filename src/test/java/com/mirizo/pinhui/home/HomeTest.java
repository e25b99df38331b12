/*
 * Robolectric tests that drive the home screen, the product lists, the product detail and the
 * screens it opens, and compare what their views show with the JSON answers that TestSupport.ask
 * returns for the same endpoint and parameters. The helpers chain together: list opens a list
 * screen and waits for its first page, detail uses list to find a product by name and opens its
 * row, and scrollToEnd asks a list for its next page and waits for that request to finish.
 * allPages builds the expected contents of a paged list by asking the server for one page after
 * another. The home field is set anew before each test and is shared only within that test.
 */
package com.mirizo.pinhui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.TestSupport;
import com.mirizo.pinhui.bean.CommoditylistSalesvo;
import com.mirizo.pinhui.home.view.ShopView;
import com.mirizo.pinhui.user.LoginFragment;
import com.mirizo.pinhui.util.HomeGuideGalleryUtil;
import com.mirizo.pinhui.util.ParticularGuideGalleryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab and the product screens, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The activity returned by TestSupport.startApp; tests that check home-screen views look them
	 * up here, and the others use it only as the Context for their intents.
	 */
	private Activity home;

	@Before
	public void setUp() throws Exception {
		// freshServer is called before startApp, so the app's first loads happen after it.
		TestSupport.freshServer();
		home = TestSupport.startApp();
	}

	/**
	 * Keeps the array's order, so the result can be compared with assertEquals against what a
	 * screen shows in order; an empty array gives an empty list, and an element without
	 * "commodityname" makes getString throw.
	 */
	private static List<String> names(JSONArray products) throws Exception {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < products.length(); i++) {
			names.add(products.getJSONObject(i).getString("commodityname"));
		}
		return names;
	}

	private static int resOf(Drawable drawable) {
		// Robolectric records the resource a drawable was made from, so tests can tell which
		// picture a view shows by its id instead of comparing pixels.
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** How many of the dots show the marked picture (the one on show). */
	private static int marked(LinearLayout dots, int res) {
		// Tests assert that this count is 1, which proves that exactly one dot is marked and not
		// merely that some dot is.
		int marked = 0;
		for (int i = 0; i < dots.getChildCount(); i++) {
			marked += resOf(dots.getChildAt(i).getBackground()) == res ? 1 : 0;
		}
		return marked;
	}

	/** Opens a product list and waits for its first page. */
	private static ListView list(Class<?> cls, String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
		// TestSupport.open returns the started activity, and the list is looked up in it.
		final ListView lv = (ListView) TestSupport.open(intent).findViewById(R.id.commoditylist_sales_listview);
		// The adapter is set only once the screen has data to show, so a non-null adapter marks
		// the arrival of the first page.
		TestSupport.idleUntil(() -> lv.getAdapter() != null);
		return lv;
	}

	/** The names a list shows (its footer left out). */
	private static List<String> shown(ListView lv) {
		List<String> names = new ArrayList<String>();
		// Once a footer is added, the ListView's adapter also counts it; for example, 10 products
		// and 1 footer give a count of 11 and the loop reads 10. Reading starts at index 0, which
		// assumes the list has no header views.
		for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
			names.add(((CommoditylistSalesvo) lv.getAdapter().getItem(i)).getCommodityname());
		}
		return names;
	}

	/** Scrolls the list to its end as a finger would leave it there; waits until the page asked for is answered. */
	private static void scrollToEnd(ListView lv) throws Exception {
		TestSupport.scrollToEnd(lv);
		// The main looper is run first, so the scroll callbacks have started the request and shown
		// its dialog before the wait below checks the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The names of every page of the product list that the server gives for these key/value pairs. */
	private static List<String> allPages(String... query) throws Exception {
		List<String> all = new ArrayList<String>();
		// The copy has two extra slots for the page pair. For example, ("groupid","1") becomes
		// ["groupid","1","page","1"], then "2" in the last slot, and so on, while allPages() with
		// no arguments sends only ["page","n"].
		String[] paged = Arrays.copyOf(query, query.length + 2);
		paged[query.length] = "page";
		for (int page = 1;; page++) {
			paged[query.length + 1] = String.valueOf(page);
			// optJSONArray gives null when "data" is missing or is not an array, so the loop ends
			// at the first page without data, and that page adds nothing.
			JSONArray data = TestSupport.ask("/liebiao/liebiao.ashx", paged).optJSONArray("data");
			if (data == null) {
				return all;
			}
			all.addAll(names(data));
		}
	}

	/** Finds the product by its name through the list screen and opens its details from its row. */
	private static CommodityParticular detail(String name) {
		ListView lv = list(Commoditylist.class, "name", name);
		Activity screen = (Activity) lv.getContext();
		// The first row is clicked, so the name must match the wanted product first in the search
		// results.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// getNextStartedActivity takes the intent the row click started, and open starts the
		// detail screen from it.
		final CommodityParticular detail = TestSupport.open(shadowOf(screen).getNextStartedActivity());
		final TextView money = (TextView) detail.findViewById(R.id.commodityparticular_tv_money);
		// The price is filled only when the product's details arrive, so non-empty text means the
		// screen is ready to read.
		TestSupport.idleUntil(() -> money.getText().length() > 0);
		return detail;
	}

	private static void idleUntilToast(final String text) {
		// The match is on exact text of the latest toast only, so an earlier toast with the same
		// text also satisfies it; the share test resets toasts for that reason.
		TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void homeShowsBannerAdsCentreAndStrips() throws Exception {
		// The test asks for the same answer the home screen loads, so that it can check every part
		// against it.
		JSONObject answer = TestSupport.ask("/home/home.ashx");
		final LinearLayout baijiu = (LinearLayout) home.findViewById(R.id.shoppingnewtakeaddress_listview2);
		final LinearLayout hongjiu = (LinearLayout) home.findViewById(R.id.shoppingnewtakeaddress_listview4);
		final LinearLayout yangjiu = (LinearLayout) home.findViewById(R.id.shoppingnewtakeaddress_listview5);
		final ImageView centre = (ImageView) home.findViewById(R.id.list_homepage_img_leftbig);
		final ImageView ad = (ImageView) home.findViewById(R.id.shoppingnewtakeaddress_img_all2);
		// The test waits until all three strips have cards, the centre picture has a tag, and the
		// ad has left the logo placeholder, which shows that each part of the answer has been
		// applied.
		TestSupport.idleUntil(() -> yangjiu.getChildCount() > 0 && hongjiu.getChildCount() > 0 && baijiu.getChildCount() > 0
				&& centre.getTag() != null && resOf(ad.getDrawable()) != R.drawable.logo);

		// the banner: one dot per picture, the first marked
		HomeGuideGalleryUtil gallery = (HomeGuideGalleryUtil) home.findViewById(R.id.image_wall_gallery);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.gallery_point_linear);
		int top = answer.getJSONArray("datatop").length();
		assertEquals(top, gallery.getAdapter().getCount());
		assertEquals(top, dots.getChildCount());
		assertEquals(1, marked(dots, R.drawable.dot_true));

		// the three strips, as cards of the categories' products
		String[] keys = { "databj", "datahj", "datayj" };
		LinearLayout[] strips = { baijiu, hongjiu, yangjiu };
		for (int s = 0; s < 3; s++) {
			List<String> cards = new ArrayList<String>();
			for (int i = 0; i < strips[s].getChildCount(); i++) {
				cards.add(((TextView) strips[s].getChildAt(i).findViewById(R.id.list_commoditylist_tv_name22)).getText().toString());
			}
			// The keys map to the strips by index: databj to listview2, datahj to listview4, and
			// datayj to listview5; the names must match in order.
			assertEquals(names(answer.getJSONArray(keys[s])), cards);
		}
		JSONObject first = answer.getJSONArray("databj").getJSONObject(0);
		ShopView card = (ShopView) baijiu.getChildAt(0);
		// On home cards the price has a space after ￥, while list rows have none.
		assertEquals("￥ " + first.get("commoditymoney"), ((TextView) card.findViewById(R.id.textView2)).getText().toString());
		TextView original = (TextView) card.findViewById(R.id.textView3);
		assertEquals("￥ " + first.get("originalprice"), original.getText().toString());
		assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// tap returns the intent started by the click on the card's inner view, and the intent
		// carries the product as a serializable CommoditylistSalesvo.
		Intent opened = TestSupport.tap(home, card.getRlt());
		assertEquals(CommodityParticular.class.getName(), opened.getComponent().getClassName());
		assertEquals(first.getString("commodityid"),
				((CommoditylistSalesvo) opened.getSerializableExtra("commoditylistSalesvo")).getCommodityid());

		// the centre pictures open their pages
		int[] centres = { R.id.list_homepage_img_leftbig, R.id.list_homepage_img_righttop, R.id.list_homepage_img_rightbottom };
		// Centre picture i maps to datacenter[i]: the large left picture is 0, the top right is 1,
		// and the bottom right is 2. Each opens HomeWebView with that entry's content.
		for (int i = 0; i < 3; i++) {
			Intent preview = TestSupport.tap(home, home.findViewById(centres[i]));
			assertEquals(HomeWebView.class.getName(), preview.getComponent().getClassName());
			assertEquals(answer.getJSONArray("datacenter").getJSONObject(i).getString("content"),
					((CommoditylistSalesvo) preview.getSerializableExtra("commoditylistSalesvo")).getContent());
		}

		// the banner turns by itself after 5 s, one picture filling it, and marks the dot under it
		final HomeGuideGalleryUtil g = gallery;
		// The test waits for the gallery itself to move to item 1, then for dot 1 to switch
		// picture, because the dot changes after the selection.
		TestSupport.idleUntil(() -> g.getSelectedItemPosition() == 1);
		TestSupport.idleUntil(() -> resOf(dots.getChildAt(1).getBackground()) == R.drawable.dot_true);
		assertEquals(1, marked(dots, R.drawable.dot_true));
		// The selected view being as wide as the gallery shows that a single picture fills the
		// banner.
		assertEquals(g.getWidth(), g.getSelectedView().getWidth());
	}

	@Test
	public void searchFieldAndCategoriesOpenTheLists() {
		EditText field = (EditText) home.findViewById(R.id.shoppingnewtakeaddress_et_address);
		View go = home.findViewById(R.id.shoppingnewtakeaddress_img_right);
		// With the field empty, the tap starts nothing, so tap returns null.
		assertNull(TestSupport.tap(home, go));
		field.setText("茅台");
		Intent search = TestSupport.tap(home, go);
		assertEquals(Commoditylist.class.getName(), search.getComponent().getClassName());
		assertEquals("茅台", search.getStringExtra("name"));

		int[] ids = { R.id.shoppingnewtakeaddress_img_all, R.id.shoppingnewtakeaddress_img_white, R.id.shoppingnewtakeaddress_img_red,
				R.id.shoppingnewtakeaddress_img_foreign };
		String[] words = { "全部分类", "白酒", "红酒", "洋酒" };
		for (int i = 0; i < 4; i++) {
			Intent intent = TestSupport.tap(home, home.findViewById(ids[i]));
			// Only the first entry, "全部分类", opens Commoditylist3; the three named categories open
			// Commoditylist, and every entry passes its word as the "name" extra.
			assertEquals((i == 0 ? Commoditylist3.class : Commoditylist.class).getName(), intent.getComponent().getClassName());
			assertEquals(words[i], intent.getStringExtra("name"));
		}
	}

	@Test
	public void listsShowTheMatchingProducts() throws Exception {
		ListView byWord = list(Commoditylist.class, "name", "红酒");
		// A list screen's "name" extra becomes the server's "keyword"; only the first page is
		// compared, because no scrolling happens here.
		assertEquals(names(TestSupport.ask("/liebiao/liebiao.ashx", "keyword", "红酒").getJSONArray("data")), shown(byWord));
		View row = byWord.getAdapter().getView(0, null, byWord);
		JSONObject first = TestSupport.ask("/liebiao/liebiao.ashx", "keyword", "红酒").getJSONArray("data").getJSONObject(0);
		assertEquals("￥" + first.get("commoditymoney"), ((TextView) row.findViewById(R.id.list_commoditylist_tv_price)).getText().toString());
		TextView original = (TextView) row.findViewById(R.id.list_commoditylist_tv_falseprice);
		assertEquals("￥" + first.get("originalprice"), original.getText().toString());
		assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// The grade shows star followed by "分", and the comment count shows goodstarnum followed
		// by "人评论".
		assertEquals(first.get("star") + "分", ((TextView) row.findViewById(R.id.list_commoditylist_tv_grade)).getText().toString());
		assertEquals(first.get("goodstarnum") + "人评论", ((TextView) row.findViewById(R.id.list_commoditylist_tv_comment)).getText().toString());

		// The group id comes from the first group of type 1, and Commoditylist2 passes it as
		// "groupid".
		String groupid = TestSupport.ask("/groups/group.ashx", "type", "1").getJSONArray("data").getJSONObject(0).getString("groupid");
		assertEquals(names(TestSupport.ask("/liebiao/liebiao.ashx", "groupid", groupid).getJSONArray("data")),
				shown(list(Commoditylist2.class, "groupid", groupid)));
		// The whole range in Commoditylist3 matches the list endpoint asked with no parameters.
		assertEquals(names(TestSupport.ask("/liebiao/liebiao.ashx").getJSONArray("data")), shown(list(Commoditylist3.class, "name", "全部分类")));

		Activity screen = (Activity) byWord.getContext();
		byWord.performItemClick(row, 0, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommodityParticular.class.getName(), opened.getComponent().getClassName());
		assertEquals(first.getString("commodityid"),
				((CommoditylistSalesvo) opened.getSerializableExtra("commoditylistSalesvo")).getCommodityid());
	}

	@Test
	public void listAppendsTheNextPageAndStopsAtTheEnd() throws Exception {
		JSONObject answer = TestSupport.ask("/liebiao/liebiao.ashx", "keyword", "白酒");
		// A page count of exactly 2 fixes the case: one scroll must append page 2, and a second
		// scroll must find no page 3 and leave the rows unchanged.
		assertEquals(2, answer.getInt("pageCount"));
		List<String> all = names(answer.getJSONArray("data"));
		all.addAll(names(TestSupport.ask("/liebiao/liebiao.ashx", "keyword", "白酒", "page", "2").getJSONArray("data")));
		ListView lv = list(Commoditylist.class, "name", "白酒");
		scrollToEnd(lv);
		assertEquals(all, shown(lv));
		scrollToEnd(lv);
		assertEquals(all, shown(lv));

		// a group's list and the whole range page the same way
		ListView[] lists = { list(Commoditylist2.class, "groupid", "1"), list(Commoditylist3.class, "name", "全部分类") };
		List<?>[] pages = { allPages("groupid", "1"), allPages() };
		for (int i = 0; i < 2; i++) {
			for (int page = 1; page <= 4; page++) {
				scrollToEnd(lists[i]);
			}
			assertEquals(pages[i], shown(lists[i]));
		}
	}

	@Test
	public void leavingTheHomeScreenEndsItsTimerAndItsTimeThread() throws Exception {
		// The thread snapshot is taken before setup, so that only threads started by this screen's
		// create-to-resume cycle are counted.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<HomeFragment> controller = Robolectric.buildActivity(HomeFragment.class).setup();
		List<Thread> started = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Timer-N and Thread-N are the Java default names for a java.util.Timer thread and an
			// unnamed Thread. Exactly one of each is expected, but any other new thread with a
			// default name would change the count.
			if (!before.contains(t) && (t.getName().startsWith("Timer-") || t.getName().startsWith("Thread-"))) {
				started.add(t);
			}
		}
		assertEquals(started.toString(), 2, started.size());
		controller.pause().stop().destroy();
		for (Thread t : started) {
			// Each thread gets up to 5 seconds to stop after destroy before it is judged still
			// alive.
			t.join(5000);
			assertFalse(t.getName(), t.isAlive());
		}
	}

	@Test
	public void detailShowsTheProductAndOpensItsRows() throws Exception {
		CommodityParticular detail = detail("奔富");
		// The product found as "奔富" is order 10, and the rows below expect goodsid "10" to match.
		JSONObject p = TestSupport.ask("/commodity/xiangxi.ashx", "orderid", "10");
		assertEquals(p.getString("commodityname"), ((TextView) detail.findViewById(R.id.commodityparticular_tv_name)).getText().toString());
		assertEquals(p.getString("commoditybrand"), ((TextView) detail.findViewById(R.id.commodityparticular_tv_brand)).getText().toString());
		// getDouble makes the text show a decimal; for example, a price of 599 must read "￥
		// 599.0".
		assertEquals("￥ " + p.getDouble("commoditymeony"), ((TextView) detail.findViewById(R.id.commodityparticular_tv_money)).getText().toString());
		assertEquals("￥ " + p.getDouble("commodityflasemoney"),
				((TextView) detail.findViewById(R.id.commodityparticular_tv_falsemoney)).getText().toString());
		// imglist is a comma-separated list of pictures. More than one is required here, so that
		// there are dots to check and move.
		int pictures = p.getString("imglist").split(",").length;
		assertTrue(pictures > 1);
		ParticularGuideGalleryUtil gallery = (ParticularGuideGalleryUtil) detail.findViewById(R.id.commodityparticular_gallery);
		assertEquals(pictures, gallery.getAdapter().getCount());
		final LinearLayout dots = (LinearLayout) detail.findViewById(R.id.gallery_point_linear);
		assertEquals(pictures, dots.getChildCount());
		// The detail gallery marks its dot with cut2, not with the home banner's dot_true.
		assertEquals(1, marked(dots, R.drawable.cut2));
		assertEquals(gallery.getWidth(), gallery.getSelectedView().getWidth());
		gallery.setSelection(1);
		TestSupport.idleUntil(() -> resOf(dots.getChildAt(1).getBackground()) == R.drawable.cut2);
		assertEquals(1, marked(dots, R.drawable.cut2));
		LinearLayout stars = (LinearLayout) detail.findViewById(R.id.commodityparticular_ll_comment);
		// One star image is shown per point of xing, and a full star uses star1.
		assertEquals(p.getInt("xing"), stars.getChildCount());
		assertEquals(R.drawable.star1, resOf(((ImageView) stars.getChildAt(0)).getDrawable()));
		assertEquals(p.getString("commoditypinglun"), ((TextView) detail.findViewById(R.id.commodityparticular_tv_rennum)).getText().toString());
		// The score is the integer quotient of pinglun by haoping; for example, 7 and 2 give "3".
		// commodityhaoping must be non-zero, or the division throws.
		assertEquals(String.valueOf(p.getInt("commoditypinglun") / p.getInt("commodityhaoping")),
				((TextView) detail.findViewById(R.id.commodityparticular_tv_fennum)).getText().toString());

		// Both the introduction row and the reviews row pass the product id as "goodsid".
		Intent intro = TestSupport.tap(detail, detail.findViewById(R.id.commodityparticular_rl_content));
		assertEquals(CommditCommentintRoduce.class.getName(), intro.getComponent().getClassName());
		assertEquals("10", intro.getStringExtra("goodsid"));
		Intent reviews = TestSupport.tap(detail, detail.findViewById(R.id.commodityparticular_rl_good));
		assertEquals(CommodityCommentGood.class.getName(), reviews.getComponent().getClassName());
		assertEquals("10", reviews.getStringExtra("goodsid"));
		detail.findViewById(R.id.commodityparticular_img_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// favourite: the heart turns full
		TestSupport.logIn(detail, "demo01", "123456");
		ImageView love = (ImageView) detail.findViewById(R.id.commodityparticular_img_love);
		// The favourite needs a logged-in user, which is why logIn comes first; the heart's
		// background changes only after the success toast.
		love.performClick();
		idleUntilToast("收藏成功!");
		assertEquals(R.drawable.dianzan2, resOf(love.getBackground()));
	}

	@Test
	public void detailBranches() throws Exception {
		// one picture and no stars
		CommodityParticular detail = detail("白云边");
		assertEquals(1, ((ParticularGuideGalleryUtil) detail.findViewById(R.id.commodityparticular_gallery)).getAdapter().getCount());
		assertEquals(0, ((LinearLayout) detail.findViewById(R.id.gallery_point_linear)).getChildCount());
		LinearLayout stars = (LinearLayout) detail.findViewById(R.id.commodityparticular_ll_comment);
		assertEquals(4, stars.getChildCount());
		assertEquals(R.drawable.star4, resOf(((ImageView) stars.getChildAt(0)).getDrawable()));

		// add to cart: logged out, in, and again
		View add = detail.findViewById(R.id.addcart);
		// When no user is logged in, adding to the cart opens the login screen instead of adding.
		assertEquals(LoginFragment.class.getName(), TestSupport.tap(detail, add).getComponent().getClassName());
		String userid = TestSupport.logIn(detail, "demo01", "123456");
		add.performClick();
		idleUntilToast("添加成功!");
		// A second add of the same product is refused with a toast, and the cart's newest entry is
		// the product added once.
		add.performClick();
		idleUntilToast("你的购物车已有该商品!");
		JSONArray cart = TestSupport.ask("/cart/cart.ashx", "userid", userid).getJSONArray("data");
		assertEquals("白云边12年陈酿", cart.getJSONObject(cart.length() - 1).getString("commodityname"));
	}

	@Test
	public void introductionShowsTheDetails() throws Exception {
		final CommditCommentintRoduce intro = TestSupport.open(new Intent(home, CommditCommentintRoduce.class).putExtra("goodsid", "8"));
		final TextView spec = (TextView) intro.findViewById(R.id.commditcommentintroduce_tv_guigei);
		TestSupport.idleUntil(() -> spec.getText().length() > 0);
		JSONObject p = TestSupport.ask("/commodity/detailed.ashx", "goodsid", "8");
		// Each value is shown behind its Chinese label, for example "规格:" followed by
		// specifications.
		assertEquals("规格:" + p.getString("specifications"), spec.getText().toString());
		assertEquals("酒精度:" + p.getString("alcohol"), ((TextView) intro.findViewById(R.id.commditcommentintroduce_tv_jiujingdu)).getText().toString());
		assertEquals("产地:" + p.getString("origin"), ((TextView) intro.findViewById(R.id.commditcommentintroduce_tv_nianfen)).getText().toString());
		assertEquals("适宜场合:" + p.getString("characteristics"),
				((TextView) intro.findViewById(R.id.commditcommentintroduce_tv_tiaojian)).getText().toString());
	}

	@Test
	public void reviewsListTheProductsReviews() throws Exception {
		CommodityCommentGood screen = TestSupport.open(new Intent(home, CommodityCommentGood.class).putExtra("goodsid", "8"));
		final ListView lv = (ListView) screen.findViewById(R.id.gommoditgommentgood_listview);
		TestSupport.idleUntil(() -> lv.getAdapter() != null);
		JSONArray data = TestSupport.ask("/commodity/pinglun.ashx", "goodsid", "8").getJSONArray("data");
		// The adapter count is compared directly, so this list must have no footer or header;
		// every row is then checked in order.
		assertEquals(data.length(), lv.getAdapter().getCount());
		for (int i = 0; i < data.length(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			assertEquals(data.getJSONObject(i).getString("name"), ((TextView) row.findViewById(R.id.list_commditcomment_name)).getText().toString());
			assertEquals(data.getJSONObject(i).getString("content"),
					((TextView) row.findViewById(R.id.list_commditcomment_content)).getText().toString());
		}
	}

	@Test
	public void previewShowsTheCentreItemsPage() throws Exception {
		// The top-right picture is centre item 1, whose content the preview must load.
		final ImageView centre = (ImageView) home.findViewById(R.id.list_homepage_img_righttop);
		TestSupport.idleUntil(() -> centre.getTag() != null);
		HomeWebView preview = TestSupport.open(TestSupport.tap(home, centre));
		WebView web = (WebView) preview.findViewById(R.id.home_webview);
		// The page is loaded as data through loadDataWithBaseURL, which the shadow records; so the
		// check compares the loaded data with datacenter[1]'s content.
		assertEquals(TestSupport.ask("/home/home.ashx").getJSONArray("datacenter").getJSONObject(1).getString("content"),
				shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void eachShareEntrySharesTheTextAndAScreenshot() throws Exception {
		int[] entries = { R.id.text_menu_title_xin, R.id.text_menu_title_qqkj, R.id.text_menu_title_txwb, R.id.text_menu_title_wx,
				R.id.text_menu_title_wxpyx, R.id.text_menu_title_douban, R.id.text_menu_title_email, R.id.text_menu_title_msg };
		// the screenshot is kept on the device's SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (int entry : entries) {
			// Toasts are reset, so that the previous entry's "分享成功" cannot satisfy the wait below.
			ShadowToast.reset();
			// Sharing finishes the detail screen, so each entry opens a fresh one.
			CommodityParticular detail = detail("拉菲");
			detail.findViewById(R.id.commodityparticular_img_share).performClick();
			Dialog sheet = ShadowDialog.getLatestDialog();
			sheet.findViewById(entry).performClick();
			assertFalse(sheet.isShowing());
			idleUntilToast("分享成功");
			assertTrue(detail.isFinishing());
			Intent chooser = shadowOf(detail).getNextStartedActivity();
			// The started intent is a chooser wrapping an ACTION_SEND intent, with the shared text
			// and a PNG screenshot as its stream.
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("分享成功", send.getStringExtra(Intent.EXTRA_TEXT));
			assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".png"));
		}
	}
}
