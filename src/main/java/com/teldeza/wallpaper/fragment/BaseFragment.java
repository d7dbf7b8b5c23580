package com.teldeza.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldeza.wallpaper.R;

/**
 * Base of every screen: opens and closes screens on the activity's back stack, loads pager tabs
 * once they become visible, and covers a container of the layout with the loading page.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * True while the fragment is the visible page of a pager.
	 */
	protected boolean isVisible;

	private int mLoadingContainerId;
	private boolean mLoadingShown;
	private String mFailedMessage;
	private View mLoadingPage;

	protected abstract void lazyLoad();

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	/**
	 * Shows the fragment over the current screen. The activity's manager holds every screen, so
	 * this also works from a fragment inside another fragment's child manager.
	 */
	public void startFragment(Fragment fragment, Bundle bundle) {
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).addToBackStack(null).commit();
	}

	public void finishFragment() {
		getActivity().getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The loading page may have been asked for in onCreateView, before the view existed.
		updateLoadingPage();
	}

	/**
	 * Covers the container with this id in the fragment's layout with the loading page.
	 */
	public void showLoadingPage(int containerId) {
		mLoadingContainerId = containerId;
		showLoadingPage();
	}

	public void showLoadingPage() {
		mLoadingShown = true;
		mFailedMessage = null;
		updateLoadingPage();
	}

	public void closeLoadingPage() {
		mLoadingShown = false;
		updateLoadingPage();
	}

	/**
	 * Shows the message with a retry control on the loading page; retry calls onReload.
	 */
	public void setLoadFailedMessage(String message) {
		mLoadingShown = true;
		mFailedMessage = message;
		updateLoadingPage();
	}

	/**
	 * Called by the retry control. Subclasses call super, then ask again.
	 */
	protected void onReload(Context context) {
		showLoadingPage();
	}

	private void updateLoadingPage() {
		View root = getView();
		ViewGroup container = root == null ? null : (ViewGroup) root.findViewById(mLoadingContainerId);
		if (container == null) {
			return;
		}
		if (mLoadingPage == null || mLoadingPage.getParent() != container) {
			mLoadingPage = LayoutInflater.from(container.getContext()).inflate(R.layout.loading_layout, container, false);
			container.addView(mLoadingPage);
			mLoadingPage.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onReload(v.getContext());
				}
			});
		}
		boolean failed = mFailedMessage != null;
		container.setVisibility(mLoadingShown ? View.VISIBLE : View.GONE);
		mLoadingPage.findViewById(R.id.loading_progress).setVisibility(failed ? View.GONE : View.VISIBLE);
		mLoadingPage.findViewById(R.id.failed_layout).setVisibility(failed ? View.VISIBLE : View.GONE);
		((TextView) mLoadingPage.findViewById(R.id.failed_message_text)).setText(mFailedMessage);
	}
}
