/*
 * Lays wallpaper items out two per row, so row n holds items 2n and 2n+1. getView inflates a row
 * once and caches its left and right views in a ViewHolder kept as the row's tag. It then hides
 * the right half when no item is left for it and hands off to setData. setData writes the download
 * and praise counts and starts an image load for each half. When a load completes, the image is
 * center-cropped into a square half the screen width.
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
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.ImageHelper;

import java.util.ArrayList;

import org.aurora.library.imageloader.core.assist.FailReason;
import org.aurora.library.imageloader.core.listener.ImageLoadingListener;

public class BannerInfoAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied. It is indexed by item, while list positions count rows.
	 */
	private ArrayList<WallPaperBean> mData;
	/**
	 * One dp in pixels. It is stored here and used as the left padding of every row's left image.
	 */
	private int px;
	class ViewHolder{
		TextView mLeftDownTxt;
		TextView mRightDownTxt;
		TextView mRightPraiseTxt;
		TextView mLeftPraiseTxt;
		ImageView mLeftImage;
		ImageView mRightImage;
		ImageView mRightpraise_icon;
		ImageView mLeftpraise_icon;
	}

	public BannerInfoAdapter(ArrayList<WallPaperBean> imageItems) {
		this.mData = imageItems;
	}

	@Override
	public int getCount() {
		// One row per pair: 6 items give 3 rows and 5 items give 3, the last holding one item.
		return (mData.size()+1)/2;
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
			// Computed only when a row is first inflated. Recycled rows reuse the value already
			// stored in the field.
			px = CommonUtil.dip2px(parent.getContext(), 1.0F);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, null);
			// The top padding is one raw pixel, not converted from dp, and leaves a thin gap above
			// each row.
			convertView.setPadding(0, 1, 0, 0);
			// Both halves hold views with the same ids, so each lookup is scoped to its own
			// container to tell left from right.
			RelativeLayout rl1 = (RelativeLayout) convertView.findViewById(R.id.in1);
			RelativeLayout rl2 = (RelativeLayout) convertView.findViewById(R.id.in2);
			holder.mLeftImage = (ImageView) rl1.findViewById(R.id.item_imageView);
			holder.mLeftDownTxt = (TextView) rl1.findViewById(R.id.down_count);
			holder.mLeftPraiseTxt = (TextView) rl1.findViewById(R.id.praise_count);
			holder.mLeftpraise_icon = (ImageView) rl1.findViewById(R.id.praise_icon);
			
			holder.mRightImage = (ImageView) rl2.findViewById(R.id.item_imageView);
			holder.mRightDownTxt = (TextView) rl2.findViewById(R.id.down_count);
			holder.mRightPraiseTxt = (TextView) rl2.findViewById(R.id.praise_count);
			holder.mRightpraise_icon = (ImageView) rl2.findViewById(R.id.praise_icon);
			
			// The holder travels with the row as its tag, so recycled rows skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The right half is hidden when the row has no right item. INVISIBLE keeps its space, so
		// the left half keeps its width.
		convertView.findViewById(R.id.in2).setVisibility(position*2+1<mData.size()?View.VISIBLE:View.INVISIBLE);

		setData(holder,position);
		return convertView;
	}

	private void setData(final ViewHolder holder, int position) {
		// Row positions map to item pairs: row 2 shows item 4 on the left and item 5 on the right.
		final int leftPosition = position*2;
		int rightPosition = position*2+1;
		holder.mLeftDownTxt.setText(String.valueOf(mData.get(leftPosition).downloads_show));

		// The load is asynchronous. The count text is set at once, and the image is set only when
		// onLoadingComplete runs.
		ImageHelper.displayImageByTag(holder.mLeftImage, mData.get(leftPosition).path,new ImageLoadingListener() {
			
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
				// Each image becomes a square of half the screen width: a 1080-pixel-wide screen
				// gives 540 by 540, and CENTER_CROP fills that square.
				int windowWidth = CommonUtil.getScreenWidth(view.getContext());
				int itemWith = windowWidth/2;
				// New RelativeLayout.LayoutParams carry no layout rules, so any positioning the
				// inflated layout gave this image is replaced by a plain square size.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWith , itemWith);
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


		
		// The right half is bound only when item 2n+1 exists. Otherwise it is hidden.
		if(rightPosition<=mData.size()-1) {
			if(mData.size()>=2){
				
			// The right half mirrors the left: counts from item 2n+1 and the same half-screen
			// square on load.
			holder.mRightDownTxt.setText(String.valueOf(mData.get(rightPosition).downloads_show));
			ImageHelper.displayImageByTag(holder.mRightImage, mData.get(rightPosition).path,new ImageLoadingListener() {
					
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
						int itemWith = windowWidth/2;
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWith , itemWith);
						holder.mRightImage.setLayoutParams(params);		
						holder.mRightImage.setImageBitmap(loadedImage);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
					holder.mRightPraiseTxt.setText(String.valueOf(mData.get(rightPosition).praise));
			}
		}


	}

}
