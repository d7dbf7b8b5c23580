/*
 * Shows a page in a WebView with JavaScript enabled, loading the address that CommonUtil.getURL
 * returns, under an action bar titled with the recommend string. The view is built and the load
 * started in onChildCreateView; the title is set afterwards in onViewCreated.
 */
package com.teldeza.wallpaper.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.utils.CommonUtil;

public class RecommendFragment extends SlidingExitFragment {

	@Override
	protected View onChildCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recommend_fragment, null);
		initViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initActionBar();
	}

	/**
	 * 初始化标题条
	 */
	private void initActionBar() {
		mActionBar.setTitle(getResources().getString(R.string.recommend));
	}

	@Override
	protected void lazyLoad() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews(View view) {
		WebView recommend = (WebView) view.findViewById(R.id.recommend);
		// JavaScript is turned on before loadUrl so that scripts run on the first page load.
		recommend.getSettings().setJavaScriptEnabled(true);
		recommend.loadUrl(CommonUtil.getURL(view.getContext()));
	}
}
