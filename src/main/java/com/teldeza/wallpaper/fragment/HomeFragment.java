/*
 * Shows a banner carousel above a waterfall grid of wallpapers that loads page by page as the user
 * scrolls. The inflated view is kept in a field, reused across onCreateView calls and detached
 * from any old parent before it is returned. The first page is fetched lazily, once the view
 * exists and the fragment is visible. Later pages come from the list's load-more callback or a
 * reload, and each request uses the adapter's current item count as its offset.
 */
package com.teldeza.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.adapter.BannerAdapter;
import com.teldeza.wallpaper.adapter.WaterFallAdapter;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.entity.BannerEntity;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperNetController;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.Constants;
import com.teldeza.wallpaper.utils.TalkingDataHelper;
import com.teldeza.wallpaper.views.Toaster;
import com.teldeza.wallpaper.views.banner.Banner;

import java.util.List;

import org.aurora.library.views.waterfall.PLA.lib.internal.PLA_AdapterView;
import org.aurora.library.views.waterfall.PLA.view.PlaWaterfallListView;

public class HomeFragment extends BaseFragment implements Constants {

	
	private View view;
	private BannerAdapter mBannerAdapter;
	private PlaWaterfallListView waterfallListView;
	private WaterFallAdapter myAdapter;
	private boolean isPrepared;
	private boolean mHasLoadedOnce;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because the view is cached, initView and its banner request run only once per fragment
		// instance.
		if(view==null){
			view = inflater.inflate(R.layout.fragment_home, container, false);
			initView(view);
		}
		isPrepared = true;
		lazyLoad();//加载的动作
		// A cached view may still be attached from an earlier creation, and a view that already
		// has a parent cannot be added to a new one.
		ViewGroup parent = (ViewGroup)view.getParent();
		if(parent!=null){
			parent.removeView(view);
		}
		return view;
	}

	private void initView(View view) {
		Banner banner = (Banner) view.findViewById(R.id.banner);
		mBannerAdapter = new BannerAdapter();
		banner.setAdapter(mBannerAdapter);
		banner.start();
		banner.changeIndicatorStyle(Banner.Rule.CENTER, 20, R.color.gray);		
		// Banner height is half the screen width, e.g. 540 px on a 1080 px wide screen, which
		// gives a 2:1 box.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.getScreenWidth(banner.getContext())/2);
		addBannerData();
		banner.setLayoutParams(layoutParams);
		waterfallListView = (PlaWaterfallListView) view.findViewById(R.id.plaWaterfallListView);
		myAdapter = new WaterFallAdapter();
		waterfallListView.setAdapter(myAdapter);
		waterfallListView.setPullEnable(true);
		waterfallListView.setPullLoadEnable(true);
		// Only pull-up loading is active; pull-to-refresh is off, and onRefresh below does
		// nothing.
		waterfallListView.setPullRefreshEnable(false);
		waterfallListView.setXListViewListener(createXListViewListener());
		waterfallListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				// Passes the adapter's whole loaded list together with the tapped position.
				FragmentStarter.startPreViewFragment(HomeFragment.this, myAdapter.getList(), position, 0, 1000);
			}
		});
		mBannerAdapter.setBannerItemClickListener(new BannerAdapter.BannerItemClickListener() {	
			@Override
			public void itemClick(int topic_id, String imageUrl, String title) {
				FragmentStarter.startBannerInfoFragment(HomeFragment.this, topic_id, imageUrl, title);
				TalkingDataHelper.onEvent(getActivity(), R.string.user_click_bannerinfo);
			}
		});
	}
	
	/**
	 * Banner errors and completion are ignored, so a failed request leaves the banner without
	 * data.
	 */
	private void addBannerData() {
		WallPaperNetController.RequestBannerData(getActivity(), new ObtainListener<List<BannerEntity>>() {

			@Override
			public void onSucceed(Context context, List<BannerEntity> result) {
				mBannerAdapter.setData(result);
			}

			@Override
			public void onFinished(Context context, ResultCode code) {
				
			}

			@Override
			public void onError(Context context, ResultCode code) {
				
			}
			
		});
	}
	
	private PlaWaterfallListView.IXListViewListener createXListViewListener() {
		return new PlaWaterfallListView.IXListViewListener() {
			@Override
			public void onRefresh(PlaWaterfallListView xListView) {
			}

			@Override
			public void onLoadMore(PlaWaterfallListView xListView) {
				obtainData(getActivity());
			}
		};
	}

	@Override
	protected void onReload(Context context) {
		super.onReload(context);
		obtainData(context);
	}
	@Override
	protected void lazyLoad() {
		// Runs only after onCreateView has set isPrepared, only while the inherited isVisible flag
		// is true, and only once; later visibility changes do not refetch.
		if(!isPrepared||!isVisible||mHasLoadedOnce){
			return;
		}
		obtainData(getActivity());
		mHasLoadedOnce = true;
	}

	private void obtainData(Context context) {
		// The offset equals the number of items already shown, so with 20 loaded the next request
		// starts at 20. The full-page loader appears only for the first page.
		int offset = myAdapter.getCount();
		if (myAdapter.getCount() == 0) {
			showLoadingPage(R.id.home_fragment_loadingpage);
		}
		WallPaperNetController.getWallPaperNew(context, 500, 1080,offset,SIZE,new ObtainListener<List<WallPaperBean>>() {
			@Override
			public void onSucceed(Context context, List<WallPaperBean> result) {
				myAdapter.loadMoreData(result);
				waterfallListView.stopLoadMore();
				closeLoadingPage();
			}

			@Override
			public void onError(Context context, ResultCode code) {
				// NO_MORE turns off load-more. A network error keeps it on, so the user can retry
				// by scrolling. Any other code puts its message on the loading page.
				if (code.code == ResultCode.NO_MORE.code) {
					Toaster.toast(code.msg);
					waterfallListView.stopLoadMore();
					waterfallListView.setPullLoadEnable(false);
				} else if (code.code == ResultCode.NET_ERROR.code) {
					Toaster.toast(R.string.net_error);
					waterfallListView.stopLoadMore();
				} else {
					setLoadFailedMessage(code.msg);
				}
			}

			@Override
			public void onFinished(Context context, ResultCode code) {
				// Repeats the NO_MORE handling, so load-more is switched off whichever callback
				// reports that code.
				if(code.code == ResultCode.NO_MORE.code){
					waterfallListView.stopLoadMore();
					waterfallListView.setPullLoadEnable(false);
				}
			}
		});
	}
}
