package com.teldeza.wallpaper.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.entity.SearchResult;
import com.teldeza.wallpaper.utils.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results, one picture a cell.
 */
public class SearchResultAdapter extends BaseAdapter {

	private List<SearchResult> mData = new ArrayList<SearchResult>();

	public void addDatas(List<SearchResult> list) {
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
	public SearchResult getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
		}
		ImageHelper.displayImageByTag((ImageView) convertView, mData.get(position).imagePath);
		return convertView;
	}
}
