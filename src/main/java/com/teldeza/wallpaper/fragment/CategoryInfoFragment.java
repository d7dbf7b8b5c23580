/*
 * Lists the wallpapers of one category with paging, plus back and search buttons. onCreate reads
 * the category id before any view exists. onChildCreateView then runs initView, which creates the
 * listener in getData and requests the first page, and then regist, which wires the buttons and
 * item taps. Later pages come from onLoadMore with mlist.size() as the offset. Every reply reaches
 * the same listener, which appends to mlist and turns paging off when no more data is expected.
 */
package com.teldeza.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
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

public class CategoryInfoFragment extends SlidingExitFragment implements XListView.IXListViewListener,
		Constants, View.OnClickListener {

	private Button mBack, mSearch;
	private XListView mListView;
	private Popularadapter mAdapter;
	private ArrayList<WallPaperBean> mlist = new ArrayList<WallPaperBean>();
	private int categoryId;
	private ObtainListener<List<WallPaperBean>> listener;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bundle.getInt gives 0 when the key is absent; FragmentStarter.startCategoryInfoFragment
		// always puts "id".
		categoryId = getArguments().getInt("id");
	}

	@Override
	protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_popularity, container, false);
		initView();
		// regist must follow initView, because it uses mBack, mSearch and mAdapter, which initView
		// assigns.
		regist();
		return view;
	}

	private void regist() {
		mBack.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mAdapter.setPopItemListener(new Popularadapter.PopItemClickListener() {
			@Override
			public void itemClick(int position) {
				// The shifted position becomes POSITION in the preview bundle, with type 3 and the
				// category id sent as TYPE and CATEGORY_TYPE.
				FragmentStarter.startPreViewFragment(CategoryInfoFragment.this,
						mlist, position + 1, 3, categoryId);
			}
		});
	}

	@Override
	protected void onReload(Context context) {
		super.onReload(context);
		// A retry always asks again from offset 0.
		WallPaperNetController.getCategoryInfoList(mListView.getContext(), categoryId,
				CommonUtil.getScreenWidth(mListView.getContext()),
				CommonUtil.getScreenHeight(mListView.getContext()), 0,
				SIZE, listener);
	}
	
	private void initView() {
		mBack = (Button) view.findViewById(R.id.preview_back_btn);
		mSearch = (Button) view.findViewById(R.id.preview_search_btn);
		mListView = (XListView) view.findViewById(R.id.popular_xlistview);
		mListView.setPullEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mAdapter = new Popularadapter(mlist);
		mListView.setAdapter(mAdapter);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.RelativeLayout1);
		rl.setVisibility(View.VISIBLE);
		// getData runs first because it creates listener, which the request below needs.
		getData();
		WallPaperNetController.getCategoryInfoList(mListView.getContext(), categoryId,
				CommonUtil.getScreenWidth(mListView.getContext()),
				CommonUtil.getScreenHeight(mListView.getContext()), 0,
				SIZE, listener);
	}

	private void getData() {
		if (mAdapter.getCount() == 0) {
			showLoadingPage(R.id.home_fragment_loadingpage2);
		}
		listener = new ObtainListener<List<WallPaperBean>>() {
			@Override
			public void onSucceed(Context context, List<WallPaperBean> result) {
				mlist.addAll(result);
				mAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				closeLoadingPage();
				// A running total below SIZE means the first page came back short, so no further
				// page is expected and load-more is switched off. For example, a category holding
				// fewer than SIZE wallpapers stops paging right after its first reply.
				if(mlist.size()<SIZE){
					mListView.stopLoadMore();
					mListView.setPullLoadEnable(false);
				}
			}

			@Override
			public void onError(Context context, ResultCode code) {
				// NO_MORE ends paging with a short toast, SERVER_ERROR shows its message on the
				// loading page, and other codes are not handled here.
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
	protected void lazyLoad() {

	}

	@Override
	public void onRefresh(XListView view) {
		
	}

	@Override
	public void onLoadMore(XListView view) {
		// As in the banner list, the offset is the count already loaded, so after one full page
		// the next request starts at SIZE.
		WallPaperNetController.getCategoryInfoList(mListView.getContext(), categoryId,
				CommonUtil.getScreenWidth(mListView.getContext()),
				CommonUtil.getScreenHeight(mListView.getContext()),
				mlist.size(), SIZE, listener);
	}

	@Override
	public void onClick(View v) {
		// Back closes this fragment, and search opens a new SearchFragment.
		switch (v.getId()) {
		case R.id.preview_back_btn:
			finishFragment();
			break;
		case R.id.preview_search_btn:
			FragmentStarter.startSearchFragemnt(this);
			break;
		default:
			break;
		}
	}

}
