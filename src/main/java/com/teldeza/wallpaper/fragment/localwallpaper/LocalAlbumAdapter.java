/*
 * Adapter of the local album grid: for each LocalImageBean it loads the folder's top picture,
 * writes the folder name, and formats the picture count into the image_count_local text.
 */
package com.teldeza.wallpaper.fragment.localwallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.adapter.DataAdapter;
import com.teldeza.wallpaper.entity.LocalImageBean;
import com.teldeza.wallpaper.utils.ImageHelper;

/**
 * A tile per picture folder: its first picture, its name and how many pictures it holds.
 */
public class LocalAlbumAdapter extends DataAdapter<LocalImageBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = cell(convertView, parent, R.layout.local_album_item);
		LocalImageBean bean = mData.get(position);
		ImageHelper.displayImageByTag((ImageView) view.findViewById(R.id.top_to_forder), bean.getTopImagePath());
		((TextView) view.findViewById(R.id.forder_name)).setText(bean.getFolderName());
		((TextView) view.findViewById(R.id.forder_image_count))
				.setText(parent.getResources().getString(R.string.image_count_local, bean.getImageCounts()));
		return view;
	}
}
