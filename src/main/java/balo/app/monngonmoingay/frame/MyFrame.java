/*
 * Fragment whose view is a new WebView, made each time the view is created and loading the URL
 * passed to the constructor.
 */
package balo.app.monngonmoingay.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * One dish page: a WebView that loads the given URL.
 */
public class MyFrame extends Fragment {
	private final String url;

	public MyFrame(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fresh WebView per onCreateView means a recreated view reloads the page from the URL.
		WebView webView = new WebView(getActivity());
		webView.loadUrl(url);
		return webView;
	}
}
