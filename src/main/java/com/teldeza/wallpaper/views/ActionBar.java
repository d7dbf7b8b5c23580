/*
 * Inflates a fixed bar layout into this RelativeLayout and exposes its three parts: an icon, a
 * scrolling title and a row of caller-added action views. Every constructor calls initViews, so
 * the three fields are bound before any setter runs, and the setters then forward to those child
 * views.
 */
package com.teldeza.wallpaper.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldeza.wallpaper.R;

import org.aurora.library.views.text.MarqueeTextView;

public class ActionBar extends RelativeLayout {
    protected LinearLayout mAddViewLayout;
    protected MarqueeTextView mTitleView;
    protected ImageView mIconView;

    public ActionBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    public ActionBar(Context context)
    {
        super(context);
        initViews();
    }

    /**
     * Sets the background on the inflated child with id action_bar_layout rather than on this
     * view, so this view's own background stays unchanged.
     */
    public void setBarBackgroundResous(int resous){
        findViewById(R.id.action_bar_layout).setBackgroundResource(resous);
    }

    public void setBarBackgroundColor(int color){
        findViewById(R.id.action_bar_layout).setBackgroundDrawable(new ColorDrawable(color));
    }

    public void addAction(View view){
        mAddViewLayout.addView(view);
    }

    public void addAction(View view,int index){
        mAddViewLayout.addView(view, index);
    }

    /**
     * An index with no child makes getChildAt return null; the resulting exception is caught and
     * ignored, so the call then does nothing.
     */
    public void setActionVisibility(int index,int visibility){
        try {
            mAddViewLayout.getChildAt(index).setVisibility(visibility);
        } catch (Exception e) {
        }

    }

    public void removeAction(View view){
        mAddViewLayout.removeView(view);
    }
    /**
     * Any exception from looking up or removing the child at index is swallowed, so a bad index
     * gives the caller no signal.
     */
    public void removeAction(int index){
        try {
            mAddViewLayout.removeView( mAddViewLayout.getChildAt(index));
        } catch (Exception e) {
        }

    }

    public void removeLayoutViews(){
        mAddViewLayout.removeAllViews();
    }

    public void setTitle(String title){
        mTitleView.setText(title);
    }

    public void setTitle(int strId){
        mTitleView.setText(strId);
    }

    public void setIconDrawable(Drawable drawable){
        mIconView.setImageDrawable(drawable);
    }

    /**
     * Only actions already added when this runs get the listener; views passed to addAction
     * afterwards keep whatever listener they had.
     */
    public void setListener(OnClickListener onClickListener){
        mTitleView.setOnClickListener(onClickListener);
        mIconView.setOnClickListener(onClickListener);
        for (int i = 0, count = mAddViewLayout.getChildCount(); i < count; i++) {
            mAddViewLayout.getChildAt(i).setOnClickListener(onClickListener);
        }
    }

    /**
     * Inflating with this view as root attaches the layout's views as children, and the three
     * lookups bind the fields that the other methods use without null checks.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.action_bar, this);
        mIconView = (ImageView) findViewById(R.id.image_action);
        mTitleView = (MarqueeTextView) findViewById(R.id.textview_actoin);
        mAddViewLayout = (LinearLayout) findViewById(R.id.layout_action);
    }
}
