/*
 * Shows a paged list of popular wallpapers fetched over the network and opens a preview when an
 * item is tapped. init builds the list and adapter and creates the shared ObtainListener, which
 * must exist before lazyLoad, onLoadMore, onReload or the refresh button sends a request. Every
 * request passes the screen size, an offset and SIZE; the first uses offset 0 and later ones use
 * the number of items already held, so each result is appended to mlist in order.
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
import com.teldeza.wallpaper.utils.DownLoadImage;

import java.util.ArrayList;
import java.util.List;

import org.aurora.library.views.list.xlistview.XListView;

public class PopularityFragment extends BaseFragment implements
		XListView.IXListViewListener, Constants, View.OnClickListener {
	private View view;
	private XListView mListView;
	private ArrayList<WallPaperBean> mlist = new ArrayList<WallPaperBean>();
	private ObtainListener<List<WallPaperBean>> listener;
	private Popularadapter mAdapter;
	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept across calls and init runs only once, so the list and its
		// loaded items survive when the fragment's view is recreated.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_popularity, container,
					false);
			init(view);
		}
		isPrepared = true;
		lazyLoad();
		// A reused view can still be attached to its previous container, and Android refuses to
		// add a view that already has a parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	@Override
	protected void onReload(Context context) {
		super.onReload(context);
		WallPaperNetController.getPopList(mListView.getContext(), CommonUtil.getScreenWidth(mListView.getContext()),CommonUtil.getScreenHeight(mListView.getContext()), mlist.size(), SIZE, listener);
	}

	@Override
	protected void lazyLoad() {
		// Loads only once the view exists, the fragment is visible and no first page has been
		// requested, so returning to this tab does not restart the list.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		WallPaperNetController.getPopList(mListView.getContext(), CommonUtil.getScreenWidth(mListView.getContext()),CommonUtil.getScreenHeight(mListView.getContext()), 0, SIZE, listener);
		mHasLoadedOnce = true;
	}

	public void getSDPath() {
		DownLoadImage downImage = new DownLoadImage(mListView);
		downImage.execute("http://read.pudn.com/downloads91/sourcecode/graph/texture_mapping/347209/lena__.jpg");
	}
	private void init(View view) {
		mListView = (XListView) view.findViewById(R.id.popular_xlistview);
		mListView.setPullEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mAdapter = new Popularadapter(mlist);
		mListView.setAdapter(mAdapter);
		getData(view.getContext());
		mAdapter.setPopItemListener(new Popularadapter.PopItemClickListener() {

			@Override
			public void itemClick(int position) {
				FragmentStarter.startPreViewFragment(PopularityFragment.this,mlist,
						position+1,2,1000);
			}
		});
	}

	@Override
	public void onRefresh(XListView xListView) {

	}

	@Override
	public void onLoadMore(XListView xListView) {
		// The offset is the count already loaded: with 20 items held, the next page starts at item
		// 20.
		WallPaperNetController.getPopList(mListView.getContext(), CommonUtil.getScreenWidth(mListView.getContext()),CommonUtil.getScreenHeight(mListView.getContext()), mlist.size(), SIZE, listener);
	}

	private void getData(Context context) {
		// The loading page covers the list only while it is empty.
		if(mAdapter.getCount() == 0){
			showLoadingPage(R.id.home_fragment_loadingpage2);
		}

		listener = new ObtainListener<List<WallPaperBean>>() {
			@Override
			public void onSucceed(Context context,
					final List<WallPaperBean> result) {
				System.out.println("\ufffd\ufffd\ufffd\ufffd\u01f0"+mlist.size());
				mlist.addAll(result);
				mAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				// 去掉加载页面
				closeLoadingPage();
			}

			@Override
			public void onError(Context context, ResultCode code) {
				// NO_MORE ends paging by turning off load-more, so scrolling makes no further
				// requests; SERVER_ERROR shows the message on the loading page; any other code is
				// ignored here.
				if (code.code == ResultCode.NO_MORE.code) {
					Toast.makeText(context, code.msg, Toast.LENGTH_SHORT).show();
					mListView.stopLoadMore();
					mListView.setPullLoadEnable(false);
				}else if(code.code == ResultCode.SERVER_ERROR.code){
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
		case R.id.refresh_btn:
			// Retries from the current item count, so a failed page is requested again without
			// repeating the pages already loaded.
			WallPaperNetController.getPopList(mListView.getContext(),
					CommonUtil.getScreenWidth(mListView.getContext()),
					CommonUtil.getScreenHeight(mListView.getContext()),
					mlist.size(), SIZE, listener);
			break;

		default:
			break;
		}

	}

}
