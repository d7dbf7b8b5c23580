/*
 * Lays wallpaper items out two per row, so row n holds items 2n and 2n+1. Taps on either image are
 * reported to a PopItemClickListener by item index. getView inflates a row once, caches its views
 * in a ViewHolder kept as the row's tag, and hides the right half when no item is left for it.
 * setData then writes the download and praise counts, starts each image load and sets the click
 * handlers. A completed load shows the image center-cropped in a square half the screen width.
 */
package com.teldeza.wallpaper.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.utils.CatBitmapToSquareScale;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.ImageHelper;

import java.util.ArrayList;

import org.aurora.library.imageloader.core.assist.FailReason;
import org.aurora.library.imageloader.core.listener.ImageLoadingListener;

public class Popularadapter extends BaseAdapter {
	/**
	 * Held by reference, not copied. It is indexed by item, while list positions count rows.
	 */
	private ArrayList<WallPaperBean> mData;

	/**
	 * One dp in pixels. It is set when a row is first inflated and used as the left padding of
	 * each left image.
	 */
	private int px;

	/**
	 * itemClick receives the item index in mData, not the row: in row 3 the left image reports 6
	 * and the right reports 7.
	 */
	public interface PopItemClickListener {
		public void itemClick(int position);
	}

	private PopItemClickListener popItemListener;

	/**
	 * Must be called before any image is tapped, because the click handlers call the listener
	 * without a null check.
	 */
	public void setPopItemListener(PopItemClickListener click) {
		this.popItemListener = click;
	}

	/**
	 * Holds one row's views, found once on inflate. It also carries two loading listeners of its
	 * own, separate from the ones setData passes to the loader.
	 */
	class ViewHolder {
		TextView mLeftDownTxt;
		TextView mRightDownTxt;
		TextView mRightPraiseTxt;
		TextView mLeftPraiseTxt;
		ImageView mLeftImage;
		ImageView mRightImage;
		ImageView mRightpraise_icon;
		ImageView mLeftpraise_icon;
		RelativeLayout mRightLayout;
		
		ImageLoadingListener listenerRight = new ImageLoadingListener() {

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}

			// A bitmap at least as tall as it is wide is shown as is. A wider one goes through
			// centerSquareScaleBitmap with 512: 800 by 600 is converted, while 600 by 800 is not.
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				int width = loadedImage.getWidth();
				int height = loadedImage.getHeight();
				mRightImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if (height >= width) {
					mRightImage.setImageBitmap(loadedImage);
				} else {

					Bitmap catBitmap = CatBitmapToSquareScale
							.centerSquareScaleBitmap(loadedImage, 512);
					mRightImage.setImageBitmap(catBitmap);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}
		};
		
