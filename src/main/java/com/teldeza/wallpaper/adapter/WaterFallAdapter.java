package com.teldeza.wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.utils.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's waterfall: one picture a cell, pages appended as they arrive.
 */
public class WaterFallAdapter extends BaseAdapter {

	private ArrayList<WallPaperBean> mList = new ArrayList<WallPaperBean>();

	public void loadMoreData(List<WallPaperBean> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public List<WallPaperBean> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public WallPaperBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_mode, parent, false);
		}
		ImageHelper.displayImageByTag((ImageView) convertView, mList.get(position).path);
		return convertView;
	}
}
