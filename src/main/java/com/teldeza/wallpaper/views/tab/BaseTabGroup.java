/*
 * Turns each child of the layout into a tab: a tap selects only that child, runs the onTabSelected
 * hook for subclasses, then tells the listener.
 */
package com.teldeza.wallpaper.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs: each child view of the layout is one tab; a tap selects it.
 */
public class BaseTabGroup extends LinearLayout {

	public interface TabChangedListener {
		public void onTabChanged(int position);
	}

	private TabChangedListener mTabChangedListener;

	public BaseTabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Listeners are set once, after inflation, so children added later are not tabs.
		for (int i = 0; i < getChildCount(); i++) {
			final int position = i;
			getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentTab(position);
				}
			});
		}
	}

	public void setOnTabChangeListener(TabChangedListener listener) {
		mTabChangedListener = listener;
	}

	/**
	 * No range check: an out-of-range position deselects every tab yet still reaches the hook and
	 * the listener.
	 */
	public void setCurrentTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
		onTabSelected(position);
		if (mTabChangedListener != null) {
			mTabChangedListener.onTabChanged(position);
		}
	}

	protected void onTabSelected(int position) {
	}
}
