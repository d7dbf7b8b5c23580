package com.teldeza.wallpaper.fragment.localwallpaper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.entity.LocalImageBean;
import com.teldeza.wallpaper.utils.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile per picture folder: its first picture, its name and how many pictures it holds.
 */
public class LocalAlbumAdapter extends BaseAdapter {

	private List<LocalImageBean> mData = new ArrayList<LocalImageBean>();

	public void addDatas(List<LocalImageBean> list) {
		mData.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public LocalImageBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_album_item, parent, false);
		}
		LocalImageBean bean = mData.get(position);
		ImageHelper.displayImageByTag((ImageView) convertView.findViewById(R.id.top_to_forder), bean.getTopImagePath());
		((TextView) convertView.findViewById(R.id.forder_name)).setText(bean.getFolderName());
		((TextView) convertView.findViewById(R.id.forder_image_count))
				.setText(parent.getResources().getString(R.string.image_count_local, bean.getImageCounts()));
		return convertView;
	}
}
