/*
 * Second search result screen, backed by an XListView and a Popularadapter over the list mlist.
 * getData shows the loading page when the list is empty and builds the one listener that every
 * request reuses. initViews then sends the first request, and onLoadMore and onReload send the
 * next ones with mlist.size() as the offset. A success appends to mlist and notifies the adapter,
 * and tapping an item opens the preview fragment with the keyword and the whole list.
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
import com.teldeza.wallpaper.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.aurora.library.views.list.xlistview.XListView;

/**
 * 搜索结果Fragment
 */
public class SearchResultsFragment extends SlidingExitFragment implements XListView.IXListViewListener,Constants{

	private String  mSearchName;
	private Popularadapter  mAdapter;
	/**
	 * The adapter is built over this same list, so new items appear by adding to it and calling
	 * notifyDataSetChanged.
	 */
	private ArrayList<WallPaperBean>  mlist = new ArrayList<WallPaperBean>();
	private XListView mListView;
	private ObtainListener<List<WallPaperBean>> listener;
	
	@Override
	protected View onChildCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View  view = inflater.inflate(R.layout.search_results_fragment, null);
		mSearchName = getArguments().getString("KEY_WORD");
		initViews(view);
		regist();
		return view;
	}
	
	private void regist() {
		//item 的点击监听
		mAdapter.setPopItemListener(new Popularadapter.PopItemClickListener() {
			
			@Override
			public void itemClick(int position) {
				FragmentStarter.startSearchPreViewFragment(SearchResultsFragment.this, mSearchName, mlist, position+1, 5, 1000);
			}
		});
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mActionBar.setTitle(mSearchName);
		mActionBar.setIconDrawable(getResources().getDrawable(R.drawable.back));
	}
	
	private void  initViews(View  view){
		mListView = (XListView)view.findViewById(R.id.result_xlistview);
		mListView.setPullEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mAdapter = new Popularadapter(mlist);
		mListView.setAdapter(mAdapter);
		//进行第一次网络请求
		getData();
		// getData must run first, because it assigns the listener that this call passes on.
		WallPaperNetController.requestSearchResult(getActivity(), mSearchName, mlist.size(), SIZE, listener);
	}

	private void getData() {
		if (mAdapter.getCount() == 0) {
			showLoadingPage(R.id.search_results_loadingpage);
		}
		//网络请求的回调
		listener = new ObtainListener<List<WallPaperBean>>() {
			
			@Override
			public void onSucceed(Context context, List<WallPaperBean> result) {
				mlist.addAll(result);
				mAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				closeLoadingPage();
				// Checks the whole list, not just the page added, so load more is turned off here
				// only while fewer than SIZE items have arrived in total, such as a first page
				// shorter than SIZE; later ends rely on NO_MORE.
				if (mlist.size() < SIZE) {
					mListView.stopLoadMore();
					mListView.setPullLoadEnable(false);
				}
			}
			
			@Override
			public void onFinished(Context context, ResultCode code) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
			}
			
			@Override
			public void onError(Context context, ResultCode code) {
				// Codes are compared by their numeric code field, and codes other than NO_MORE and
				// SERVER_ERROR get no message here.
				if (code.code == ResultCode.NO_MORE.code) {//没有更多的内容
					Toast.makeText(context, code.msg, Toast.LENGTH_SHORT).show();
					mListView.stopLoadMore();
					mListView.setPullLoadEnable(false);
				}else  if (code.code ==ResultCode.SERVER_ERROR.code) {//服务器错误
					setLoadFailedMessage(code.msg);
				}
			}
		};
	}

	private void obtainSearchResultData() {
		
	}

	@Override
	protected void lazyLoad() {
		
	}
	
	@Override
	protected void onReload(Context context) {
		super.onReload(context);
		// Retries with the current list size as the offset, so the page that failed is requested
		// again instead of starting over.
		WallPaperNetController.requestSearchResult(getActivity(), mSearchName, mlist.size(), SIZE, listener);
	}

	@Override
	public void onRefresh(XListView xListView) {
		
	}

	@Override
	public void onLoadMore(XListView xListView) {
		// The offset equals the items already held, so with 20 items loaded the next SIZE items
		// are requested from 20.
		WallPaperNetController.requestSearchResult(getActivity(), mSearchName, mlist.size(), SIZE, listener);
	}
}
