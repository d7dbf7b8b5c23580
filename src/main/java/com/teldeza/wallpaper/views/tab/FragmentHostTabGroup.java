package com.teldeza.wallpaper.views.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs that show the fragment of the chosen tab inside a host fragment, through its child
 * fragment manager, in a container placed below the tabs.
 */
public class FragmentHostTabGroup extends BaseTabGroup {

	private final List<Class<? extends Fragment>> mFragments = new ArrayList<Class<? extends Fragment>>();
	private final List<Bundle> mArguments = new ArrayList<Bundle>();
	private FragmentManager mFragmentManager;
	private int mContainerId;

	public FragmentHostTabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the container, under this id, right after the tabs in their parent layout.
	 */
	public void setupInFragment(Fragment host, int containerId) {
		mFragmentManager = host.getChildFragmentManager();
		mContainerId = containerId;
		FrameLayout container = new FrameLayout(getContext());
		container.setId(containerId);
		ViewGroup parent = (ViewGroup) getParent();
		parent.addView(container, parent.indexOfChild(this) + 1,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	/**
	 * The fragment of the next tab, in the order of the tab views.
	 */
	public void addTab(Class<? extends Fragment> fragment, Bundle arguments) {
		mFragments.add(fragment);
		mArguments.add(arguments);
	}

	@Override
	protected void onTabSelected(int position) {
		Fragment fragment = Fragment.instantiate(getContext(), mFragments.get(position).getName(), mArguments.get(position));
		mFragmentManager.beginTransaction().replace(mContainerId, fragment).commit();
	}
}
