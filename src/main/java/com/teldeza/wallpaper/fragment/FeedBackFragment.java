/*
 * Collects feedback text and an optional digits-only entry, checks both on submit, reports them as
 * an analytics event and closes the screen. The commit button's click handler runs the checks. Its
 * touch listener only swaps the button background on press and release. The soft keyboard is
 * hidden after a successful submit and whenever the fragment pauses.
 */
package com.teldeza.wallpaper.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.utils.SoftInput;
import com.teldeza.wallpaper.utils.TalkingDataHelper;
import com.teldeza.wallpaper.views.Toaster;

import java.util.HashMap;
import java.util.Map;

public class FeedBackFragment extends SlidingExitFragment implements View.OnTouchListener{

	private Button mCommitButton;

	@Override
	protected View onChildCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied. The click
		// listener captures this view so commitFeedback can find both inputs in it.
		View view = inflater.inflate(R.layout.feedback_fragment, null);
		mCommitButton = (Button) view.findViewById(R.id.btn_commit);
		mCommitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitFeedback(view);
			}
		});
		mCommitButton.setOnTouchListener(this);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mActionBar.setTitle(R.string.slidemenu_feedback);
	}
	/**
	 * 提交意见
	 * @param view
	 */
	private void commitFeedback(View view) {
		EditText editContent = (EditText) view.findViewById(R.id.edit_input);
		EditText editQQ = (EditText) view.findViewById(R.id.edit_input_qq);
		String content = editContent.getText().toString();
		String qq = editQQ.getText().toString();
		
		// Checks run in order and stop at the first failure: empty content; then content shorter
		// than five characters after trimming (e.g. "  abcd " trims to 4 and is rejected); then a
		// non-empty edit_input_qq value that holds anything other than digits.
		if(TextUtils.isEmpty(content)) {
			Toaster.toast(R.string.please_input_feedback_content);
		} else if(!TextUtils.isEmpty(content) && content.trim().length() < 5) {
			Toaster.toast(R.string.content_too_short);
		} else if(!TextUtils.isEmpty(qq) && qq != null && !(qq.matches("[0-9]{1,}"))) {
			Toaster.toast(R.string.qq_invalid);
		} else {
			// The toast and the clearing of both fields run before the event is reported, and the
			// map keys become the labels in the reported event.
			Toaster.toast(R.string.feedback_commit_success);
			editContent.setText("");
			editQQ.setText("");
			SoftInput.hideSoftInput(view);
			Map<String, Object> contentMap = new HashMap<String, Object>();
			contentMap.put("内容:", content);
			contentMap.put("QQ:", qq);
			TalkingDataHelper.reportEvent(
					getActivity(),
					getResources().getString(R.string.feed_back_to_us),
					getResources().getString(R.string.feed_back_to_us),
					contentMap);
			finishFragment();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		View view = getView();
		if(view != null) {
			SoftInput.hideSoftInput(view);
		}
	}
	@Override
	protected void lazyLoad() {
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mCommitButton.setBackgroundResource(R.drawable.feedback_down);
				break;
			case MotionEvent.ACTION_UP:
				mCommitButton.setBackgroundResource(R.drawable.feedback_up);
				break;
		}
		// Returning false leaves the touch unconsumed, so the button's click listener still fires
		// after the background change.
		return false;
	}
}
