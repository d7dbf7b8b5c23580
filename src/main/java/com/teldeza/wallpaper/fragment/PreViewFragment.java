/*
 * Shows wallpapers full screen in a ViewPager, one page per wallpaper, with a top bar and a bottom
 * menu popup that a tap toggles. Loading runs in two steps. Summary beans, first from the
 * HOME_IMAGE argument and later from selectAPI, are turned by idArray into an id string that
 * tempRequest sends for detail beans. wallPaperListener appends those to mList and builds one page
 * view per bean in views, so the two lists grow together and share indices, and PreViewAdapter
 * serves the prebuilt views. Reaching the last page asks for the next SIZE items, and two-finger
 * vertical swipes close the screen or set the current wallpaper.
 */
package com.teldeza.wallpaper.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperAPI;
import com.teldeza.wallpaper.http.WallPaperNetController;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.Constants;
import com.teldeza.wallpaper.utils.DownLoadImage;
import com.teldeza.wallpaper.utils.ImageHelper;
import com.teldeza.wallpaper.utils.SetWallpaper;
import com.teldeza.wallpaper.views.MyHorizontalScrollView;
import com.teldeza.wallpaper.views.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.aurora.library.imageloader.core.assist.FailReason;
import org.aurora.library.imageloader.core.listener.ImageLoadingListener;
import org.aurora.library.json.JsonUtil;

/**
 * The fragment is its own click listener for the popup buttons, and its own touch listener that
 * swaps their pressed backgrounds.
 */
