/*
 * Builds the side menu: a fixed list of entries whose positions map to actions, plus a footer grid
 * of recommended apps. The footer starts hidden. It is shown only when the server switch whose key
 * is "ad_" plus the app's channel meta-data value holds no "0". The recommended items come from a
 * separate request. Menu taps open screens, the offer wall, sharing or the update check, and each
 * tap is also logged as an analytics event.
 */
package com.teldeza.wallpaper.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.adapter.LeftMenuAdapter;
import com.teldeza.wallpaper.adapter.RecommendAdapter;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.entity.RecmomendSwitch;
import com.teldeza.wallpaper.entity.RecommendEntity;
import com.teldeza.wallpaper.entity.VersionInfo;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperNetController;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.SharedPrefrencesUtil;
import com.teldeza.wallpaper.utils.TalkingDataHelper;
import com.teldeza.wallpaper.utils.VersionUpdate;
import com.teldeza.wallpaper.utils.VersionUpdateListener;
import com.teldeza.wallpaper.views.Toaster;
import com.ncc.sdk.offerwall.NccOfferWallAPI;
import com.ncc.sdk.offerwall.NccOfferWallListener;

import java.util.List;

public class LeftMenuFragment extends BaseFragment {
	private RecommendAdapter mRecommendAdapter;
	private View mFootView;
	private String mChannelKey = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_slidemenu, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		ListView menuListView = (ListView) view.findViewById(R.id.left_menu_list);
		// GridView foot view
	    mFootView = LayoutInflater.from(view.getContext()).inflate(R.layout.left_seting_menu_footview,
				null);
		GridView recommendApp = (GridView) mFootView.findViewById(R.id.recommend_app);
		//add foot view
		menuListView.addFooterView(mFootView);
		// initialize recommend gridview adapter
		mRecommendAdapter = new RecommendAdapter();
		recommendApp.setAdapter(mRecommendAdapter);
		
		// initialize listview adapter
		LeftMenuAdapter leftMenuAdapter = new LeftMenuAdapter();
		menuListView.setAdapter(leftMenuAdapter);
		
		obtainRecommendData();
		
		menuListView.setOnItemClickListener(createListItemClickListener());
		mRecommendAdapter.setOnAdverOnclickListener(new RecommendAdapter.AdvertOnClick() {			
			@Override
			public void onAdvertClick() {
				FragmentStarter.startRecommendFragment(LeftMenuFragment.this);
			}
		});
		// Hidden by default; only the recommend-switch callback can make the footer visible.
		mFootView.setVisibility(View.GONE);
	}

	private AdapterView.OnItemClickListener createListItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Cases rely on the row order that LeftMenuAdapter produces; any other position
				// falls through to default and does nothing.
				switch(position) {
				case 0:
					FragmentStarter.startGuideFragment(LeftMenuFragment.this);
					TalkingDataHelper.onEvent(getActivity(), R.string.user_click_use_help);
					break;
				case 1:
					FragmentStarter.startLocalWallpaperFragment(LeftMenuFragment.this);
					TalkingDataHelper.onEvent(getActivity(), R.string.user_click_local_form);
					break;
				case 2:
                    Log.i("ckk", "------ssssssssssss------>");
					// Position 2 opens the offer wall, whose callbacks only log. The event
					// recorded afterward reuses the feedback event id.
					NccOfferWallAPI.open(getActivity(), //Activity对象
							new NccOfferWallListener<Void>() {

								@Override
								public void onSucceed(Void result) {
									Log.i("ckk", "------ssssssssssss------>");
								}

								@Override
								public void onError(int errorCode, String errorMsg) {
									Log.i("ckk", "------errorMsg------>"+errorMsg);
								}
					});
					TalkingDataHelper.onEvent(getActivity(), R.string.user_click_feedback);
					break;
				case 3:
					// The share text is the share_content string with the stored share URL
					// appended.
					CommonUtil.shareSomeThing(
							view.getContext(),
							getResources().getString(R.string.share_content)  + SharedPrefrencesUtil.getShareUrl(view.getContext()));
					TalkingDataHelper.onEvent(getActivity(), R.string.user_click_shareapp);
					break;
				case 4:
					TalkingDataHelper.onEvent(getActivity(), R.string.user_click_update);
					// The update check ends in one of two ways. With no update, a toast is shown.
					// Otherwise a dialog shows the VersionInfo description: confirming opens
					// resourseUrl in a browser, and cancelling only dismisses the dialog.
					VersionUpdate.updateState(view.getContext(), new VersionUpdateListener() {
						
						@Override
						public void unUpdate() {
							Toaster.toast(R.string.no_need_update);
						}
						
						@Override
						public void onUpdate(final VersionInfo info) {
							new AlertDialog.Builder(view.getContext())
							.setTitle(
									getResources().getString(
											R.string.slidemenu_versionupdate))
							.setMessage(info.appDesc)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													CommonUtil.openBrowser(
															view.getContext(),
															info.resourseUrl);
												}
											}).setNegativeButton("取消",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).create().show();
						}
					});
					break;
				case 5:
					FragmentStarter.startAboutUsFragment(LeftMenuFragment.this);
					TalkingDataHelper.onEvent(getActivity(), R.string.user_click_aboutus);
					break;

				default:
					break;
				}
				
			}

		};
	}


	private void obtainRecommendData() {
		try {
			// The channel key is set only while attached to an activity; otherwise mChannelKey
			// keeps its initial value.
			if (getActivity() != null) {
				ApplicationInfo info = getActivity().getPackageManager()
						.getApplicationInfo(getActivity().getPackageName(),
								PackageManager.GET_META_DATA);
				// Reads the TD_CHANNEL_ID manifest meta-data value; for example, a value of 12
				// gives the key "ad_12".
				mChannelKey = "ad_" + info.metaData.get("TD_CHANNEL_ID").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The checked lookup failure is rethrown as an IllegalAccessError, which propagates
			// out of onCreateView.
			throw new IllegalAccessError("META_DATA name not found !");
		}
		WallPaperNetController.recommendSwitch(getActivity(), new ObtainListener<List<RecmomendSwitch>>() {
			
			@Override
			public void onSucceed(Context context, List<RecmomendSwitch> result) {
				if (result != null) {
					for (RecmomendSwitch recmomendSwitch : result) {
						// Every entry with a matching key is applied in list order, so the last
						// match decides. A value containing "0" anywhere, such as "10", hides the
						// footer.
						if (recmomendSwitch.keyName.equals(mChannelKey)) {
							if (recmomendSwitch.value.indexOf("0") != -1) {
								mFootView.setVisibility(View.GONE);
							} else {
								mFootView.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {
					// A null result hides the footer. An empty list, or one without the key,
					// leaves visibility unchanged.
					mFootView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onFinished(Context context, ResultCode code) {
				
			}
			
			@Override
			public void onError(Context context, ResultCode code) {
				
			}
		});
		WallPaperNetController.requestRecommend(getActivity(), 1, 3, new ObtainListener<List<RecommendEntity>>() {

			@Override
			public void onSucceed(Context context, List<RecommendEntity> result) {
				if (result == null || result.size() == 0) {
					return;
				}
				// A blank RecommendEntity is appended after the fetched items, so the adapter gets
				// one more entry than the server sent; for example, 3 items become 4.
				RecommendEntity entity = new RecommendEntity();
				result.add(entity);
				mRecommendAdapter.addDatas(result);
			}

			@Override
			public void onError(Context context, ResultCode code) {
			}
			@Override
			public void onFinished(Context context, ResultCode code) {
				
			}
		});
	}

	@Override
	protected void lazyLoad() {
		
	}
	
}
