/*
 * Hosts four tab pages in a ViewPager and keeps a row of radio buttons and a sliding indicator bar
 * in step with it. onCreateView inflates the layout, initView builds the pages, sizes the
 * indicator and attaches the adapter, and then addListener wires the buttons and page callbacks;
 * this order matters because the listeners use the views found in initView. Button clicks move the
 * pager, and the pager's callbacks check the matching button, record a click event and slide the
 * indicator, so every selection passes through the pager.
 */
package com.teldeza.wallpaper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.adapter.FragmentAdapter;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.Constants;
import com.teldeza.wallpaper.utils.TalkingDataHelper;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements Constants, View.OnClickListener {

	/**
	 * Pages in tab order; onClick and onPageSelected use the TAB_ constants as positions, so the
	 * index of each page must match its constant.
	 */
	private List<Fragment> mList = new ArrayList<Fragment>();
	private FragmentAdapter adapter;
	private ViewPager mViewPager;
	private View view;
	private RadioButton main_tab_home, main_tab_hot, main_tab_popularity,
			main_tab_catagorys;
	private View indicate;
	LinearLayout.LayoutParams params;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main, container, false);

		initView(view);
		addListener();
		return view;
	}

	private void initView(View view) {
		// Cleared first so a repeated onCreateView does not append a second set of four pages.
		mList.clear();
		mList.add(new HomeFragment());
		mList.add(new HotFragment());
		mList.add(new PopularityFragment());
		mList.add(new CategoryFragment());
		indicate = view.findViewById(R.id.indicate);
		params = (LinearLayout.LayoutParams) indicate.getLayoutParams();

		// One tab's width: for example, a 1080-pixel screen with a TAB_COUNT of 4 gives a
		// 270-pixel bar.
		params.width = CommonUtil.getScreenWidth(indicate.getContext()) / TAB_COUNT;
		indicate.setLayoutParams(params);
		adapter = new FragmentAdapter(getChildFragmentManager(),
				mList);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		main_tab_home = (RadioButton) view.findViewById(R.id.main_tab_home);
		main_tab_hot = (RadioButton) view.findViewById(R.id.main_tab_hot);
		main_tab_popularity = (RadioButton) view
				.findViewById(R.id.main_tab_popularity);
		main_tab_catagorys = (RadioButton) view
				.findViewById(R.id.main_tab_catagorys);
		// Keeps one page on each side of the current one alive, so neighbouring tabs are not
		// rebuilt on each swipe.
		mViewPager.setOffscreenPageLimit(1);

		mViewPager.setAdapter(adapter);

	}

	private void addListener() {
		main_tab_home.setOnClickListener(this);
		main_tab_hot.setOnClickListener(this);
		main_tab_popularity.setOnClickListener(this);
		main_tab_catagorys.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
				// The left margin follows the swipe: with a width of 270, position 1 and offset
				// 0.5, the bar sits at 405 pixels, halfway between the second and third tabs.
				params.setMargins(
						(int) (params.width * (position + positionOffset)), 0,
						0, 0);
				indicate.setLayoutParams(params);
			}

			@Override
			public void onPageSelected(int position) {
				// Also reached after a button click, because setCurrentItem changes the page, so
				// each tab change records one event whether it came from a swipe or a click.
				switch (position) {
				case TAB_HOME:
					main_tab_home.setChecked(true);
					//主页统计点击
					TalkingDataHelper.onEvent(getActivity(), R.string.user_click_home);
					break;
				case TAB_HOT:
					main_tab_hot.setChecked(true);
					//热门统计点击
					TalkingDataHelper.onEvent(getActivity(), R.string.user_click_hot);
					break;
				case TAB_POPULARITY:
					main_tab_popularity.setChecked(true);
					//人气统计点击
					TalkingDataHelper.onEvent(getActivity(), R.string.user_click_populartiy);
					break;
				case TAB_CATAGORYS:
					main_tab_catagorys.setChecked(true);
					//分类统计点击
					TalkingDataHelper.onEvent(getActivity(), R.string.user_click_catagorys);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only moves the pager; checking the button and recording the event are left to
		// onPageSelected.
		switch (v.getId()) {
		case R.id.main_tab_home:
			mViewPager.setCurrentItem(TAB_HOME);
			break;
		case R.id.main_tab_hot:
			mViewPager.setCurrentItem(TAB_HOT);
			break;
		case R.id.main_tab_popularity:
			mViewPager.setCurrentItem(TAB_POPULARITY);
			break;
		case R.id.main_tab_catagorys:
			mViewPager.setCurrentItem(TAB_CATAGORYS);
			break;
		default:
			break;
		}

	}

}
