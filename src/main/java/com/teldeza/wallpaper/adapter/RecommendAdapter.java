/*
 * Fills the recommended-apps grid from RecommendEntity items appended through
 * DataAdapter.addDatas. Each cell shows the icon loaded from iconUrl and the app name. A tap opens
 * resourseUrl in the browser, or calls the listener set by setOnAdverOnclickListener when the cell
 * is the "more" one.
 */
package com.teldeza.wallpaper.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.entity.RecommendEntity;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.ImageHelper;

/**
 * The recommended apps, a cell each: a tap opens the app's download address. A blank entity
 * (no name) is the "more" cell, which calls onAdvertClick.
 */
public class RecommendAdapter extends DataAdapter<RecommendEntity> {

	public interface AdvertOnClick {
		public void onAdvertClick();
	}

	private AdvertOnClick mAdvertOnClick;

	public void setOnAdverOnclickListener(AdvertOnClick advertOnClick) {
		mAdvertOnClick = advertOnClick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = cell(convertView, parent, R.layout.advert_item);
		ImageView icon = (ImageView) convertView.findViewById(R.id.advert_app_icon);
		TextView name = (TextView) convertView.findViewById(R.id.advert_app_name);
		final RecommendEntity entity = mData.get(position);
		// A null name is the only marker of the "more" cell; the click handler repeats the same
		// test.
		if (entity.name == null) {
			icon.setImageResource(R.drawable.more);
			name.setText(R.string.advert_more);
		} else {
			ImageHelper.displayImageByTag(icon, entity.iconUrl);
			name.setText(entity.name);
		}
		// A new listener is set on every bind, so a recycled cell acts on the entity of its
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (entity.name == null) {
					// The listener must be set before any "more" cell is tapped.
					mAdvertOnClick.onAdvertClick();
				} else {
					CommonUtil.openBrowser(v.getContext(), entity.resourseUrl);
				}
			}
		});
		return convertView;
	}
}
