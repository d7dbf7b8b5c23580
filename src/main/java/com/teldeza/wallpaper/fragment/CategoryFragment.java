/*
 * Shows the wallpaper categories in a grid and opens a category's detail screen on tap. The view
 * is inflated once and cached in view. initView builds the grid and the shared listener, and
 * lazyLoad fetches the first page of categories only once, when the fragment is both prepared and
 * visible. onReload repeats the same request after a failure, and each success appends to mList.
 */
package com.teldeza.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.adapter.CategoryAdapter;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperNetController;
import com.teldeza.wallpaper.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {
	private View view;
	private GridView mCategoryGridView;
	private ArrayList<WallPaperBean> mList;
	private CategoryAdapter adapter;
	private ObtainListener<List<WallPaperBean>> listener;
	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The cached view survives repeated onCreateView calls, so inflation and setup happen only
		// the first time.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_category, container, false);
			initView();
		}
		isPrepared = true;
		lazyLoad();
		
		// A cached view may still be attached to its old parent, and Android throws when a view
		// that already has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	
	public void initView(){
		mCategoryGridView = (GridView) view.findViewById(R.id.gv_category);
		mList = new ArrayList<WallPaperBean>();
		adapter = new CategoryAdapter(getActivity(), mList);
		// getData assigns listener, which must exist before lazyLoad or onReload send a request
		// with it.
		getData();
		adapter.setGridItemClickListener(new CategoryAdapter.GridItemClickListener() {	
			@Override
			public void itemClick(WallPaperBean bean) {
				FragmentStarter.startCategoryInfoFragment(CategoryFragment.this, bean.id);
			}
		});
		mCategoryGridView.setAdapter(adapter);
	}
	@Override
	protected void onReload(Context context) {
		super.onReload(context);
		WallPaperNetController.getCategoryList(mCategoryGridView.getContext(), 0,Constants.SIZE,listener);
	}

	@Override
	protected void lazyLoad() {
		
		 // isVisible comes from BaseFragment; mHasLoadedOnce stops later calls from fetching the
		 // same categories and appending them a second time.
		 if (!isPrepared || !isVisible || mHasLoadedOnce) {
	            return;
	        }
		 WallPaperNetController.getCategoryList(mCategoryGridView.getContext(), 0,Constants.SIZE,listener);
		 mHasLoadedOnce = true;
	}
	
	
	private void getData() {
		// The loading page is shown only while the adapter has no items.
		if (adapter.getCount() == 0) {
			showLoadingPage(R.id.home_fragment_loadingpage_cate);
		}
		listener = new ObtainListener<List<WallPaperBean>>() {

			@Override
			public void onSucceed(Context context, List<WallPaperBean> result) {
				mList.addAll(result);
				adapter.notifyDataSetChanged();
				closeLoadingPage();
			}

			@Override
			public void onError(Context context, ResultCode code) {
				// Only SERVER_ERROR shows a failure message; any other code leaves the loading
				// page as it is.
				if (code.code == ResultCode.SERVER_ERROR.code) {
					setLoadFailedMessage(code.msg);
				}
			}
			@Override
			public void onFinished(Context context, ResultCode code) {
			}
		};
		
	}
}
