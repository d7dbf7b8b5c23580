package com.teldeza.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.views.NormalActionBar;

/**
 * A screen that a swipe to the right closes. Subclasses give their page through
 * onChildCreateView; the action bar under R.id.actionbar, when the page has one, closes the
 * screen from its icon.
 */
public abstract class SlidingExitFragment extends BaseFragment {

	protected NormalActionBar mActionBar;

	protected abstract View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SlidingLayout layout = new SlidingLayout(inflater.getContext());
		layout.addView(onChildCreateView(inflater, layout, savedInstanceState));
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mActionBar = (NormalActionBar) view.findViewById(R.id.actionbar);
		if (mActionBar != null) {
			mActionBar.setup(this);
		}
	}

	/**
	 * Takes over a mostly horizontal drag to the right and closes the screen when it ends a
	 * quarter of the width away from where it started.
	 */
	private class SlidingLayout extends FrameLayout {
		private final int mTouchSlop;
		private float mDownX;
		private float mDownY;

		SlidingLayout(Context context) {
			super(context);
			mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
			setClickable(true);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				mDownX = event.getX();
				mDownY = event.getY();
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				float dx = event.getX() - mDownX;
				return dx > mTouchSlop && dx > 2 * Math.abs(event.getY() - mDownY);
			}
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				mDownX = event.getX();
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getX() - mDownX > getWidth() / 4) {
				finishFragment();
			}
			return super.onTouchEvent(event);
		}
	}
}
