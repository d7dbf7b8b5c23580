/*
 * Shows the image at the "url" argument in an ImageView with center-crop scaling, and shows a
 * short toast each time the view is built. The sliding-exit base class creates the view through
 * onChildCreateView, and lazyLoad does nothing, so all the work happens at view creation.
 */
package com.teldeza.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.teldeza.wallpaper.R;

import org.aurora.library.imageloader.core.ImageLoader;

/**
 * 切图覆盖界面
 */
public class OverViewFragment extends SlidingExitFragment {

	@Override
	protected View onChildCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_overview, null);
		initViews(view);
		return view;
	}

	@Override
	protected void lazyLoad() {
	}

	private void initViews(View view) {
		ImageView image = (ImageView) view.findViewById(R.id.imageView_overview);
		ImageLoader.getInstance().displayImage(getArguments().getString("url"), image);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Toast.makeText(image.getContext(), "暂无切图覆盖", Toast.LENGTH_SHORT).show();
	}

}
