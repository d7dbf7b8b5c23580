package com.teldeza.wallpaper.views.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeza.wallpaper.R;

/**
 * A pager that flings to its next page by itself once started, with the page's title and a row of
 * dots, the current one in the indicator colour.
 */
public class Banner extends RelativeLayout {

	public enum Rule {
		CENTER(Gravity.CENTER_HORIZONTAL);

		final int gravity;

		Rule(int gravity) {
			this.gravity = gravity;
		}
	}

	private static final long FLING_INTERVAL = 4000;

	private final ViewPager mPager;
	private final LinearLayout mIndicator;
	private final TextView mTitle;
	private AutoFlingPagerAdapter<?> mAdapter;
	private int mDotSize = 12;
	private int mDotColor = Color.GRAY;

	private final Runnable mFling = new Runnable() {
		@Override
		public void run() {
			if (mAdapter.getCount() > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mAdapter.getCount());
			}
			postDelayed(this, FLING_INTERVAL);
		}
	};

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.ad_banner, this);
		mPager = (ViewPager) findViewById(R.id.pager_adbanner);
		mIndicator = (LinearLayout) findViewById(R.id.indicator_layout);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator();
			}
		});
	}

	public void setAdapter(AutoFlingPagerAdapter<?> adapter) {
		mAdapter = adapter;
		mPager.setAdapter(adapter);
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				updateIndicator();
			}
		});
	}

	/**
	 * Flings to the next page every few seconds, back to the first after the last.
	 */
	public void start() {
		removeCallbacks(mFling);
		postDelayed(mFling, FLING_INTERVAL);
	}

	/**
	 * Places the dots by the rule and gives them the size in pixels and the colour resource.
	 */
	public void changeIndicatorStyle(Rule rule, int size, int colorRes) {
		mIndicator.setGravity(rule.gravity);
		mDotSize = size;
		mDotColor = getResources().getColor(colorRes);
		updateIndicator();
	}

	private void updateIndicator() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		int current = mPager.getCurrentItem();
		mIndicator.removeAllViews();
		for (int i = 0; i < count; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == current ? mDotColor : Color.WHITE);
			View view = new View(getContext());
			view.setBackgroundDrawable(dot);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDotSize, mDotSize);
			params.setMargins(mDotSize / 3, 0, mDotSize / 3, 0);
			mIndicator.addView(view, params);
		}
		mTitle.setText(current < count ? mAdapter.getTitle(current) : null);
	}
}
