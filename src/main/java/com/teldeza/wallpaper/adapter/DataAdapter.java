package com.teldeza.wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list that grows as pages of items arrive.
 */
public abstract class DataAdapter<T> extends BaseAdapter {

	protected List<T> mData = new ArrayList<T>();

	public void addDatas(List<T> list) {
		if (list != null) {
			mData.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The recycled cell, or a new one from the layout.
	 */
	protected static View cell(View convertView, ViewGroup parent, int layoutRes) {
		return convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
	}
}