		/**
		 * Applies the same portrait-or-square rule as listenerRight, but to the left image.
		 */
		ImageLoadingListener listenerLeft = new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				int width = loadedImage.getWidth();
				int height = loadedImage.getHeight();
				mLeftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if(height>=width){
					mLeftImage.setImageBitmap(loadedImage);
				}else{
					
					Bitmap catBitmap = CatBitmapToSquareScale.centerSquareScaleBitmap(loadedImage, 512);
					mLeftImage.setImageBitmap(catBitmap);
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		};
	}

	public Popularadapter(ArrayList<WallPaperBean> imageItems) {
		this.mData = imageItems;
	}

	@Override
	public int getCount() {
		// One row per pair: 6 items give 3 rows and 5 give 3, the last holding one item.
		return (mData.size() + 1) / 2;
	}

	@Override
	public WallPaperBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Computed only on inflate. Recycled rows reuse the value already stored in the field.
			px = CommonUtil.dip2px(parent.getContext(), 1.0F);
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_item, null);
			// Both halves hold views with the same ids, so each lookup is scoped to its own
			// container to tell left from right.
			RelativeLayout rl1 = (RelativeLayout) convertView
					.findViewById(R.id.in1);
			RelativeLayout rl2 = (RelativeLayout) convertView
					.findViewById(R.id.in2);
			holder.mLeftImage = (ImageView) rl1
					.findViewById(R.id.item_imageView);
			holder.mLeftDownTxt = (TextView) rl1.findViewById(R.id.down_count);
			holder.mLeftPraiseTxt = (TextView) rl1
					.findViewById(R.id.praise_count);
			holder.mLeftpraise_icon = (ImageView) rl1.findViewById(R.id.praise_icon);
			holder.mRightImage = (ImageView) rl2
					.findViewById(R.id.item_imageView);
			holder.mRightDownTxt = (TextView) rl2
					.findViewById(R.id.down_count);
			holder.mRightPraiseTxt = (TextView) rl2
					.findViewById(R.id.praise_count);
			holder.mRightpraise_icon = (ImageView) rl2.findViewById(R.id.praise_icon);
			holder.mRightLayout = (RelativeLayout) rl2.findViewById(R.id.bottom_right_relativelayout);
			
			// The holder travels with the row as its tag, so recycled rows skip the lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The right cell is hidden when the row has no right item, and INVISIBLE keeps its width.
		convertView.findViewById(R.id.in2).setVisibility(position * 2 + 1 < mData.size() ? View.VISIBLE : View.INVISIBLE);

		setData(holder, position);
		return convertView;
	}

	private void setData(final ViewHolder holder, int position) {
		// Row 2 covers items 4 and 5. Both indices are final because the click handlers below
		// capture them.
		final int leftPosition = position * 2;
		final int rightPosition = position * 2 + 1;

		holder.mLeftDownTxt.setText(String.valueOf(mData.get(leftPosition).downloads_show));

		// The load is asynchronous. The count text is set at once, and the image is set only when
		// onLoadingComplete runs.
		ImageHelper.displayImageByTag(holder.mLeftImage, mData
				.get(leftPosition).path, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				holder.mLeftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each image becomes a square of half the screen width: a 720-pixel-wide screen
				// gives 360 by 360, and CENTER_CROP fills that square.
				int windowWidth = CommonUtil.getScreenWidth(view.getContext());
				int itemWith = windowWidth / 2;
				// New RelativeLayout.LayoutParams carry no layout rules, so any positioning the
				// inflated layout gave this image is replaced by a plain square size.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						itemWith, itemWith);
				holder.mLeftImage.setLayoutParams(params);
				holder.mLeftImage.setImageBitmap(loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
		
		
		// The padding is reapplied on every bind, using the px value computed when the row was
		// inflated.
		holder.mLeftImage.setPadding(px, 0, 0, 0);
		holder.mLeftPraiseTxt.setText(String.valueOf(mData.get(leftPosition).praise));
		// Setting a listener on each bind replaces the one from the row's earlier use, so a
		// recycled row reports its current item index.
		holder.mLeftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popItemListener.itemClick(leftPosition);
			}
		});
		

		// The right cell is bound only when item 2n+1 exists. Otherwise it is hidden and takes no
		// tap.
		if (rightPosition <= mData.size() - 1) {
			if (mData.size() >= 2) {

				// The right half mirrors the left: counts from item 2n+1, the same half-screen
				// square on load, and its own click index.
				holder.mRightDownTxt.setText(String.valueOf(mData.get(rightPosition).downloads_show));
				ImageHelper.displayImageByTag(holder.mRightImage, mData.get(
						rightPosition).path, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						holder.mRightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						int windowWidth = CommonUtil.getScreenWidth(view.getContext());
						int itemWith = windowWidth / 2;
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								itemWith, itemWith);
						holder.mRightImage.setLayoutParams(params);
						holder.mRightImage.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
				holder.mRightPraiseTxt.setText(String.valueOf(mData.get(rightPosition).praise));
				// Replaced on each bind like the left handler, so the reported index always
				// matches the item just bound.
				holder.mRightImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popItemListener.itemClick(rightPosition);
					}
				});
			}
		}

	}
}
