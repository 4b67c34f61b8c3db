package balo.app.monngonmoingay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import balo.app.monngonmoingay.R;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity main;
	int shownDuringSplash;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shownDuringSplash = displayed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
	}

	static GridView grid(MainActivity main) {
		return (GridView) main.findViewById(R.id.gridViewWebSite);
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
		assertEquals(1, displayed());
		ListAdapter cells = grid(main).getAdapter();
		assertEquals(12, cells.getCount());
		View first = cells.getView(0, null, grid(main));
		assertEquals("Canh", ((TextView) first.findViewById(R.id.grid_item_label)).getText());
		assertIcon(R.drawable.canh, first);
		View last = cells.getView(11, null, grid(main));
		assertEquals("Đánh Giá", ((TextView) last.findViewById(R.id.grid_item_label)).getText());
		assertNotNull(adView().getLastRequest());
	}

	private void assertIcon(int drawable, View cell) {
		Drawable icon = ((ImageView) cell.findViewById(R.id.grid_item_image)).getDrawable();
		assertEquals(drawable, shadowOf(icon).getCreatedFromResId());
	}
}
