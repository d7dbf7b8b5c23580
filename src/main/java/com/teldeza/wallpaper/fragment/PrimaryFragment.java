/*
 * Builds the main screen: a drawer layout whose left pane holds LeftMenuFragment and whose home
 * frame holds MainFragment, with a header button that opens and closes the drawer and a search
 * button. onCreateView records the first launch and then calls initView. initView wires the
 * drawer, the arrow icon and the child fragments. toggleDrawer and onClick rely on drawerLayout
 * having been set there, and dragging the drawer moves the arrow icon in step with the slide.
 */
package com.teldeza.wallpaper.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.utils.SharedPrefrencesUtil;
import com.teldeza.wallpaper.utils.TalkingDataHelper;
import com.teldeza.wallpaper.views.supportv7.DrawerArrowDrawableToggle;

public class PrimaryFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Assigned only in initView, so toggleDrawer finds it null if it is called before the view has
	 * been built.
	 */
	public DrawerLayout drawerLayout;
	private MainFragment mMainFragment;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, null);
		SharedPrefrencesUtil.saveFirstLaunch(view.getContext());
		initView(view);
		return view;
	}

	@Override
	protected void lazyLoad() {
	}

	@SuppressWarnings("deprecation")
	public void initView(View view) {

		// The arrow drawable is created once and set as the button image; the slide listener reads
		// it back from the ImageView, so that cast holds only while the image stays this toggle.
		final DrawerArrowDrawableToggle slider = new DrawerArrowDrawableToggle(
				getActivity(), view.getContext());
		final ImageView slideImageView = (ImageView) view
				.findViewById(R.id.btn_slide);
		slideImageView.setImageDrawable(slider);

		drawerLayout = (DrawerLayout) view
				.findViewById(R.id.main_drawer_layout);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);

		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {
			}

			// Clamps the offset into 0..1 before moving the arrow, so an offset of 1.2 draws the
			// fully open state and -0.1 draws the closed one.
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				((DrawerArrowDrawableToggle) slideImageView.getDrawable())
						.setPosition(Math.min(1f, Math.max(0,
								slideOffset)));
			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}
		});
		// A transparent scrim leaves the home content undimmed while the drawer is open.
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		mMainFragment = new MainFragment();
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction f_transaction = fragmentManager
				.beginTransaction();
		f_transaction.replace(R.id.main_left_drawer_layout,
				new LeftMenuFragment());
		f_transaction.replace(R.id.main_home_frame, mMainFragment);

		// commitAllowingStateLoss lets this run even after the activity has saved its state, but
		// the swap may then be missing if that saved state is restored.
		f_transaction.commitAllowingStateLoss();

		slideImageView.setOnClickListener(this);
		view.findViewById(R.id.main_search).setOnClickListener(this);
	}

	/**
	 * Chooses between close and open from the drawer's current state, so repeated taps alternate.
	 */
	public void toggleDrawer() {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			drawerLayout.openDrawer(Gravity.START);
		}
	}

	@Override
	public void onClick(View view) {
		// One listener serves both buttons, told apart by view id; a search tap opens the search
		// fragment and then logs the click event.
		switch (view.getId()) {
		case R.id.btn_slide:
			toggleDrawer();
			break;
		case R.id.main_search:
			FragmentStarter.startSearchFragemnt(this);
			TalkingDataHelper.onEvent(getActivity(), R.string.user_click_search);
			break;
		}
	}
}
