package com.teldeza.wallpaper.fragment.localwallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.fragment.BaseFragment;
import com.teldeza.wallpaper.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aurora.library.views.waterfall.PLA.lib.internal.PLA_AdapterView;
import org.aurora.library.views.waterfall.PLA.view.PlaWaterfallListView;

/**
 * The pictures saved in the download folder; a tap opens the local preview at it.
 */
public class MyDownloadFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PlaWaterfallListView listView = (PlaWaterfallListView) inflater.inflate(R.layout.my_download_fragment, container, false);
		listView.setPullEnable(false);
		final List<String> paths = new ArrayList<String>();
		// listFiles returns null when the folder is missing or unreadable, leaving the list empty;
		// entries come in file system order and include subfolders.
		File[] files = new File(CommonUtil.DOWNLOAD_PATH).listFiles();
		if (files != null) {
			for (File file : files) {
				paths.add("file://" + file.getAbsolutePath());
			}
		}
		LocalAlbumByForderAdapter adapter = new LocalAlbumByForderAdapter();
		listView.setAdapter(adapter);
		// Added after setAdapter; addDatas notifies the list of the change.
		adapter.addDatas(paths);
		listView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				// list positions are offset by one for the header row
				FragmentStarter.startLocalPreviewFragment(MyDownloadFragment.this, paths, position - 1);
			}
		});
		return listView;
	}

	@Override
	protected void lazyLoad() {
	}
}