public class PreViewFragment extends BaseFragment implements Constants,
		View.OnClickListener, View.OnTouchListener {
	private PreViewAdapter mPreViewAdapter;
	private View mView;
	private ViewPager mViewPager;
	/**
	 * Index of the page the user is on, set in onPageSelected and 0 until then. The popup actions
	 * read mList and the adapter list at this index.
	 */
	private int mCurrent;
	/**
	 * Pager index to open first. The POSITION argument is one more than it.
	 */
	private int mPosition;
	private Bundle bundle;
	private ObtainListener<List<WallPaperBean>> listener;
	private ObtainListener<List<WallPaperBean>> mPraiseListener;
	private ObtainListener<List<WallPaperBean>> wallPaperListener;

	private Button backButton;
	private Button searchButton;
	private Button downloadButton;
	private Button previewButton;
	private Button goodButton;
	private Button shareButton;
	private View popMenuView;
	private PopupWindow mPopupWindowMenu;
	private PopupWindow mPopupWindowBar;
	private int mScreenWidth;
	private float mPreX;
	private float mAfterX;
	private float mPreY;
	private float mAfterY;
	private AlphaAnimation alphaAnimation;
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	/**
	 * Becomes true once SetWallpaper reports success. From then on the two-finger downward swipe
	 * no longer starts another SetWallpaper.
	 */
	private boolean isSetSuccess = false;
	/**
	 * Whether both popups are shown. The tap handler toggles it, and actions that leave the screen
	 * reset it.
	 */
	private boolean isPopEnable = false;
	/**
	 * Lets showPager create the adapter and jump to mPosition only on its first call.
	 */
	private boolean isFirst = true;
	/**
	 * True from a request for the next page until its wallpapers have arrived, so the last page
	 * asks only once.
	 */
	private boolean isLoading = false;
	private int type;
	/**
	 * Page views built in wallPaperListener, one per mList entry in the same order, so
	 * views.get(i) shows mList.get(i). The adapter's page count is the size of this list.
	 */
	private List<View> views = new ArrayList<View>();
	private ArrayList<WallPaperBean> mList = new ArrayList<WallPaperBean>();// 装载获取到的详细数据
	private ArrayList<WallPaperBean> tempList = new ArrayList<WallPaperBean>();// 装载从上一级获取到的简单数据

	/**
	 * initView must run before setListener, because setListener uses mViewPager, which initView
	 * assigns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_preview, container, false);
		initView();// 初始化大部分主要控件
		setListener();
		return mView;
	}

	/**
	 * Left empty: loading starts from initView during onCreateView instead.
	 */
	@Override
	protected void lazyLoad() {

	}

	/**
	 * initListeners must run before tempRequest, because the request hands over wallPaperListener.
	 * The answer to that first request drives the rest of the loading.
	 */
	public void initView() {// 控件初始化
		showLoadingPage(R.id.pre_fragment_loadingpage2);// 显示加载框

		initListeners();// 监听网络获取
		initPopWindow();

		mScreenWidth = CommonUtil.getScreenWidth(getActivity());
		mViewPager = (ViewPager) mView.findViewById(R.id.preview_viewpager);
		bundle = getArguments();
		// The POSITION argument is one higher than the pager index, so 5 opens page 4.
		mPosition = bundle.getInt("POSITION") - 1;
		type = getArguments().getInt("TYPE");

		// Summary beans handed over by the caller. Only their ids are used, to request the full
		// details.
		tempList.addAll((List<WallPaperBean>) getArguments().getSerializable(
				"HOME_IMAGE"));
		tempRequest(); // 发送简单数量数据的请求

	}

	/**
	 * The top of the window's visible frame is where content starts below the status bar. show
	 * uses it as the y offset so the top bar is not covered.
	 */
	public int getStatusHeight() {
		Rect frame = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/**
	 * Both popups are built once here; show and dissmis only display or hide them. Each of the
	 * four menu buttons gets both listeners: onTouch swaps its pressed artwork and onClick runs
	 * its action.
	 */
	public void initPopWindow() {// 初始化弹出框

		// 初始化分辨率seekbar弹出框
		LayoutInflater.from(getActivity()).inflate(
				R.layout.preview_center_seekbar, null);

		// 初始化返回和搜索按钮弹出框
		View popBarView = LayoutInflater.from(getActivity()).inflate(
				R.layout.preview_pop_bar_mode, null);
		backButton = (Button) popBarView.findViewById(R.id.preview_back_btn);
		backButton.setOnClickListener(this);
		searchButton = (Button) popBarView.findViewById(R.id.preview_search_btn);
		// The search button keeps its onClick wiring, but while hidden it cannot be pressed.
		searchButton.setVisibility(View.GONE);
		searchButton.setOnClickListener(this);
		mPopupWindowBar = new PopupWindow(popBarView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindowBar.setAnimationStyle(R.style.mypopwindowbar_anim_style);

		// 初始化下载，预览，点赞，分享按钮弹出框
		popMenuView = LayoutInflater.from(getActivity()).inflate(
				R.layout.preview_pop_menu_mode, null);
		downloadButton = (Button) popMenuView
				.findViewById(R.id.pic_preview_download);
		downloadButton.setOnClickListener(this);
		downloadButton.setOnTouchListener(this);
		previewButton = (Button) popMenuView
				.findViewById(R.id.pic_preview_preview);
		previewButton.setOnClickListener(this);
		previewButton.setOnTouchListener(this);
		goodButton = (Button) popMenuView.findViewById(R.id.pic_preview_good);
		goodButton.setOnClickListener(this);
		goodButton.setOnTouchListener(this);
		shareButton = (Button) popMenuView.findViewById(R.id.pic_preview_share);
		shareButton.setOnClickListener(this);
		shareButton.setOnTouchListener(this);
		mPopupWindowMenu = new PopupWindow(popMenuView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindowMenu.setAnimationStyle(R.style.mypopwindowmenu_anim_style);

		// Slides a view in from one full height above its place over 500 ms. mHiddenAction below
		// is the reverse, and alphaAnimation fades in over 800 ms.
		mShowAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);

		alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(800);
		mHiddenAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(500);
	}

	/**
	 * 弹出下载等功能框
	 */
	private void show() {
		// Both popups are anchored on the fragment's root view: the bar at the top below the
		// status bar, the menu at the bottom edge.
		mPopupWindowBar.showAtLocation(mView, Gravity.TOP, 0, getStatusHeight());
		mPopupWindowMenu.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 隐藏下载等功能框
	 */
	private void dissmis() {
		mPopupWindowMenu.dismiss();
		mPopupWindowBar.dismiss();
	}

	/**
	 * 初始化网络请求的各个监听
	 */
	private void initListeners() {

		// 监听获取具体数据
		wallPaperListener = new ObtainListener<List<WallPaperBean>>() {
			@Override
			public void onSucceed(Context context, List<WallPaperBean> result) {
				// Details are appended, not replaced, so pages already built keep their indices.
				mList.addAll(result);
				int startIndex = 0;
				// 只获取10个新的数据
				if (result.size() > SIZE) {
					startIndex = mList.size() - result.size();
				} else {
					// Views are built only for the entries just added. For example, mList growing
					// from 20 to 23 gives startIndex 20, so views 20..22 are added.
					startIndex = mList.size() - result.size();
				}
				// Each new entry gets its own inflated page, holding an image, a horizontal scroll
				// container and a seekbar that pans the image.
				for (int i = startIndex; i < mList.size(); i++) {
					View view = LayoutInflater.from(mView.getContext()).inflate(
							R.layout.preview_items, null);
					views.add(view);
					// 设置图片缩放方式
					ImageView imageViews = (ImageView) views.get(i).findViewById(
							R.id.image_preview_items);
					imageViews.setScaleType(ImageView.ScaleType.CENTER_CROP);

					// 图片横向滚动容器
					final MyHorizontalScrollView scrollView = (MyHorizontalScrollView) views
							.get(i).findViewById(R.id.horizontalScrollView2);
					// seekbar:分辨率调试滚动条
					final SeekBar seekbar = ((SeekBar) views.get(i).findViewById(
							R.id.seekBar1));
					// 设置seekbar的背景
					if (getActivity() != null) {
						Drawable sliderBackground = getActivity()
								.getResources()
								.getDrawable(
										R.drawable.wallpaperdd_horizontal_slider_background);
						sliderBackground.setBounds(seekbar.getProgressDrawable()
								.getBounds());
						seekbar.setProgressDrawable(sliderBackground);
					}
					// 分辨率调整的监听事件
					seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// The progress is taken as a fraction of 200 of this page's hidden
							// width, its image's width past the screen. For example, progress 100
							// with 400 px hidden scrolls to 200 px.
							scrollView.scrollTo((int) (progress / 200.0
									* (imageViews.getLayoutParams().width - mScreenWidth)), 0);
						}
					});

					final ImageView image = (ImageView) view
							.findViewById(R.id.image_preview_items);
					// The image is loaded by tag into this page. The callbacks below size it and
					// decide whether panning is needed.
					ImageHelper.displayImageByTag(image, mList.get(i).path,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
									// While the image loads it fills exactly one screen and the
									// seekbar is hidden, so the placeholder cannot be panned.
									int width = CommonUtil.getScreenWidth(view
											.getContext());
									int height = CommonUtil
											.getScreenHeight(view.getContext());
									seekbar.setVisibility(View.INVISIBLE);
									image.setLayoutParams(new LinearLayout.LayoutParams(
											width, height));
									image.setScaleType(ImageView.ScaleType.FIT_CENTER);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									int bmW = loadedImage.getWidth();
									int bmH = loadedImage.getHeight();
									int screenW = CommonUtil
											.getScreenWidth(view.getContext());
									int screenH = CommonUtil
											.getScreenHeight(view.getContext());
									// A bitmap shorter than the screen is scaled up to screen
									// height, keeping its aspect ratio. For example, 800x600 on a
									// 1080x1920 screen gives 1920/600*800 = 2560 px wide.
									if (screenH > bmH) {

										bmW = (int) (((float) screenH / bmH) * bmW);
									}

									// 图片宽度不超过屏幕宽度时铺满显示，否则启用横向滚动
									if (bmW <= mScreenWidth) {
										// Images no wider than the screen are stretched to screen
										// size with FIT_XY, which can change their proportions.
										seekbar.setVisibility(View.INVISIBLE);
										image.setScaleType(ImageView.ScaleType.FIT_XY);
										image.setLayoutParams(new LinearLayout.LayoutParams(
												screenW, screenH));
										image.setImageBitmap(loadedImage);
									} else {
										// Here the image keeps its scaled width. With 2560 px on a
										// 1080 px screen, 1480 px are hidden, and the seekbar pans
										// across them.
										seekbar.setVisibility(View.VISIBLE);
										image.setLayoutParams(new LinearLayout.LayoutParams(
												bmW, screenH));
										image.setImageBitmap(loadedImage);
										// 获取图片超出的宽度
										final int redundance = bmW - mScreenWidth;
										// The view starts centred at 1480 / 2 = 740 px. The scroll
										// is posted rather than run now, so it comes after the
										// size change just requested.
										scrollView.post(new Runnable() {
											@Override
											public void run() {
												scrollView
														.scrollTo(
																redundance / 2, 0);
											}
										});
									}
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}
							});
				}

				// The pager is shown or refreshed unless the start position is the last loaded
				// item of a full page. In that case another page is fetched first, and the cycle
				// selectAPI, listener, tempRequest comes back here until the position is no longer
				// last, or until the source answers NO_MORE.
				if (mPosition != (mList.size() - 1)
						|| mList.size() < SIZE) {
					showPager();
				} else if (mPosition == (mList.size() - 1)
						&& mList.size() >= SIZE) {
					selectAPI();
				}

				// 关闭加载框
				closeLoadingPage();
			}

			@Override
			public void onFinished(Context context, ResultCode result) {
				isLoading = false;
			}

			@Override
			public void onError(Context context, ResultCode result) {
			}
		};

		// 获取到简单数据的监听
		listener = new ObtainListener<List<WallPaperBean>>() {
			@Override
			public void onSucceed(Context context, List<WallPaperBean> result) {
				// Each page of summaries replaces the previous one. tempRequest then asks for
				// their details, which arrive in wallPaperListener.
				tempList.clear();
				tempList.addAll(result);
				tempRequest();
			}

			@Override
			public void onFinished(Context context, ResultCode result) {
			}

			@Override
			public void onError(Context context, ResultCode result) {
				// NO_MORE: the wallpapers already loaded are shown, so the last one of a list still
				// opens.
				isLoading = false;
				if (result.code == ResultCode.NO_MORE.code) {
					Toaster.toast("最后一张了");
					showPager();
				}
			}
		};
		// 点赞的监听
		mPraiseListener = new ObtainListener<List<WallPaperBean>>() {

			@Override
			public void onSucceed(Context context, List<WallPaperBean> result) {

			}

			@Override
			public void onFinished(Context context, ResultCode result) {
				// The confirmation is shown in onFinished, not onSucceed.
				Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(Context context, ResultCode result) {
			}
		};

	}

	/**
	 * Later calls only tell the pager that views grew, since getCount reads views directly. This
	 * call also comes from the NO_MORE path, so it can be the first one even when that path shows
	 * the pager.
	 */
	private void showPager() {
		if (isFirst) {// 第一次进入显示数据
			mPreViewAdapter = new PreViewAdapter(mList);
			mViewPager.setAdapter(mPreViewAdapter);
			mViewPager.setCurrentItem(mPosition);
			isFirst = false;
		}
		mPreViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据数据类型选择具体API
	 */
	private void selectAPI() {
		// Each type asks its own source for the next SIZE summaries, starting at offset
		// mList.size(); with 20 loaded the offset is 20. Types 3 and 4 also pass CATEGORY_TYPE,
		// and type 5 passes KEYWORD. Any other type sends no request. All answers go to listener.
		switch (type) {
			case 0:
				WallPaperAPI
						.getWallPaperNew(getActivity(), 500, 1080, mList.size(),
								SIZE, listener);
				break;
			case 1:
				WallPaperNetController.getHotList(getActivity(), 500, 1080,
						mList.size(), SIZE, listener);
				break;
			case 2:
				WallPaperNetController.getPopList(getActivity(), 500, 1080,
						mList.size(), SIZE, listener);
				break;
			case 3:
				WallPaperNetController.getCategoryInfoList(getActivity(),
						bundle.getInt("CATEGORY_TYPE"), 500, 1080, mList.size(),
						SIZE, listener);
				break;
			case 4:
				WallPaperNetController.getBannerInfoData(getActivity(),
						bundle.getInt("CATEGORY_TYPE"), 500, 1080, mList.size(),
						SIZE, listener);
				break;
			case 5:
				WallPaperNetController.requestSearchResult(getActivity(), bundle.getString("KEYWORD"),
						mList.size(), SIZE, listener);
				break;
		}
	}

	/**
	 * 根据简单数据的id请求详细数据
	 */
	private void tempRequest() {
		// idArray builds the id string before the call, so clearing tempList afterwards does not
		// change what is requested.
		WallPaperNetController.getWallPaperInfo(getActivity(),
				idArray(tempList), wallPaperListener);
		tempList.clear();
	}

	/**
	 * 用来装载获取到的id再向服务器请求具体数据
	 * 
	 * @param temp
	 *            从上一个界面传过来的值
	 * @return String
	 */
	private String idArray(ArrayList<WallPaperBean> temp) {
		// Ids keep the order of temp. JsonUtil gives JSON array text such as [3,7,9], and the
		// substring drops the first and last characters, the brackets, leaving 3,7,9. An empty
		// list gives [] and so an empty string.
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < temp.size(); i++) {
			list.add(temp.get(i).id);
		}
		String string = null;
		try {
			string = JsonUtil.toJson(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		string = string.substring(1, string.length() - 1);
		if (string == null) {
			string = "";
		}
		return string;
	}

	/**
	 * 添加监听
	 */
	public void setListener() {
		/**
		 * viewpager滑动监听
		 */
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				mCurrent = position; // 记录当前页位置
				// The toast shows only on the first page.
				if (position == 0) {
					Toaster.toast("已经到顶了...");
				}
				// Reaching the last built page triggers loading of the next page, unless it is
				// already on its way. The request itself runs in the background.
				int countPosition = mPreViewAdapter.getCount() - 1;
				if (position == countPosition && !isLoading) {
					isLoading = true;
					selectAPI();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		/**
		 * viewPager点击及双指上下滑动监听
		 */
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			// Start and end heights of the two fingers. As fields of this listener they persist
			// across the events of one gesture.
			int upY1 = 0;
			int upY2 = 0;
			int DownY1 = 0;
			int DownY2 = 0;
			int moveDistance1 = 0;
			int moveDistance2 = 0;
			boolean isShowPop = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int pointCount = event.getPointerCount();
				// With one finger, a tap (down and up less than 5 px apart) toggles both popups,
				// and longer moves are swipes that leave them alone. For example, moving from
				// (100,100) to (103,104) is exactly 5 px, so it does not count as a tap.
				if (pointCount == 1) {
					if (!isShowPop) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mPreX = event.getX();
							mPreY = event.getY();
							break;
						case MotionEvent.ACTION_UP:
							mAfterX = event.getX();
							mAfterY = event.getY();
							int distance = (int) Math.sqrt((Math.pow(Math.abs(mAfterX
									- mPreX), 2) + Math.pow(Math.abs(mAfterY
									- mPreY), 2)));
							// 取消或者出现弹出框
							if (distance < 5) {
								if (!isPopEnable) {
									isPopEnable = true;
									show();
								} else {
									dissmis();
									isPopEnable = false;
								}
							}
							break;
						}
					}
				} else if (pointCount == 2) {
					switch (event.getAction()) {

					case MotionEvent.ACTION_POINTER_2_DOWN:
						DownY1 = (int) event.getY(event.getPointerId(0));
						DownY2 = (int) event.getY(event.getPointerId(1));
						break;
					case MotionEvent.ACTION_POINTER_UP:
					case MotionEvent.ACTION_POINTER_2_UP:
						upY1 = (int) event.getY(event.getPointerId(0));
						upY2 = (int) event.getY(event.getPointerId(1));
						moveDistance1 = DownY1 - upY1;
						moveDistance2 = DownY2 - upY2;
						if (moveDistance1 > 200 && moveDistance2 > 200) {
							finishFragment();
						} else if (moveDistance1 < -200 && moveDistance2 < -200) {
							if (!isSetSuccess) {
								new SetWallpaper(getActivity(), successListener)
										.execute(mPreViewAdapter.getList().get(
												mCurrent));
							}
						}
						break;
					}
				}
				// Returning false lets the ViewPager handle the same events too, so swiping
				// between pages keeps working.
				return false;
			}
		});
	}

	/**
	 * 设置壁纸成功监听
	 */
	private SetWallpaper.SuccessedListener successListener = new SetWallpaper.SuccessedListener() {
		@Override
		public void successed(boolean success) {
			isSetSuccess = success;
		}
	};

	/**
	 * Serves the prebuilt views instead of inflating new ones. The constructor ignores its list,
	 * and getList returns mList, whose indices match the pages.
	 */
	private class PreViewAdapter extends PagerAdapter {
		public PreViewAdapter(ArrayList<WallPaperBean> list) {
		}

		public List<WallPaperBean> getList() {
			return mList;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Pages are only detached here. They stay in views and are attached again by
		 * instantiateItem when the user returns to them.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			container.addView(views.get(position));
			return views.get(position);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mPopupWindowMenu != null && mPopupWindowBar != null) {
			mPopupWindowBar.dismiss();
			mPopupWindowMenu.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// The image actions use mCurrent, the page last reported by onPageSelected.
		switch (view.getId()) {
		case R.id.preview_back_btn:
			finishFragment();
			break;
		case R.id.preview_search_btn:
			FragmentStarter.startSearchFragemnt(PreViewFragment.this);
			isPopEnable = false;
			break;
		case R.id.pic_preview_download:
			DownLoadImage downImage = new DownLoadImage(view);
			// DownLoadImage gets the clicked button view and the path of the current wallpaper.
			downImage.execute(mList.get(mCurrent).path);
			break;
		case R.id.pic_preview_preview:
			dissmis();
			isPopEnable = false;
			FragmentStarter
					.startOverViewFragment(PreViewFragment.this, mList.get(mCurrent).path);
			break;
		case R.id.pic_preview_good:
			// The id is sent as a string, and the answer goes to mPraiseListener.
			WallPaperNetController.getPraise(view.getContext(), mList.get(mCurrent).id
							+ "", mPraiseListener);
			break;
		case R.id.pic_preview_share:
			// The shared text is the activity title plus the current image path.
			System.out.println(mPreViewAdapter.getList().get(mCurrent).path);
			CommonUtil.shareMsg(view.getContext(),
					getActivity().getTitle().toString(), mPreViewAdapter
							.getList().get(mCurrent).path);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down shows the pressed artwork of the touched button; up restores all four, whichever
		// one was pressed. Returning false lets the click still fire.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.pic_preview_download:
				downloadButton.setBackgroundResource(R.drawable.download_down);
				break;
			case R.id.pic_preview_preview:
				previewButton.setBackgroundResource(R.drawable.preview_down);
				break;
			case R.id.pic_preview_good:
				goodButton.setBackgroundResource(R.drawable.praise_down);
				break;
			case R.id.pic_preview_share:
				shareButton.setBackgroundResource(R.drawable.share_down);
				break;
			default:
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			downloadButton.setBackgroundResource(R.drawable.download_up);
			previewButton.setBackgroundResource(R.drawable.preview_up);
			goodButton.setBackgroundResource(R.drawable.praise_up);
			shareButton.setBackgroundResource(R.drawable.share_up);
			break;
		default:
			break;
		}
		return false;
	}
}
