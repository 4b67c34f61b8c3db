/*
 * Robolectric tests of the main screen. Its ViewFlipper shows the splash as child 0, the category
 * grid as child 1 and a category's dishes as child 2. setup records the child showing before the
 * looper runs, then advances 4 s so the splash ends. The static helpers openCategory, waitFor,
 * grid, row and click are shared with DetailActivityTest; openCategory needs the grid showing and
 * uses waitFor to sync with dish parsing done off the main thread. The tests cover grid contents,
 * recycled cells, dish order, search, tapping after a search, back handling, rating and
 * double-back exit.
 */
package balo.app.monngonmoingay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import balo.app.monngonmoingay.R;
import balo.app.monngonmoingay.mode.ObjectMonNgon;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity main;
	/**
	 * Captured before idling, while the splash is still the shown child.
	 */
	int shownDuringSplash;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shownDuringSplash = displayed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
	}

	/** Taps the category at position and waits for its dishes, parsed off the UI thread. */
	static ListView openCategory(MainActivity main, int position) throws InterruptedException {
		ListView list = (ListView) main.findViewById(R.id.lvMonNgon);
		// The list gets a new adapter when the parsed dishes arrive, so comparing against the old
		// one shows when loading is done.
		ListAdapter before = list.getAdapter();
		grid(main).performItemClick(null, position, 0);
		waitFor(() -> list.getAdapter() != before);
		return list;
	}

	/** Runs the main looper for up to 5 s until work posted from another thread is done. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, 5 s in all. Running out does not fail here; the caller's
		// assertions catch it.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			// Runs whatever the other thread posted to the main looper since the last round.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static GridView grid(MainActivity main) {
		return (GridView) main.findViewById(R.id.gridViewWebSite);
	}

	static View row(ListView list, int position) {
		// A null convertView forces a freshly bound row, so nothing carries over from a recycled
		// one.
		return list.getAdapter().getView(position, null, list);
	}

	static void click(android.app.Activity main, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Collects views whose text contains the given text, ignoring case. get(0) throws when
		// nothing matches, which fails the test.
		main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private List<String> shown(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) row(list, i).findViewById(R.id.tvShow)).getText().toString());
		}
		return titles;
	}

	private int displayed() {
		return ((ViewFlipper) main.findViewById(R.id.viewFliper)).getDisplayedChild();
	}

	private AdView adView() {
		return (AdView) main.findViewById(R.id.adView);
	}

	@Test
	public void splashGivesWayToTheGridOfTwelveCategories() {
		assertEquals(0, shownDuringSplash);
		// After 4 s the grid, child 1, is shown.
		assertEquals(1, displayed());
		ListAdapter cells = grid(main).getAdapter();
		// Twelve categories: position 0 is Canh and position 11, Đánh Giá, is the rating entry
		// used by rateOpensTheStorePage.
		assertEquals(12, cells.getCount());
		View first = cells.getView(0, null, grid(main));
		assertEquals("Canh", ((TextView) first.findViewById(R.id.grid_item_label)).getText());
		assertIcon(R.drawable.canh, first);
		View last = cells.getView(11, null, grid(main));
		assertEquals("Đánh Giá", ((TextView) last.findViewById(R.id.grid_item_label)).getText());
		// A banner request is made once the grid shows.
		assertNotNull(adView().getLastRequest());
	}

	@Test
	public void reusedGridCellShowsItsOwnCategory() {
		GridView grid = grid(main);
		View cell = grid.getAdapter().getView(0, null, grid);
		// Passing a cell as convertView returns that same view rebound to position 6, so label and
		// icon must both be reset.
		assertEquals(cell, grid.getAdapter().getView(6, cell, grid));
		assertEquals("Xào", ((TextView) cell.findViewById(R.id.grid_item_label)).getText());
		assertIcon(R.drawable.xao, cell);
	}

	private void assertIcon(int drawable, View cell) {
		Drawable icon = ((ImageView) cell.findViewById(R.id.grid_item_image)).getDrawable();
		// Compares the resource the icon was created from, not pixels.
		assertEquals(drawable, shadowOf(icon).getCreatedFromResId());
	}

	@Test
	public void tappingACategoryListsItsDishesInFileOrder() throws Exception {
		ListView list = openCategory(main, 0);
		assertEquals(2, displayed());
		assertEquals(Arrays.asList("Canh chua cá lóc", "Canh bí đỏ nấu tôm"), shown(list));
		// The banner is paused while a dish list shows.
		assertTrue(adView().isPaused());
		click(main, "Về");
		// Position 10 is the chè category, checked after returning to the grid.
		list = openCategory(main, 10);
		assertEquals(Arrays.asList("Chè đậu xanh", "Chè chuối"), shown(list));
	}

	@Test
	public void searchKeepsDishesWhoseNameOrTitleHoldsTheText() throws Exception {
		ListView list = openCategory(main, 0);
		EditText search = (EditText) main.findViewById(R.id.edtSearch);
		// Unaccented "bi do" still finds the dish titled with "bí đỏ".
		search.setText("bi do");
		assertEquals(Arrays.asList("Canh bí đỏ nấu tôm"), shown(list));
		// Upper-case text matches regardless of case.
		search.setText("CÁ LÓC");
		assertEquals(Arrays.asList("Canh chua cá lóc"), shown(list));
		search.setText("pizza");
		assertEquals(0, list.getAdapter().getCount());
		// Clearing the search restores both dishes.
		click(main, "Xóa");
		assertEquals("", search.getText().toString());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void tapAfterSearchOpensTheTappedDish() throws Exception {
		ListView list = openCategory(main, 0);
		((EditText) main.findViewById(R.id.edtSearch)).setText("tom");
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
		// Only one row is left after filtering by "tom". Tapping row 0 still sends that dish's
		// position in the full list, 1, along with the full list as objects.
		int position = opened.getBundleExtra("extra").getInt("mypossion");
		assertEquals(1, position);
		ArrayList<?> dishes = (ArrayList<?>) opened.getBundleExtra("extra").getSerializable("objects");
		assertEquals("Canh bí đỏ nấu tôm", ((ObjectMonNgon) dishes.get(position)).getShow());
	}

	@Test
	public void backButtonAndBackKeyReturnToTheGrid() throws Exception {
		openCategory(main, 0);
		((EditText) main.findViewById(R.id.edtSearch)).setText("chua");
		// Going back clears the search and resumes the banner.
		click(main, "Về");
		assertEquals(1, displayed());
		assertEquals("", ((EditText) main.findViewById(R.id.edtSearch)).getText().toString());
		assertFalse(adView().isPaused());

		openCategory(main, 1);
		((EditText) main.findViewById(R.id.edtSearch)).setText("gion");
		// The back key on a dish list also returns to the grid instead of closing the screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, displayed());
		assertEquals("", ((EditText) main.findViewById(R.id.edtSearch)).getText().toString());
		assertFalse(adView().isPaused());
		assertFalse(main.isFinishing());
	}

	@Test
	public void rateOpensTheStorePage() {
		grid(main).performItemClick(null, 11, 0);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The store link is the app's myapp string, opened with ACTION_VIEW, and the grid stays
		// shown.
		assertEquals(main.getString(R.string.myapp), view.getDataString());
		assertEquals(1, displayed());
	}

	@Test
	public void secondBackWithinTwoSecondsExits() {
		pressBack();
		assertEquals(main.getString(R.string.doubleclick), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Advancing 2 s lets the first press lapse, so the next press only warns again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pressBack();
		assertFalse(main.isFinishing());
		pressBack();
		// A third press inside the window finishes the screen.
		assertTrue(main.isFinishing());
	}

	private void pressBack() {
		// Sends both the down and the up event, as a real key press does.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
