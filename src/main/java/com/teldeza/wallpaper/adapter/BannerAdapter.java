/*
 * Supplies the pages of an auto-flinging banner from BannerEntity items: each page is a stretched
 * ImageView loaded from the entity's image URL, a tap hands the entity's id, URL and description
 * to the registered listener, and the page title is the description.
 */
package com.teldeza.wallpaper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.teldeza.wallpaper.entity.BannerEntity;
import com.teldeza.wallpaper.utils.ImageHelper;
import com.teldeza.wallpaper.views.banner.AutoFlingPagerAdapter;

public class BannerAdapter extends AutoFlingPagerAdapter<BannerEntity> {

	
	public interface BannerItemClickListener{
		public void itemClick(int id,String url,String description);
	}
	private BannerItemClickListener mClickListener;
	public void setBannerItemClickListener(BannerItemClickListener listener){
		this.mClickListener = listener;
	}
	/**
	 * FIT_XY stretches the image to fill the page and ignores its aspect ratio.
	 */
	@Override
	public View instantiateView(Context context) {
		ImageView imgv = new ImageView(context);
		imgv.setScaleType(ImageView.ScaleType.FIT_XY);
		return imgv;
	}

	/**
	 * The view is cast to ImageView, so it must come from instantiateView. The click listener is
	 * replaced on every bind, so a reused page reports its current entity.
	 */
	@Override
	public void bindView(final BannerEntity t, View view, int position) {
		ImageHelper.displayImageByTag((ImageView)view, t.imageUrl);

		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mClickListener.itemClick(t.id,t.imageUrl,t.desc);
				
			}
		});
	}

	@Override
	public String getTitle(int position) {
		return mData.get(position).desc;
	}

}
