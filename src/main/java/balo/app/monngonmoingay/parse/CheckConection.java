/*
 * Reports whether the device has a connected mobile or Wi-Fi network, using the system
 * ConnectivityManager for the context it was built with.
 */
package balo.app.monngonmoingay.parse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckConection {

	private Context _context;

	// constructor
	public CheckConection(Context context) {
		_context = context;
	}

	// kiểm tra connect
	public boolean checkMobileInternetConn() {
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, or missing info for a network, counts as offline; either network
		// connected gives true.
		if (connectivity != null) {
			NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo infowifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if ((info != null && info.isConnected())
				|| (infowifi != null && infowifi.isConnected())) {
				return true;
			}
		}
		return false;
	}

}
