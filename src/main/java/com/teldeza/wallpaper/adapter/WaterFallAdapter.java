/*
 * Adapter of the home waterfall: the inflated cell root is used directly as the ImageView and
 * shows the picture at the bean's path; pages are appended through loadMoreData.
 */
package com.teldeza.wallpaper.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.utils.ImageHelper;

import java.util.List;

/**
 * The home tab's waterfall: one picture a cell, pages appended as they arrive.
 */
public class WaterFallAdapter extends DataAdapter<WallPaperBean> {

	public void loadMoreData(List<WallPaperBean> list) {
		addDatas(list);
	}

	/**
	 * Returns the live backing list, so changes made through it do not call notifyDataSetChanged.
	 */
	public List<WallPaperBean> getList() {
		return mData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = cell(convertView, parent, R.layout.fragment_home_mode);
		ImageHelper.displayImageByTag((ImageView) view, mData.get(position).path);
		return view;
	}
}
