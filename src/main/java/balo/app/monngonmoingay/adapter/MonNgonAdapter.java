/*
 * Adapts a list of dishes to list rows. getView reuses a recycled row when one is given and
 * inflates the layout only when none is. It fills the title from the item at that position and
 * shows the star only when the bookmark list holds the type string joined to the position. The
 * bookmark list is kept by reference, so when its owner changes it, the change shows on the next
 * redraw. setListView swaps in a new backing list and notifies the list so it redraws.
 */
package balo.app.monngonmoingay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import balo.app.monngonmoingay.R;
import balo.app.monngonmoingay.mode.ObjectMonNgon;

import java.util.ArrayList;

/**
 * Dish list adapter: each row shows the dish's title, and a star when the bookmarks hold the type
 * plus the row's position.
 */
public class MonNgonAdapter extends BaseAdapter {

	private final Context context;
	private final int layout;
	/**
	 * Not final because setListView replaces it. Every element must be an ObjectMonNgon, or
	 * getView fails on the cast.
	 */
	private ArrayList<Object> lstMonNgon;
	private final ArrayList<String> lstBookMask;
	private final String type;

	public MonNgonAdapter(Context context, int layout, ArrayList<Object> lstMonNgon,
			ArrayList<String> lstBookMask, String type) {
		this.context = context;
		this.layout = layout;
		this.lstMonNgon = lstMonNgon;
		this.lstBookMask = lstBookMask;
		this.type = type;
	}

	public void setListView(ArrayList<Object> lstMonNgon) {
		this.lstMonNgon = lstMonNgon;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Passing the parent with false gives the row the parent's layout params without
			// attaching it, which the list does itself.
			row = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) row.findViewById(R.id.tvShow))
				.setText(((ObjectMonNgon) lstMonNgon.get(position)).getShow());
		// The key is the type plus the 0-based row position. For example, type "canh" at position
		// 1 looks for "canh1".
		row.findViewById(R.id.ivStar).setVisibility(
				lstBookMask.contains(type + position) ? View.VISIBLE : View.INVISIBLE);
		return row;
	}

	@Override
	public int getCount() {
		return lstMonNgon.size();
	}

	@Override
	public Object getItem(int position) {
		return lstMonNgon.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever setListView installs a list in another order.
		return position;
	}
}
