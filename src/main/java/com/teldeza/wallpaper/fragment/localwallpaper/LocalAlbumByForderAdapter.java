package com.teldeza.wallpaper.fragment.localwallpaper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.utils.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local pictures, one a cell, given by their file:// addresses.
 */
public class LocalAlbumByForderAdapter extends BaseAdapter {

	private List<String> mData = new ArrayList<String>();

	public void addDatas(List<String> list) {
		mData.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public String getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_album_by_forder_item, parent, false);
		}
		ImageHelper.displayImageByTag((ImageView) convertView, mData.get(position));
		return convertView;
	}
}
