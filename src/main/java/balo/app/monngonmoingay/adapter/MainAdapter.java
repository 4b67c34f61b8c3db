/*
 * Fills a grid with one cell per ObjectType in the list, showing its display text and an icon
 * picked from its name. Cells are recycled through a ViewHolder kept in each view's tag, so
 * findViewById runs only when a new cell is inflated.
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
import balo.app.monngonmoingay.mode.ObjectType;

import java.util.ArrayList;

public class MainAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept as the caller's list; getCount and getView index into it directly, so cell positions
	 * follow its order.
	 */
	private final ArrayList<ObjectType> lstData;

	public MainAdapter(Context context, ArrayList<ObjectType> lstData) {
		this.context = context;
		this.lstData = lstData;
	}

	static class ViewHolder {
		ImageView ivImage;
		TextView tvName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched on every call, even when a recycled cell leaves it unused.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is a cell the grid offers for reuse and may still show another item's text
		// and icon.
		View gridView = convertView;
		ViewHolder holder;
		// A null convertView means there is no cell to reuse: inflate one, look up its two views
		// once and store them in the tag; otherwise the holder stored by that earlier pass is read
		// back.
		if (convertView == null) {
			holder = new ViewHolder();
			// inflate the grid item layout
			gridView = inflater.inflate(R.layout.item_type, null);
			holder.tvName = (TextView) gridView
					.findViewById(R.id.grid_item_label);
			holder.ivImage = (ImageView) gridView
					.findViewById(R.id.grid_item_image);
			gridView.setTag(holder);
		} else {
			holder = (ViewHolder) gridView.getTag();
		}
		// set value into textview
		holder.tvName.setText(lstData.get(position).getShow());
		// set image based on the item name
		// The icon is chosen by the lower-cased name, so "Canh" and "canh" get the same
		// drawable. A name not listed here keeps the image the cell already has, and a null
		// name throws.
		String name = lstData.get(position).getName();
		if (name.toLowerCase().equals("canh")) {
			holder.ivImage.setImageResource(R.drawable.canh);
		} else if (name.toLowerCase().equals("chien")) {
			holder.ivImage.setImageResource(R.drawable.chien);
		} else if (name.toLowerCase().equals("salad")) {
			holder.ivImage.setImageResource(R.drawable.salad);
		} else if (name.toLowerCase().equals("nuong")) {
			holder.ivImage.setImageResource(R.drawable.nuong);
		} else if (name.toLowerCase().equals("hap")) {
			holder.ivImage.setImageResource(R.drawable.hap);
		} else if (name.toLowerCase().equals("monannuoc")) {
			holder.ivImage.setImageResource(R.drawable.monannuoc);
		} else if (name.toLowerCase().equals("xao")) {
			holder.ivImage.setImageResource(R.drawable.xao);
		} else if (name.toLowerCase().equals("kho")) {
			holder.ivImage.setImageResource(R.drawable.kho);
		} else if (name.toLowerCase().equals("chay")) {
			holder.ivImage.setImageResource(R.drawable.chay);
		} else if (name.toLowerCase().equals("lau")) {
			holder.ivImage.setImageResource(R.drawable.lau);
		} else if (name.toLowerCase().equals("che")) {
			holder.ivImage.setImageResource(R.drawable.che);
		} else if (name.toLowerCase().equals("danhgia")) {
			holder.ivImage.setImageResource(R.drawable.ic_launcher);
		}
		return gridView;
	}

	@Override
	public int getCount() {
		// The cell count is the list size, so an empty list gives an empty grid.
		return lstData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
