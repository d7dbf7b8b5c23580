/*
 * Shows search results in a waterfall list. The first batch comes in the fragment arguments under
 * "SEARCH_RESULT", and more are fetched from the server when the list asks to load more. The
 * "KEY_WORD" argument titles the action bar and is sent with each request, with the adapter's item
 * count as the offset, so each page continues after what is shown. Pull to refresh is off, and
 * load more stays on until the server answers NO_MORE or returns a short page.
 */
package com.teldeza.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.entity.SearchResult;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperNetController;
import com.teldeza.wallpaper.utils.Constants;
import com.teldeza.wallpaper.views.Toaster;

import java.util.List;

import org.aurora.library.views.waterfall.PLA.view.PlaWaterfallListView;

public class SearchResultFragment extends SlidingExitFragment {

	private SearchResultAdapter mSearchResultAdapter;
	private PlaWaterfallListView mSearchResultView;
	private String mSearchName;

	@Override
	protected View onChildCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_result_fragment, null);
		initViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mSearchName is set here, after initViews has attached the load-more listener; requests
		// read it only when load more fires.
		mSearchName = getArguments().getString("KEY_WORD");
		mActionBar.setTitle(mSearchName);
	}

	private void initViews(View view) {
		mSearchResultView = (PlaWaterfallListView) view
				.findViewById(R.id.search_result_gridview);

		mSearchResultAdapter = new SearchResultAdapter();
		mSearchResultView.setAdapter(mSearchResultAdapter);

		@SuppressWarnings("unchecked")
		List<SearchResult> list = (List<SearchResult>) getArguments()
				.getSerializable("SEARCH_RESULT");
		mSearchResultAdapter.addDatas(list);
		mSearchResultView.setPullRefreshEnable(false);
		mSearchResultView.setPullLoadEnable(true);
		mSearchResultView.setXListViewListener(createXlistViewListener());
	}

	private PlaWaterfallListView.IXListViewListener createXlistViewListener() {

		return new PlaWaterfallListView.IXListViewListener() {
			@Override
			public void onRefresh(PlaWaterfallListView xListView) {

			}

			@Override
			public void onLoadMore(PlaWaterfallListView xListView) {
				obtainSearchResultData();
			}
		};
	}

	private void obtainSearchResultData() {
		// The loading page covers the screen only while nothing is shown yet; later pages load
		// under the list's own footer.
		if (mSearchResultAdapter.getCount() == 0) {
			showLoadingPage();
		}
		// The listener's own type argument, a list of SearchResult, is what the reply is parsed into.
		WallPaperNetController.requestSearchResult(getActivity(), mSearchName,
				mSearchResultAdapter.getCount(), Constants.SIZE, (ObtainListener) new ObtainListener<List<SearchResult>>() {
			@Override
			public void onSucceed(Context context, List<SearchResult> result) {
				mSearchResultAdapter.addDatas(result);
				closeLoadingPage();
				// A full page keeps load more on, and a page shorter than Constants.SIZE turns it
				// off; a null result also leaves it on.
				mSearchResultView.setPullLoadEnable(result == null || result.size() >= Constants.SIZE);
			}

			@Override
			public void onError(Context context, ResultCode code) {
				// NO_MORE ends loading; any other code shows a server error toast and the failure
				// message.
				if (code == ResultCode.NO_MORE) {
					Toaster.toast(R.string.no_more_data);
					mSearchResultView.stopLoadMore();
					mSearchResultView.setPullLoadEnable(false);
				} else {
					Toaster.toast(R.string.server_err);
					setLoadFailedMessage(code.msg);
				}
			}

			@Override
			public void onFinished(Context context, ResultCode code) {
				// The load-more footer is stopped when the request finishes, as well as in the
				// NO_MORE branch.
				mSearchResultView.stopLoadMore();
			}
		});
	}

	@Override
	protected void lazyLoad() {
		
	}
}
