// Stand-in for the outside library org.aurora.library (image loading callbacks).
package org.aurora.library.imageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import org.aurora.library.imageloader.core.assist.FailReason;

/**
 * Callbacks of one image load, delivered on the main thread.
 */
public interface ImageLoadingListener {

	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	/** loadedImage is never null. */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);
}
