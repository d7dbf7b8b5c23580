/*
 * Adds a close action to the action bar: each constructor installs a click listener, and after
 * setup has supplied a BaseFragment, clicks on the icon call finishFragment on it.
 */
package com.teldeza.wallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.fragment.BaseFragment;

public class NormalActionBar extends ActionBar{
	
	private BaseFragment mBaseFragment;
	

	public NormalActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public NormalActionBar(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public NormalActionBar(Context context) {
		super(context);
		initViews(context);
	}
	
	public void setup(BaseFragment fragment){
		mBaseFragment = fragment;
	}
	
	/**
	 * Runs after the parent constructor has inflated the layout, so the listener reaches the icon,
	 * the title and any actions present by then.
	 */
	public void initViews(Context context) {
		setListener(createListener());
	}

	public void setIconResource(int resId){
		mIconView.setImageResource(resId);
	}
	
	private OnClickListener createListener(){
		return new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before setup, and for clicks on any view other than the icon, this listener does
				// nothing.
				if(mBaseFragment != null){
					if(v.getId() == R.id.image_action){
						mBaseFragment.finishFragment();
					}
				}
			}
		};
	}
}
