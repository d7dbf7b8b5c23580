/*
 * About screen built on SlidingExitFragment: it inflates its page, fills the version label with
 * the prefix string followed by the installed versionName, and titles the action bar.
 */
package com.teldeza.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.utils.CommonUtil;

/**
 * About us: the installed version, the QQ group and the statement.
 */
public class AboutUsFragment extends SlidingExitFragment {

	@Override
	protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; SlidingExitFragment adds the returned view to its own layout.
		View view = inflater.inflate(R.layout.about_us_fragment, null);
		((TextView) view.findViewById(R.id.about_version)).setText(
				getString(R.string.slidemenu_version) + CommonUtil.getVersion(view.getContext()).versionName);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super, which looks up mActionBar, so the layout must contain R.id.actionbar.
		mActionBar.setTitle(R.string.slidemenu_aboutus);
	}

	@Override
	protected void lazyLoad() {
	}
}
