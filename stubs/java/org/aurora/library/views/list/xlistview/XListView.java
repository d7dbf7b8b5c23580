// Stand-in for the outside library org.aurora.library (pull-to-load list view).
package org.aurora.library.views.list.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A plain ListView with one empty, zero-height header at list position 0 and a load-more footer.
 * When load-more is enabled the footer shows "查看更多"; clicking it, or the list coming to rest
 * with the footer in view, asks the listener for more once, until {@link #stopLoadMore()}.
 * Pull-to-refresh is not implemented.
 */
public class XListView extends ListView {

	/** Receives refresh and load-more requests. */
	public interface IXListViewListener {

		void onRefresh(XListView view);

		void onLoadMore(XListView view);
	}

	private static final String TEXT_NORMAL = "查看更多";
	private static final String TEXT_LOADING = "加载中...";

	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;
	private TextView mFooterView;
	private boolean mPullLoadEnable;
	private boolean mLoading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View header = new View(context);
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		mFooterView = new FooterView(context);
		mFooterView.setText(TEXT_NORMAL);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(padding, padding, padding, padding);
		mFooterView.setClickable(true);
		mFooterView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestLoadMore();
			}
		});
		// hidden until load-more is enabled
		mFooterView.setVisibility(View.GONE);
		addFooterView(mFooterView, null, false);

		super.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					requestLoadMore();
				}
				if (mScrollListener != null) {
					mScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (mScrollListener != null) {
					mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
			}
		});
	}

	/** Chained behind the list's own scroll handling, which drives load-more. */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Pull-to-refresh switch; this list has no pull gesture, so there is nothing to switch. */
	public void setPullEnable(boolean enable) {
	}

	/** Shows or hides the load-more footer; when off no load-more happens. */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		updateFooter();
	}

	/** Ends the loading state; the footer reads "查看更多" again. */
	public void stopLoadMore() {
		mLoading = false;
		mFooterView.setText(TEXT_NORMAL);
	}

	/** Ends a refresh; none is ever started here, so there is nothing to undo. */
	public void stopRefresh() {
	}

	/** Whether load-more may happen; subclasses may add switches. */
	protected boolean isLoadMoreEnabled() {
		return mPullLoadEnable;
	}

	/** Shows the footer exactly when load-more is enabled. */
	protected void updateFooter() {
		mFooterView.setVisibility(isLoadMoreEnabled() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hands a load-more request to the listener. Subclasses may route it elsewhere.
	 *
	 * @return false when nobody took the request
	 */
	protected boolean dispatchLoadMore() {
		if (mListener == null) {
			return false;
		}
		mListener.onLoadMore(this);
		return true;
	}

	private void requestLoadMore() {
		if (mLoading || !isLoadMoreEnabled() || !hasItems()) {
			return;
		}
		// set before dispatching, so a listener may call stopLoadMore right away
		mLoading = true;
		mFooterView.setText(TEXT_LOADING);
		if (!dispatchLoadMore()) {
			stopLoadMore();
		}
	}

	private boolean hasItems() {
		ListAdapter adapter = getAdapter();
		return adapter != null
				&& adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount() > 0;
	}

	/** Footer text that takes no room while hidden (ListView would still measure it). */
	private static class FooterView extends TextView {

		FooterView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			if (getVisibility() == View.GONE) {
				setMeasuredDimension(0, 0);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}
}
