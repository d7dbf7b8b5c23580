/*
 * Search screen: a text box and search button, a block of hot words fetched from the server one
 * page at a time, and a block of past searches read from HistoryDAO. Both blocks are drawn as rows
 * of tappable word chips that wrap to the screen width. Tapping a chip or searching typed text
 * opens the result fragment, and a new word is also stored and the history block redrawn. The
 * hot-word request starts in onChildCreateView and is repeated by the swap control and by
 * onReload, advancing mOffset only on success.
 */
package com.teldeza.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.db.HistoryDAO;
import com.teldeza.wallpaper.entity.HotWord;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperNetController;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.Constants;
import com.teldeza.wallpaper.utils.SoftInput;
import com.teldeza.wallpaper.utils.TalkingDataHelper;
import com.teldeza.wallpaper.views.Toaster;

import java.util.List;

public class SearchFragment extends SlidingExitFragment {

	public static final String FRAGMENT_TAG = "SearchFragment"
			+ SearchFragment.class.getName();
	private LinearLayout mHotWordLaber;

	private LinearLayout mHistoyLaber;

	/**
	 * Offset of the next hot-word page. It grows by 10 after each success and goes back to 0 when
	 * the server answers NO_MORE past the first page; NO_MORE for the first page shows as a failure.
	 */
	private int mOffset = 0;

