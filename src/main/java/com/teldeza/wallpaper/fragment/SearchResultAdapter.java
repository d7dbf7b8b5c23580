/*
 * Adapter of search results: each cell root, inflated from search_result_item, is the ImageView
 * that the shared image loader fills from imagePath.
 */
package com.teldeza.wallpaper.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.adapter.DataAdapter;
import com.teldeza.wallpaper.entity.SearchResult;
import com.teldeza.wallpaper.utils.ImageHelper;

/**
 * Search results, one picture a cell.
 */
public class SearchResultAdapter extends DataAdapter<SearchResult> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = cell(convertView, parent, R.layout.search_result_item);
		// The cast requires the root of the item layout to be an ImageView.
		ImageHelper.displayImageByTag((ImageView) view, mData.get(position).imagePath);
		return view;
	}
}
