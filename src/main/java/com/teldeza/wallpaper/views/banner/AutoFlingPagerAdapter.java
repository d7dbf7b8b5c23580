/*
 * Pager adapter for Banner pages: each page is created by instantiateView, filled by bindView with
 * the item at its position, and removed when the pager drops it, so page views are never reused.
 */
package com.teldeza.wallpaper.views.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a Banner: one view per item, made by instantiateView and filled by bindView.
 */
public abstract class AutoFlingPagerAdapter<T> extends PagerAdapter {

	protected List<T> mData = new ArrayList<T>();

	public void setData(List<T> data) {
		// Keeps the caller's list itself, so later changes to it show only after another
		// notifyDataSetChanged; a null list makes getCount throw.
		mData = data;
		notifyDataSetChanged();
	}

	public abstract View instantiateView(Context context);

	public abstract void bindView(T t, View view, int position);

	public abstract String getTitle(int position);

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The created view is the page's key object, so identity comparison matches them.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = instantiateView(container.getContext());
		bindView(mData.get(position), view, position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