	@Override
	protected View onChildCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_fragment, null);
		initViews(view);
		// The first hot-word request is sent while the view is built; its callbacks fill
		// mHotWordLaber, so initViews must run first.
		obtainHotWordLaber(view.getContext(), mOffset);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onReload(Context context) {
		super.onReload(context);
		// Retries with the current mOffset, which is the page that failed or the one after the
		// last success.
		obtainHotWordLaber(context, mOffset);
	}

	private void initViews(View view) {
		final EditText editText = (EditText) view
				.findViewById(R.id.search_edit);
		mHotWordLaber = (LinearLayout) view.findViewById(R.id.hotword_lab);
		mHistoyLaber = (LinearLayout) view.findViewById(R.id.history_laber);
		ImageView search = (ImageView) view
				.findViewById(R.id.button_to_search);
		ImageView actionToBack = (ImageView) view
				.findViewById(R.id.search_action_back);
		TextView swapOther = (TextView) view
				.findViewById(R.id.search_swap_other);
		TextView clearHistory = (TextView) view
				.findViewById(R.id.search_clear_history);
		swapOther.setOnClickListener(createViewClickListner());
		actionToBack.setOnClickListener(createViewClickListner());
		clearHistory.setOnClickListener(createViewClickListner());
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Together the two checks reject only an empty box; the text is read from the
				// EditText afresh for each use.
				if (!editText.getText().toString().equals("")
						&& !TextUtils.isEmpty(editText.getText().toString())) {
					// The search starts before the history write; the history block is cleared and
					// rebuilt from the DAO because initHistoryViews only appends rows.
					startSearch(editText.getText().toString());
					if (!HistoryDAO.getInstance().isRecordExist(
							editText.getText().toString())) {
						HistoryDAO.getInstance().insert(
								editText.getText().toString());
						mHistoyLaber.removeAllViews();
						obtainHistoryLaber();
					}
				} else {
					Toaster.toast(R.string.please_input_content);
				}
			}
		});
		// Focus drives the soft keyboard: gaining focus forces it up, and losing focus hides it
		// for this window.
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, InputMethodManager.SHOW_FORCED);
				} else {
					((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);   
				}				
			}
		});
		editText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing and then requesting focus produces a fresh focus gain, so tapping an
				// already focused box brings the keyboard back.
				editText.clearFocus();
				editText.requestFocus();
			}
		});
		obtainHistoryLaber();
	}

	/**
	 * Each call returns a new listener, but every one switches on the clicked view id, so one body
	 * handles back, the next hot-word page and clearing history.
	 */
	private View.OnClickListener createViewClickListner() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.search_action_back:
					finishFragment();
					break;
				case R.id.search_swap_other:
					obtainHotWordLaber(view.getContext(), mOffset);
					break;
				case R.id.search_clear_history:
					HistoryDAO.getInstance().deleteAll();
					// Only the rows are removed; the block is not reloaded from the DAO.
					mHistoyLaber.removeAllViews();
					break;
				}

			}
		};
	}

	@Override
	protected void lazyLoad() {
	}

	private void obtainHistoryLaber() {
		List<String> historyLabers = HistoryDAO.getInstance().queryAll();
		initHistoryViews(historyLabers);
	}

	/**
	 * Shows the hot-word loading page and requests Constants.SIZE words starting at offset; on
	 * success the new page replaces the chip rows.
	 */
	private void obtainHotWordLaber(final Context context, final int offset) {
		showLoadingPage(R.id.hotword_loadingpage);
		WallPaperNetController.requestHotWord(context, offset, Constants.SIZE,
				new ObtainListener<List<HotWord>>() {

					@Override
					public void onSucceed(Context context, List<HotWord> result) {
						mHotWordLaber.removeAllViews();
						initHotWordView(result);
						closeLoadingPage();
						// Uses the captured offset rather than the current mOffset, so a success
						// for offset 20 sets mOffset to 20 + Constants.SIZE whatever other
						// requests did in the meantime.
						mOffset = offset + Constants.SIZE;
					}

					@Override
					public void onFinished(Context context, ResultCode code) {

					}

					@Override
					public void onError(Context context, ResultCode code) {
						if (code.equals(ResultCode.NO_MORE) && offset > 0) {
							mOffset = 0;
							// The retry runs at once from offset 0; a second NO_MORE there takes
							// the else branch, so there is at most one restart.
							obtainHotWordLaber(context, mOffset);
						} else {
							setLoadFailedMessage(code.msg);
						}
					}
				});
	}

	/**
	 * Wraps words into rows. Each chip adds its measured text width plus 80 to a running row
	 * width, and a new horizontal row starts when there is no row yet or the sum passes the screen
	 * width. On a 1080 px screen, chips totalling 300, 400 and 500 put the first two on one row
	 * (700), and the third starts a new row whose width resets to 500.
	 */
	private void initHotWordView(List<HotWord> keywords) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int displayWidth = CommonUtil.getScreenWidth(getActivity());
		float rowWidth = 0;
		LinearLayout rowLayout = null;
		final int length = keywords.size();
		for (int i = 0; i < length; i++) {
			String text = keywords.get(i).name;
			TextView keywordView = createTextView(text);
			if (keywordView != null) {
				float textWidth = keywordView.getPaint().measureText(text);
				// The 80 equals the 20 px left and right margins plus the 20 px left and right
				// padding set in createTextView.
				float textWidthMax = textWidth + 40 + 40;
				rowWidth = rowWidth + textWidthMax;

				if (rowLayout == null || rowWidth > displayWidth) {
					rowWidth = textWidthMax;
					rowLayout = getHorizontalLinearLayout(lp);
					mHotWordLaber.addView(rowLayout);
				}

				rowLayout.addView(keywordView);
			}
		}
	}

	/**
	 * Same wrapping as initHotWordView, fed with history strings and appended to mHistoyLaber.
	 */
	private void initHistoryViews(List<String> keywords) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int displayWidth = CommonUtil.getScreenWidth(getActivity());
		float rowWidth = 0;
		LinearLayout rowLayout = null;
		final int length = keywords.size();
		for (int i = 0; i < length; i++) {
			String text = keywords.get(i);
			TextView keywordView = createTextView(text);
			if (keywordView != null) {
				float textWidth = keywordView.getPaint().measureText(text);
				float textWidthMax = textWidth + 40 + 40;
				rowWidth = rowWidth + textWidthMax;

				if (rowLayout == null || rowWidth > displayWidth) {
					rowWidth = textWidthMax;
					rowLayout = getHorizontalLinearLayout(lp);
					mHistoyLaber.addView(rowLayout);
				}

				rowLayout.addView(keywordView);
			}
		}
	}

	private LinearLayout getHorizontalLinearLayout(
			LinearLayout.LayoutParams lp) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setLayoutParams(lp);
		return layout;
	}

	/**
	 * Returns null when the fragment has no activity, and both layout loops skip a null chip. A
	 * chip click searches its text, stores the text in history if it is new, and logs a hot-word
	 * event, for history chips too.
	 */
	private TextView createTextView(final String text) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 20;
		lp.rightMargin = 20;
		lp.topMargin = 20;
		lp.bottomMargin = 20;
		TextView textView;
		if (getActivity() != null) {
			textView = new TextView(getActivity());
			textView.setText(text);
			textView.setTextSize(15f);
			textView.setLayoutParams(lp);
			textView.setBackgroundColor(R.drawable.text_slide_selector);
			textView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.search_text_normal));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(20, 20, 20, 20);
			textView.setFocusableInTouchMode(false);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startSearch(text);
					if (!HistoryDAO.getInstance().isRecordExist(text)) {
						HistoryDAO.getInstance().insert(text);
						mHistoyLaber.removeAllViews();
						obtainHistoryLaber();
					}
					TalkingDataHelper.onEvent(view.getContext(), R.string.user_click_hotword);
				}
			});
		} else {
			textView = null;
		}
		return textView;
	}

	private void startSearch(String keyWord) {
		// The keyboard is hidden for this fragment's view before the result fragment starts.
		SoftInput.hideSoftInput(getView());
		FragmentStarter.startSearchResultFragment(this, keyWord);
	}
}
