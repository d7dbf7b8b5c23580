// Stand-in for the outside library org.aurora.library (waterfall list view, one column).
package org.aurora.library.views.waterfall.PLA.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import org.aurora.library.views.waterfall.PLA.lib.internal.PLA_AdapterView;

/**
 * The waterfall list, shown as a single column. {@link #setPullEnable(boolean)} is the master
 * switch for pulling: when off no load-more happens.
 */
public class PlaWaterfallListView extends PLA_AdapterView<ListAdapter> {

	/** Receives refresh and load-more requests of this view. */
	public interface IXListViewListener {

		void onRefresh(PlaWaterfallListView view);

		void onLoadMore(PlaWaterfallListView view);
	}

	private IXListViewListener mListener;
	private boolean mPullEnable = true;

	public PlaWaterfallListView(Context context) {
		super(context);
	}

	public PlaWaterfallListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlaWaterfallListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Master switch for pulling; when false, load-more is off too. */
	@Override
	public void setPullEnable(boolean enable) {
		mPullEnable = enable;
		updateFooter();
	}

	/** Pull-to-refresh switch; as in XListView there is no pull gesture to switch. */
	public void setPullRefreshEnable(boolean enable) {
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return mPullEnable && super.isLoadMoreEnabled();
	}

	@Override
	protected boolean dispatchLoadMore() {
		if (mListener == null) {
			return false;
		}
		mListener.onLoadMore(this);
		return true;
	}
}
