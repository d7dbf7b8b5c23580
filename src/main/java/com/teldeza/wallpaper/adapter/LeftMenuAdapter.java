/*
 * Feeds the left menu list: each row pairs an icon from a fixed table with the entry at the same
 * index of R.array.left_menu_name, so the two must stay in the same order. The row count comes
 * from the icon table alone, and rows are recycled through DataAdapter.cell.
 */
package com.teldeza.wallpaper.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeza.wallpaper.R;

/**
 * The rows of the left menu: the names of R.array.left_menu_name with their icons.
 */
public class LeftMenuAdapter extends BaseAdapter {

	private static final int[] ICONS = { R.drawable.left_menu_guide, R.drawable.left_menu_mywallpaper,
			R.drawable.left_menu_feedback, R.drawable.left_menu_appshare, R.drawable.left_menu_versionupdate,
			R.drawable.left_menu_aboutus };

	@Override
	public int getCount() {
		return ICONS.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position indexes both ICONS and the name array, so the array must hold at least as many
		// names as there are icons.
		convertView = DataAdapter.cell(convertView, parent, R.layout.left_menu_list_item);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(ICONS[position]);
		((TextView) convertView.findViewById(R.id.name))
				.setText(parent.getResources().getStringArray(R.array.left_menu_name)[position]);
		return convertView;
	}
}
