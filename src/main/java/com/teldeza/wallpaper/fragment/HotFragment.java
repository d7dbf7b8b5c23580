/*
 * Lists popular wallpapers in a paged list, fetching each page through getHotList with the screen
 * size and an offset. One callback, built in getData during init, appends every page to mlist, the
 * list that was handed to the adapter. The same callback serves the lazy first load, reload, the
 * refresh button and load-more. As on the home screen, the view is cached and detached from its
 * old parent on each onCreateView.
 */
package com.teldeza.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.adapter.Popularadapter;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperNetController;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.aurora.library.views.list.xlistview.XListView;

public class HotFragment extends BaseFragment implements	XListView.IXListViewListener ,Constants,View.OnClickListener {

	private View view;
	private Popularadapter mAdapter;
	private XListView mListView;
	private ArrayList<WallPaperBean> mlist = new ArrayList<>();
	private ObtainListener<List<WallPaperBean>> listener;
	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_popularity, container, false);
			// init must run before lazyLoad below, because getData inside it assigns the listener
			// that every request passes along.
			init(view);
		}
		isPrepared = true;
		lazyLoad();
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void init(View view) {
		mListView = (XListView) view.findViewById(R.id.popular_xlistview);
		mListView.setPullEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mAdapter = new Popularadapter(mlist);
		mListView.setAdapter(mAdapter);
		getData();
		
		mAdapter.setPopItemListener(new Popularadapter.PopItemClickListener() {
			
			@Override
			public void itemClick(int position) {
				FragmentStarter.startPreViewFragment(HotFragment.this, mlist, position+1, 1, 1000);
			}
		});
	}

	@Override
	protected void lazyLoad() {
		if(!isPrepared||!isVisible||mHasLoadedOnce){
			return;
		}
		// The first page starts at offset 0 and asks for SIZE items, sized to the screen's pixel
		// width and height.
		WallPaperNetController.getHotList(mListView.getContext(), CommonUtil.getScreenWidth(mListView.getContext()),
				CommonUtil.getScreenHeight(mListView.getContext()), 0, SIZE, listener);
		mHasLoadedOnce = true;
	}
	
	@Override
	protected void onReload(Context context) {
		super.onReload(context);
		// Reload also requests from offset 0, and its results are appended to whatever mlist
		// already holds.
		WallPaperNetController.getHotList(mListView.getContext(), CommonUtil.getScreenWidth(mListView.getContext()),
				CommonUtil.getScreenHeight(mListView.getContext()), 0, SIZE, listener);
	}

	private void getData() {
		// The loading page is shown only when nothing has loaded, which is always the case at
		// init.
		if (mAdapter.getCount() == 0) {
			showLoadingPage(R.id.home_fragment_loadingpage2);
		}
		listener = new ObtainListener<List<WallPaperBean>>() {
			@Override
			public void onSucceed(Context context, List<WallPaperBean> result) {
				// Appending to mlist also advances the offset that load-more and the refresh
				// button send next, since both use mlist.size().
				mlist.addAll(result);
				mAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				closeLoadingPage();
			}

			@Override
			public void onError(Context context, ResultCode code) {
				// Only NO_MORE and SERVER_ERROR get handling here; any other code shows no
				// message. onFinished stops the list's loading indicators.
				if (code.code == ResultCode.NO_MORE.code) {
					Toast.makeText(context, code.msg, Toast.LENGTH_SHORT).show();
					mListView.stopLoadMore();
					mListView.setPullLoadEnable(false);
				} else if (code.code == ResultCode.SERVER_ERROR.code) {
					setLoadFailedMessage(code.msg);
				}
			}

			@Override
			public void onFinished(Context context, ResultCode code) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
			}
		};
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The refresh button continues from mlist.size() rather than restarting at zero.
			case R.id.refresh_btn:
				WallPaperNetController.getHotList(mListView.getContext(),CommonUtil.getScreenWidth(mListView.getContext()),
						CommonUtil.getScreenHeight(mListView.getContext()), mlist.size(), SIZE, listener);
				break;
		}
	}
	@Override
	public void onRefresh(XListView listview) {

	}

	@Override
	public void onLoadMore(XListView listview) {
		WallPaperNetController.getHotList(mListView.getContext(),CommonUtil.getScreenWidth(mListView.getContext()),
				CommonUtil.getScreenHeight(mListView.getContext()), mlist.size(), SIZE, listener);
	}
	
}
