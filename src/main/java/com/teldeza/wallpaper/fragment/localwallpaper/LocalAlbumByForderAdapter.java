/*
 * Adapter whose items are image address strings; each cell root, inflated from
 * local_album_by_forder_item, is the ImageView the loader fills.
 */
package com.teldeza.wallpaper.fragment.localwallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.adapter.DataAdapter;
import com.teldeza.wallpaper.utils.ImageHelper;

/**
 * Local pictures, one a cell, given by their file:// addresses.
 */
public class LocalAlbumByForderAdapter extends DataAdapter<String> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = cell(convertView, parent, R.layout.local_album_by_forder_item);
		// The string item goes to the loader unchanged, with no conversion here.
		ImageHelper.displayImageByTag((ImageView) view, mData.get(position));
		return view;
	}
}
