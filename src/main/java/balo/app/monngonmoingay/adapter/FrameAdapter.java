/*
 * Feeds a ViewPager one MyFrame page per item, each loading a numbered HTML file under the base
 * link; set the count and link before the pager asks for pages.
 */
package balo.app.monngonmoingay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import balo.app.monngonmoingay.frame.MyFrame;

public class FrameAdapter extends FragmentPagerAdapter {

	int mCount;
	String link;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getmCount() {
		return mCount;
	}

	public void setmCount(int mCount) {
		this.mCount = mCount;
	}

	public FrameAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Position p loads file p+1, so link "x/" with position 0 gives "x/1.html"; a position outside
	 * 0..mCount-1 returns null.
	 */
	@Override
	public Fragment getItem(int position) {
		MyFrame mMyFragment = null;
		for (int i = 0; i < mCount; i++) {
			if (i == position) {
				mMyFragment = new MyFrame(link + (i + 1) + ".html");
				return mMyFragment;
			}
		}
		return mMyFragment;
	}

	@Override
	public int getCount() {
		return mCount;
	}

}
