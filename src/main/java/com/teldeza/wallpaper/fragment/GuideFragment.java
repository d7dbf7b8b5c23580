/*
 * Builds the guide as a ViewPager whose pages are all inflated up front from a fixed list of
 * layouts. An inline PagerAdapter attaches and detaches those same views as the pager asks. Only
 * the last page's start control is wired, and it pops this screen from the activity's back stack
 * through finishFragment.
 */
package com.teldeza.wallpaper.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.teldeza.wallpaper.R;

/**
 * The guide: three pages to swipe through; "start" on the last one closes it.
 */
public class GuideFragment extends BaseFragment {

	private static final int[] PAGES = { R.layout.guide_one, R.layout.guide_two, R.layout.guide_three };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_guide, container, false);
		final List<View> pages = new ArrayList<View>();
		for (int page : PAGES) {
			// Inflated against the pager for its layout params but not attached; instantiateItem
			// attaches each page.
			pages.add(inflater.inflate(page, pager, false));
		}
		pages.get(PAGES.length - 1).findViewById(R.id.start_use).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishFragment();
			}
		});
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page view itself is the key object that instantiateItem returns, so identity
				// comparison matches them.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only detaches the view; it stays in the list, so the same instance is added back
				// when the page returns.
				container.removeView((View) object);
			}
		});
		return pager;
	}

	@Override
	protected void lazyLoad() {
	}
}
