/*
 * An Android recipe browser that uses a ViewFlipper as three screens: a fading splash, a grid of
 * twelve categories, and a searchable recipe list. After four seconds the grid is shown and a
 * banner ad is loaded. Tapping a category reads its XML asset into the static filexml, then parses
 * it on a worker thread into lstMonNgon. readAccess must finish before threadLoadData starts,
 * because the parser reads filexml. Whenever the search text, the loaded data or the activity's
 * resume changes, searchData rebuilds the filtered lstSearch and its adapter. Tapping a row opens
 * DetailActivity with the full list.
 */
package balo.app.monngonmoingay.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import balo.app.monngonmoingay.R;
import balo.app.monngonmoingay.adapter.MainAdapter;
import balo.app.monngonmoingay.adapter.MonNgonAdapter;
import balo.app.monngonmoingay.mode.ObjectMonNgon;
import balo.app.monngonmoingay.mode.ObjectType;
import balo.app.monngonmoingay.parse.ParserTruyen;
import balo.app.monngonmoingay.utils.FileUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends Activity {
	/**
	 * Static, so the last parsed XML outlives this activity instance and stays when a later asset
	 * read fails.
	 */
	static String filexml;
	ArrayList<String> lstBookMask;
	ArrayList<ObjectType> lstData = new ArrayList<ObjectType>();
	/**
	 * Volatile because the worker thread replaces it while the UI thread reads it.
	 */
	volatile ArrayList<Object> lstMonNgon;
	String type = "";
	ListView listView;
	MonNgonAdapter adapterMonNgon;
	GridView mGridView;
	EditText edSearch;
	Boolean ok = true;
	Boolean doubleBackToExitPressedOnce = false;
	Animation aniShash;
	ImageView ivShash;
	ViewFlipper vfHome;
	/**
	 * List positions refer to this filtered list, not to lstMonNgon.
	 */
	private ArrayList<Object> lstSearch;
	AdView adView;

	@SuppressWarnings("deprecation")
	private void searchData() {
		// The query is lowercased and trimmed: "  Soup " becomes "soup" and matches a name "Hot
		// Soup". An empty query matches every item, because contains("") is true.
		String textSearch = edSearch.getText().toString().toLowerCase().trim();
		lstSearch = new ArrayList<Object>();
		for (int i = 0; i < lstMonNgon.size(); i++) {
			String name = ((ObjectMonNgon) lstMonNgon.get(i)).getName()
					.toLowerCase();
			String Show = ((ObjectMonNgon) lstMonNgon.get(i)).getShow()
					.toLowerCase();
			if (name.contains(textSearch) || Show.contains(textSearch)) {
				lstSearch.add((lstMonNgon.get(i)));
			}
		}
		// A fresh adapter is built on each call and receives the current bookmarks and category.
		adapterMonNgon = new MonNgonAdapter(MainActivity.this,
				R.layout.activity_list_mon_ngon, lstSearch, lstBookMask,
				type);
		listView.setAdapter(adapterMonNgon);
		adapterMonNgon.setListView(lstSearch);
	}

	public ArrayList<String> getListBookMask() {
		ArrayList<String> lst = new ArrayList<String>();
		String strList = "";
		try {
			// If reading throws, strList stays empty and an empty list is returned.
			strList = FileUtils.onClickReadSDCard("balovuadaubep.txt");
		} catch (Exception e) {
		}
		if (!strList.trim().isEmpty()) {
			// Splitting on one space means "a  b" yields "a", "", "b".
			String[] mang = strList.split(" ");
			for (int i = 0; i < mang.length; i++) {
				lst.add(mang[i]);
			}
			return lst;
		}
		return lst;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		ivShash = (ImageView) findViewById(R.id.ivShash);
		aniShash = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.fade_in);
		ivShash.startAnimation(aniShash);
		vfHome = (ViewFlipper) findViewById(R.id.viewFliper);
		adView = (AdView) this.findViewById(R.id.adView);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				vfHome.setInAnimation(MainActivity.this, R.anim.inback);
				vfHome.setOutAnimation(MainActivity.this, R.anim.outback);
				vfHome.setDisplayedChild(1);
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("89F964AE684941488322ADAD8577BD4D")
						.build();
				adView.loadAd(adRequest);
				
			}
		}, 4000);
		// Must run before MainAdapter is built, since the adapter takes lstData as it stands.
		doFakeData();
		mGridView = (GridView) findViewById(R.id.gridViewWebSite);
		edSearch = (EditText) findViewById(R.id.edtSearch);
		MainAdapter mainAdapter = new MainAdapter(this, lstData);
		mGridView.setAdapter(mainAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The tapped item's getName() value becomes type, which names the asset file
					// and goes to the adapter and the detail screen.
					type = lstData.get(position).getName();
					if (type.equals("danhgia")) {
						Intent myIntent = new Intent("android.intent.action.VIEW",
								Uri.parse(getString(R.string.myapp)));
						startActivity(myIntent);
					} else {
						// Runs synchronously here, so filexml is set before the worker thread
						// started next reads it.
						readAccess();
						threadLoadData();
						vfHome.setInAnimation(MainActivity.this, R.anim.inback);
						vfHome.setOutAnimation(MainActivity.this, R.anim.outback);
						vfHome.setDisplayedChild(2);
						// The ad is paused while the list screen shows and resumed when returning
						// to the grid.
						adView.pause();
					}
				} catch (Exception e) {
				}
			}
		});
		// Set before onResume's first searchData, which then filters an empty list.
		lstMonNgon = new ArrayList<Object>();
		listView = (ListView) findViewById(R.id.lvMonNgon);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					showDetail(position);
				} catch (Exception e) {
				}
			}
		});
		edSearch.addTextChangedListener(textWatcher);
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() >= 0) {
				// Every text change refilters, including clearing by the delete button or by going
				// back.
				searchData();
				ok = true;
			} else {
				ok = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	public void onClickDeleteEditText(View view) {
		edSearch.setText("");
	}

	public void onClickBackHome(View view) {
		vfHome.setInAnimation(MainActivity.this, R.anim.innext);
		vfHome.setOutAnimation(MainActivity.this, R.anim.outnext);
		vfHome.setDisplayedChild(1);
		edSearch.setText("");
		adView.resume();
	}

	public void showDetail(int position) {
		Intent myIntent = new Intent(MainActivity.this, DetailActivity.class);
		Bundle extra = new Bundle();
		extra.putString("mytype", type);
		// Maps the filtered row back to the full list. If rows 0 and 1 hold full items 3 and 7,
		// tapping row 1 sends 7. indexOf uses equals and returns the first match.
		extra.putInt("mypossion", lstMonNgon.indexOf(lstSearch.get(position)));
		// The whole list is sent as a Serializable extra, so every element must be serializable.
		extra.putSerializable("objects", lstMonNgon);
		myIntent.putExtra("extra", extra);
		startActivity(myIntent);
	}

	/**
	 * Builds the new list off the UI thread and swaps it in whole, so a search or tap meanwhile
	 * reads the old or the new list and never a half-filled one; then refilters on the UI thread
	 * so the adapter is only rebuilt there. If parsing throws, the list keeps its old contents
	 * and no refilter is posted.
	 */
	private void threadLoadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList<Object> lst = new ArrayList<Object>();
					lst.addAll(getDefaultData());
					lstMonNgon = lst;
					MainActivity.this.runOnUiThread(NotifyDataToListView);
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * Posted to the UI thread so the adapter is only replaced there.
	 */
	private Runnable NotifyDataToListView = new Runnable() {
		public void run() {
			searchData();
		}
	};

	public ArrayList<ObjectMonNgon> getDefaultData() {
		ParserTruyen myParser = new ParserTruyen();
		// Parses whatever filexml holds at call time.
		return myParser.getNewList(filexml);
	}

	public void readAccess() {
		BufferedReader mInFile = null;
		try {
			mInFile = new BufferedReader(new InputStreamReader(getAssets()
					.open(type + ".xml"), "UTF-8"));
			String mLine = mInFile.readLine();
			String mContent = "";
			while (mLine != null) {
				if (mLine != null)
					mContent += mLine;
				mLine = mInFile.readLine();
			}
			// Only reached when reading succeeded. After an IOException the previous content is
			// kept and only a log entry is written.
			filexml = mContent;
		} catch (java.io.IOException e) {
			Log.e("Loi", "" + e);
		} finally {
			if (mInFile != null) {
				try {
					mInFile.close();
				} catch (IOException e) {
					Log.e("Log e", "" + e);
				}
			}
		}
	}

	/**
	 * The add order sets the grid positions. The last entry, "danhgia", opens the R.string.myapp
	 * link instead of a list.
	 */
	void doFakeData() {
		ObjectType item1 = new ObjectType("Canh", "canh");
		ObjectType item2 = new ObjectType("Chiên", "chien");
		ObjectType item3 = new ObjectType("Salad", "salad");
		ObjectType item4 = new ObjectType("Nướng", "nuong");
		ObjectType item5 = new ObjectType("Hấp", "hap");
		ObjectType item6 = new ObjectType("MónĂnNước", "monannuoc");
		ObjectType item7 = new ObjectType("Xào", "xao");
		ObjectType item8 = new ObjectType("Kho", "kho");
		ObjectType item9 = new ObjectType("Chay", "chay");
		ObjectType item10 = new ObjectType("Lẩu&Hầm", "lau");
		ObjectType item11 = new ObjectType("Chè", "che");
		ObjectType item12 = new ObjectType("Đánh Giá", "danhgia");
		lstData.add(item1);
		lstData.add(item2);
		lstData.add(item3);
		lstData.add(item4);
		lstData.add(item5);
		lstData.add(item6);
		lstData.add(item7);
		lstData.add(item8);
		lstData.add(item9);
		lstData.add(item10);
		lstData.add(item11);
		lstData.add(item12);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the list screen (child 2) returns to the grid and consumes the event. On any
			// other screen the default handling applies, which ends in onBackPressed.
			if (vfHome.getDisplayedChild() == 2) {
				vfHome.setInAnimation(MainActivity.this, R.anim.innext);
				vfHome.setOutAnimation(MainActivity.this, R.anim.outnext);
				vfHome.setDisplayedChild(1);
				edSearch.setText("");
				adView.resume();
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onResume() {
		adView.resume();
		// Bookmarks are reread on every resume, so changes made to the file while away show in the
		// rebuilt adapter.
		lstBookMask = new ArrayList<String>();
		lstBookMask.addAll(getListBookMask());
		// Refilters with the current search text and the reloaded bookmarks.
		searchData();
		super.onResume();
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Destroy the AdView.
		adView.destroy();
		super.onDestroy();
	}

	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			// The first press arms the flag and shows a toast. A second press within 2000 ms
			// exits, and after that the timer disarms it again.
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, getString(R.string.doubleclick),
					Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}
}
