/*
 * Shows the wallpapers of one banner topic in a paged list. The topic id, header image and title
 * come from the arguments; initView builds the list, creates the shared listener in initListener,
 * and requests the first page at offset 0. Every later page, and every retry from the loading
 * page, goes through onLoadMore, which uses the current list size as the offset. The listener
 * appends each page to mlist, and tapping an item opens the preview over that same mlist.
 */
package com.teldeza.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.adapter.BannerInfoAdapter;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperNetController;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.Constants;
import com.teldeza.wallpaper.views.ImgListView;
import com.teldeza.wallpaper.views.NormalActionBar;

import java.util.ArrayList;
import java.util.List;

import org.aurora.library.views.list.xlistview.XListView;

public class BannerInfoFragment extends SlidingExitFragment implements XListView.IXListViewListener,Constants{

	private NormalActionBar actionBar;
	private ImgListView mListView;
	private BannerInfoAdapter mAdapter;
	/**
	 * Holds every page loaded so far and is shared with the adapter, so its size doubles as the
	 * next request offset.
	 */
	private ArrayList<WallPaperBean> mlist = new ArrayList<WallPaperBean>();
	private int topic_id;
	private String imageUrl;
	private ObtainListener<List<WallPaperBean>> listener;
	private String mTitle;
	
	@Override
	protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		topic_id = bundle.getInt("id");
		imageUrl  = bundle.getString("url");
		mTitle = bundle.getString("TITLE");
		View view = inflater.inflate(R.layout.banner_info, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		// The loading page stays up until the first success or a NO_MORE reply closes it.
		showLoadingPage(R.id.banner_fragment_loadingpage);
		actionBar = (NormalActionBar) view.findViewById(R.id.actionbar);
		actionBar.setTitle(mTitle);
		mListView = (ImgListView) view.findViewById(R.id.banner_xlistview);
		// Pull-to-refresh is off and load-more is on, so new data arrives only by paging, which is
		// why onRefresh is left empty.
		mListView.setPullEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mAdapter = new BannerInfoAdapter(mlist);
		mListView.setAdapter(mAdapter);
		mListView.setImageId(1, imageUrl);
		mListView.setOnItemClickListener(mListView.getItemListener());
		// This must run before the request below, because that request passes listener, which
		// stays null until initListener assigns it.
		initListener();
		WallPaperNetController.getBannerInfoData(mListView.getContext(), topic_id, CommonUtil.getScreenWidth(mListView.getContext()), CommonUtil.getScreenHeight(mListView.getContext()), 0, SIZE, listener);
	
	}

	private void initListener() {
		listener = new ObtainListener<List<WallPaperBean>>() {

			@Override
			public void onSucceed(Context context, List<WallPaperBean> result) {
				mlist.addAll(result);
				mAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				closeLoadingPage();
			}

			@Override
			public void onError(Context context, ResultCode code) {
				// NO_MORE ends paging by disabling load-more. Any other code shows its message on
				// the loading page, whose retry asks again.
				if (code.code == ResultCode.NO_MORE.code) {
					Toast.makeText(context, code.msg, Toast.LENGTH_SHORT).show();
					mListView.stopLoadMore();
					mListView.setPullLoadEnable(false);
					closeLoadingPage();
				} else {
					setLoadFailedMessage(code.msg);
				}
			}
			@Override
			public void onFinished(Context context, ResultCode code) {
				mListView.stopLoadMore();
			}
		};
		mListView.setBannerItemListener(new ImgListView.BannerInfoItemListener() {
			@Override
			public void bannerClick(int position) {
				// The shifted position becomes POSITION in the preview bundle, with type 4 and
				// topic_id sent as TYPE and CATEGORY_TYPE.
				FragmentStarter.startPreViewFragment(BannerInfoFragment.this, mlist, position-1, 4,topic_id);
			}
		});
		
	}
	@Override
	protected void lazyLoad() {
	}
	@Override
	protected void onReload(Context context) {
		super.onReload(context);
		// A retry goes through onLoadMore, so it resends from mlist.size(): after a failed first
		// load that is 0, the same offset as the first request.
		onLoadMore(mListView);
	}
	@Override
	public void onRefresh(XListView view) {
	}
	@Override
	public void onLoadMore(XListView view) {
		// The offset is the number of items already held: with two full pages loaded it is 2 *
		// SIZE, so each call asks for the next SIZE items.
		WallPaperNetController.getBannerInfoData(mListView.getContext(), topic_id, CommonUtil.getScreenWidth(mListView.getContext()), CommonUtil.getScreenHeight(mListView.getContext()), mlist.size(), SIZE, listener);
	}

}
