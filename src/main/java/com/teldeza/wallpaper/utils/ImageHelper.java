package com.teldeza.wallpaper.utils;

import android.content.Context;
import android.widget.ImageView;

import org.aurora.library.imageloader.core.ImageLoader;
import org.aurora.library.imageloader.core.listener.ImageLoadingListener;

public class ImageHelper {

	public static void init(Context context) {
		ImageLoader.getInstance().init(context);
	}

	public static void displayImageByTag(ImageView imageView, String uri) {
		displayImageByTag(imageView, uri, null);
	}

	/**
	 * Shows the picture at uri (http or file://) in the view; the loader drops an earlier request
	 * of the same view, so a recycled cell shows its current picture.
	 */
	public static void displayImageByTag(ImageView imageView, String uri, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(uri, imageView, listener);
	}
}
