/*
 * Shows a swipeable series of recipe pages for one dish type, starting at the item the caller
 * chose, with a header image, a star for bookmarking the current page and a share button. onCreate
 * reads the list and position from the intent, builds the pager and syncs image and star for the
 * first page; each page change repeats that sync. Bookmarks are kept as strings of type plus
 * position, loaded from and saved to a text file. While the activity runs, each connectivity
 * broadcast shows an interstitial ad if one has loaded and the device is online.
 */
package balo.app.monngonmoingay.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import balo.app.monngonmoingay.R;
import balo.app.monngonmoingay.adapter.FrameAdapter;
import balo.app.monngonmoingay.mode.ObjectMonNgon;
import balo.app.monngonmoingay.parse.CheckConection;
import balo.app.monngonmoingay.utils.FileUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DetailActivity extends FragmentActivity {
	/**
	 * myPosition is the page now shown; myNumber is the page count, taken from the list size.
	 */
	int myPosition, myNumber;
	String mytype;
	FrameAdapter adapter;
	/**
	 * True when the current page is bookmarked; set on every page sync and flipped by
	 * onClickBookMask.
	 */
	Boolean book = true;
	ViewPager viewpager;
	ArrayList<String> lstBookMask;
	ImageView ivPages, ivStart;
	ArrayList<Object> lstMonNgon;
	CheckConection online;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private InterstitialAd interstitial;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	static DisplayImageOptions mOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail);
		// The caller must put a bundle under "extra" holding the start position, the type folder
		// name and a serializable list of items; without that bundle the next line throws.
		Bundle myBundle = getIntent().getBundleExtra("extra");
		myPosition = myBundle.getInt("mypossion");
		mytype = myBundle.getString("mytype");
		lstMonNgon = (ArrayList<Object>) myBundle.getSerializable("objects");
		myNumber = lstMonNgon.size();

		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().displayer(new SimpleBitmapDisplayer())
				.build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		viewpager = (ViewPager) findViewById(R.id.viewPager1);
		ivPages = (ImageView) findViewById(R.id.ivPages);
		ivStart = (ImageView) findViewById(R.id.ivStart);

		online = new CheckConection(getApplicationContext());
		lstBookMask = new ArrayList<String>();
		lstBookMask.addAll(getListBookMask());

		adapter = new FrameAdapter(getSupportFragmentManager());
		adapter.setmCount(myNumber);
		adapter.setLink("file:///android_asset/" + mytype + "/");
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(myPosition);

		viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				myPosition = position;
				// The image URL comes from the item at this page; a failed cast or an out-of-range
				// index falls back to the launcher icon.
				try {
					imageLoader.displayImage(
							((ObjectMonNgon) lstMonNgon.get(myPosition))
									.getImg(), ivPages, mOptions,
							animateFirstListener);
				} catch (Exception e) {
					ivPages.setImageResource(R.drawable.ic_launcher);
				}
				// Bookmark keys join type and position with no separator, e.g. type "kho" at
				// position 3 gives "kho3".
				if (lstBookMask.contains(mytype + myPosition)) {
					ivStart.setImageResource(R.drawable.stared);
					book = true;
				} else {
					ivStart.setImageResource(R.drawable.star);
					book = false;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Same sync as onPageSelected, done here for the start page because the listener was
		// attached after setCurrentItem and has not run for it.
		try {
			imageLoader.displayImage(
					((ObjectMonNgon) lstMonNgon.get(myPosition)).getImg(),
					ivPages, mOptions, animateFirstListener);
		} catch (Exception e) {
			ivPages.setImageResource(R.drawable.ic_launcher);
		}
		if (lstBookMask.contains(mytype + myPosition)) {
			ivStart.setImageResource(R.drawable.stared);
			book = true;
		} else {
			ivStart.setImageResource(R.drawable.star);
			book = false;
		}

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admobinapp));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	/**
	 * Shows the ad only once it has finished loading; otherwise the call does nothing.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	// danh sach book da danh dau
	public ArrayList<String> getListBookMask() {
		// Reads the saved keys as one space-separated string, e.g. "kho3 canh0" gives [kho3,
		// canh0]; an unreadable file or blank content yields an empty list, and doubled spaces
		// give empty entries.
		ArrayList<String> lst = new ArrayList<String>();
		String strList = "";
		try {
			strList = FileUtils.onClickReadSDCard("balovuadaubep.txt");
		} catch (Exception e) {
		}
		if (strList.trim().isEmpty())
			return lst;
		else {
			String[] mang = strList.split(" ");
			for (int i = 0; i < mang.length; i++)
				lst.add(mang[i]);
			return lst;
		}
	}

	public void onClickShare(View view) {
		try {
			// With no connection an alert is shown instead of opening the share page; any
			// exception is swallowed.
			if (online.checkMobileInternetConn()) {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://www.facebook.com/sharer/sharer.php?u="
								+ getString(R.string.myapp)));
				startActivity(intent);
			} else
				addAlertDialogNull().show();
		} catch (Exception e) {

		}
	}

	private AlertDialog addAlertDialogNull() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("FC");
		builder.setMessage(getString(R.string.internet));
		builder.setCancelable(false);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		return builder.create();
	}

	public void onClickBookMask(View view) {
		try {
			// Toggles the current page's key in the list, then rewrites the whole list to the file
			// so the star state is found again on the next load; remove drops only the first
			// matching key.
			if (!book) {
				ivStart.setImageResource(R.drawable.stared);
				lstBookMask.add(mytype + myPosition);
				book = true;
				Toast.makeText(this, getString(R.string.yeuthich),
						Toast.LENGTH_SHORT).show();
			} else {
				ivStart.setImageResource(R.drawable.star);
				lstBookMask.remove(mytype + myPosition);
				book = false;
				Toast.makeText(this, getString(R.string.koyeuthich),
						Toast.LENGTH_SHORT).show();
			}
			// luu vào file
			FileUtils.onClickWriteSDCard(lstBookMask, "balovuadaubep.txt");
		} catch (Exception e) {

		}
	}

	public void onClickBackList(View view) {
		finish();
	}

	BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each connectivity change shows the interstitial when online, or a toast when not.
			if (online.checkMobileInternetConn()){
				displayInterstitial();	
			}
			else
				Toast.makeText(DetailActivity.this,getString(R.string.internetnot), Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onResume() {
		registerReceiver(mNetworkReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mNetworkReceiver);
		super.onDestroy();
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading in this activity;
	 * later loads of the same URI show without the fade.
	 */
	private class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
