// Stand-in for the outside library org.aurora.library (image loader); hands on to Universal Image Loader 1.9.5.
package org.aurora.library.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason.FailType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.aurora.library.imageloader.core.assist.FailReason;
import org.aurora.library.imageloader.core.listener.ImageLoadingListener;

/**
 * Singleton that loads http(s) and file:// images with memory and disk caching, through Universal
 * Image Loader.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";
	private static final ImageLoader INSTANCE = new ImageLoader();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	private static com.nostra13.universalimageloader.core.ImageLoader uil() {
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	/**
	 * Configures the loader for this context; an earlier configuration is destroyed first, so a
	 * new application context always gets a working loader.
	 */
	public synchronized void init(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext()
				: context;
		if (uil().isInited()) {
			uil().destroy();
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(app)
				.memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
				.diskCache(new UnlimitedDiskCache(StorageUtils.getIndividualCacheDirectory(app)))
				.defaultDisplayImageOptions(options)
				.build();
		uil().init(config);
	}

	/** Loads the image in the background and shows it in view. */
	public void displayImage(String uri, ImageView view) {
		uil().displayImage(uri, view);
	}

	/** Like {@link #displayImage(String, ImageView)}, reporting progress to listener. */
	public void displayImage(String uri, ImageView view, ImageLoadingListener listener) {
		uil().displayImage(uri, view, adapt(listener));
	}

	/** Loads the image in the background and hands it to listener. */
	public void loadImage(String uri, ImageLoadingListener listener) {
		uil().loadImage(uri, adapt(listener));
	}

	/** Loads the image on the calling thread; returns null when it cannot be loaded. */
	public Bitmap loadImageSync(String uri) {
		try {
			return uil().loadImageSync(uri);
		} catch (RuntimeException e) {
			Log.w(TAG, "loadImageSync failed for " + uri, e);
			return null;
		}
	}

	/**
	 * Wraps our listener as a UIL one. UIL completes an empty address with a null bitmap; that is
	 * reported as a failure so onLoadingComplete always gets an image.
	 */
	private static com.nostra13.universalimageloader.core.listener.ImageLoadingListener adapt(
			final ImageLoadingListener listener) {
		if (listener == null) {
			return null;
		}
		return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					com.nostra13.universalimageloader.core.assist.FailReason failReason) {
				listener.onLoadingFailed(imageUri, view,
						new FailReason(failReason.getType(), failReason.getCause()));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage == null) {
					listener.onLoadingFailed(imageUri, view, new FailReason(FailType.UNKNOWN, null));
				} else {
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.onLoadingCancelled(imageUri, view);
			}
		};
	}
}
