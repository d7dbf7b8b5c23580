/*
 * Click handler that sets the background of an image view, fixed at construction, to one drawable;
 * a static field keeps the first listener that getInstanse builds.
 */
package com.teldeza.wallpaper.listener;

import android.view.View;
import android.widget.ImageView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.utils.Constants;

public class PraiseOnClickListener implements View.OnClickListener,Constants{

	private static PraiseOnClickListener instanse;
	private ImageView icon;
	private String str;
	
	public PraiseOnClickListener getInstanse(ImageView img,String msg){
		// Later calls ignore their arguments and return the listener bound to the first image
		// view.
		if(instanse == null){
			instanse = new PraiseOnClickListener(img,msg);
		}
		return instanse;
	}

	public PraiseOnClickListener(ImageView img,String msg) {
		super();
		icon = img;
		str = msg;
	}
	@Override
	public void onClick(View v) {
		icon.setBackgroundResource(R.drawable.a5);
	}

}
