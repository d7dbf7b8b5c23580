/*
 * Pages a list of fragments through a FragmentPagerAdapter, with the page count taken from the
 * list size.
 */
package com.teldeza.wallpaper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 
 *         FragmentPagerAdapter
 */
public class FragmentAdapter extends FragmentPagerAdapter {

	/********************* Field *******************/

	private List<Fragment> mFragmentsList;
	/**
	 * The minimum list size for getItem to return fragments. With fewer than four, every page gets
	 * null, even though getCount still reports the list size.
	 */
	private final int TAB_COUNT = 4;
	/********************* Constructor *************/

	public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragmentsList = fragments;
	}

	/********************* Function ****************/

	@Override
	public Fragment getItem(int position) {

		if (mFragmentsList == null || mFragmentsList.size() < TAB_COUNT)
			return null;
		return mFragmentsList.get(position);

	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return mFragmentsList == null ? 0 : mFragmentsList.size();
	}

}
