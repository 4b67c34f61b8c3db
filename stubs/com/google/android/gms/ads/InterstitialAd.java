// Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt here): it counts as
// loaded once loadAd was called, and show() only marks it shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded, shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shown = true;
	}

	public boolean isShown() {
		return shown;
	}
}
