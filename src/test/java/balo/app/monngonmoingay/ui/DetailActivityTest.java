/*
 * Robolectric tests of the dish detail screen, reached the way a user gets there. setup starts the
 * main screen, runs past its splash and opens the first category, canh. Each test then taps a dish
 * and builds DetailActivity from the intent that tap produced. Helpers read a pager page's WebView
 * URL through the fragment tag the pager adapter assigns, read the star icon's resource id, and
 * set the connectivity state. The tests cover paging, toggling the bookmark through the star,
 * sharing online and offline, and the interstitial on network changes.
 */
package balo.app.monngonmoingay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import balo.app.monngonmoingay.R;
import balo.app.monngonmoingay.utils.FileUtils;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	/**
	 * Kept as a controller so a test can pause and resume the home screen and make the list
	 * refresh its stars.
	 */
	ActivityController<MainActivity> home;
	ListView list;
	/**
	 * Kept so a second DetailActivity can be built from the same intent.
	 */
	Intent opened;
	DetailActivity detail;

	@Before
	public void start() throws Exception {
		home = Robolectric.buildActivity(MainActivity.class).setup();
		// Advancing the clock 4 s lets the splash give way to the grid before a category can be
		// tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		list = MainActivityTest.openCategory(home.get(), 0);
	}

	/** Taps the dish at position in the canh list and starts the screen it asks for. */
	private void openDish(int position) {
		// Fires the list's item-click listener as a tap would; a null view is enough for it.
		list.performItemClick(null, position, 0);
		// Robolectric does not start the requested activity. The intent is taken from the shadow
		// and built by hand on the next line.
		opened = shadowOf(home.get()).getNextStartedActivity();
		detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
		// Lets the ViewPager create its first page fragments before the helpers look them up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String pageUrl(int position) {
		// The tag format android:switcher:<pager id>:<position> is how FragmentPagerAdapter names
		// its fragments, so it finds the page at that position.
		ViewGroup frame = (ViewGroup) detail.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager1 + ":" + position).getView();
		// The page's WebView is the first child of the fragment's view.
		WebView page = (WebView) frame.getChildAt(0);
		return shadowOf(page).getLastLoadedUrl();
	}

	private int star() {
		ImageView star = (ImageView) detail.findViewById(R.id.ivStart);
		// Returns the drawable resource the icon was loaded from, which tells the star and stared
		// icons apart.
		return shadowOf(star.getDrawable()).getCreatedFromResId();
	}

	private void setOnline(boolean online) {
		ConnectivityManager network = (ConnectivityManager) detail
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clears the mobile network so only the wifi entry decides whether the screen sees a
		// connection.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// Online gives a connected wifi info; offline leaves no wifi info at all.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, online ? ShadowNetworkInfo.newInstance(
				DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED) : null);
	}

	@Test
	public void tappedDishShowsItsPageImageAndStarAndSwipesToTheNext() throws Exception {
		// Bookmarks use type plus 0-based position, so "canh1" marks the second dish (2.html) and
		// leaves the tapped first dish unstarred.
		FileUtils.onClickWriteSDCard(new ArrayList<String>(Arrays.asList("canh1")), "balovuadaubep.txt");
		openDish(0);
		assertEquals("file:///android_asset/canh/1.html", pageUrl(0));
		assertEquals(R.drawable.star, star());
		ImageView image = (ImageView) detail.findViewById(R.id.ivPages);
		// The page image arrives from another thread. It is done when the drawable no longer comes
		// from a resource id and its id reads -1.
		MainActivityTest.waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
		assertEquals(-1, shadowOf(image.getDrawable()).getCreatedFromResId());

		((ViewPager) detail.findViewById(R.id.viewPager1)).setCurrentItem(1);
		// Lets the page change reach the star icon before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("file:///android_asset/canh/2.html", pageUrl(1));
		assertEquals(R.drawable.stared, star());

		// The back button on this screen finishes it.
		MainActivityTest.click(detail, "Về");
		assertTrue(detail.isFinishing());
	}

	@Test
	public void starTogglesTheBookmarkFileAndTheListShowsIt() {
		openDish(1);
		detail.findViewById(R.id.ivStart).performClick();
		assertEquals(detail.getString(R.string.yeuthich), ShadowToast.getTextOfLatestToast());
		// Starring dish 1 writes its key, "canh1", to the bookmark file.
		assertEquals("canh1", FileUtils.onClickReadSDCard("balovuadaubep.txt"));
		// Pausing and resuming the home screen makes its list re-read the bookmarks, so the star
		// moves to row 1 only.
		home.pause().resume();
		assertEquals(View.INVISIBLE, MainActivityTest.row(list, 0).findViewById(R.id.ivStar).getVisibility());
		assertEquals(View.VISIBLE, MainActivityTest.row(list, 1).findViewById(R.id.ivStar).getVisibility());

		// A new detail screen built from the same intent reads the file and starts starred.
		detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
		assertEquals(R.drawable.stared, star());
		detail.findViewById(R.id.ivStart).performClick();
		assertEquals(R.drawable.star, star());
		assertEquals(detail.getString(R.string.koyeuthich), ShadowToast.getTextOfLatestToast());
		// Un-starring removes the key, so the file reads back with nothing in it.
		assertEquals("", FileUtils.onClickReadSDCard("balovuadaubep.txt"));
	}

	@Test
	public void shareOpensTheSharerOnlineAndWarnsOffline() {
		openDish(0);
		MainActivityTest.click(detail, "Chia sẻ");
		// Before any connectivity change, sharing opens the Facebook sharer with the app link as
		// u.
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + detail.getString(R.string.myapp),
				shadowOf(detail).getNextStartedActivity().getDataString());

		setOnline(false);
		MainActivityTest.click(detail, "Chia sẻ");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("FC", shadowOf(dialog).getTitle());
		assertEquals(detail.getString(R.string.internet), shadowOf(dialog).getMessage());
		// Offline, sharing shows the dialog and starts no activity.
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void networkChangeShowsTheLoadedInterstitialOnlyWhenOnline() throws Exception {
		openDish(0);
		// The interstitial is private, so it is read by reflection to check whether it was shown.
		Field field = DetailActivity.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		InterstitialAd interstitial = (InterstitialAd) field.get(detail);

		setOnline(false);
		// The connectivity broadcast is delivered on the main looper, so the looper is idled
		// before checking.
		detail.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(detail.getString(R.string.internetnot), ShadowToast.getTextOfLatestToast());
		assertFalse(interstitial.isShown());

		setOnline(true);
		detail.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// Once connected, the interstitial the screen had already loaded is shown.
		assertTrue(interstitial.isShown());
	}
}
