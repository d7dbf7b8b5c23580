/*
 * Draws a square icon of three white strokes that morph, by the position given to setPosition,
 * from three horizontal bars at 0 into a left-pointing arrow at 1. The middle bar never moves; the
 * outer bars pull their left ends in to the middle bar's left end and swing their right ends into
 * the arrow's head. In a right-to-left window the drawing is mirrored.
 */
package com.teldeza.wallpaper.views.supportv7;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The drawer button: three bars at position 0 that turn into a back arrow at position 1.
 */
public class DrawerArrowDrawableToggle extends Drawable {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mSize;
	private final boolean mRtl;
	private float mPosition;

	public DrawerArrowDrawableToggle(Activity activity, Context context) {
		// 24 density-independent pixels; the stroke below is a twelfth of that, 2 dp.
		mSize = 24 * context.getResources().getDisplayMetrics().density;
		mRtl = activity.getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mSize / 12);
	}

	/**
	 * No clamping: values outside 0 to 1 carry the lines past both shapes.
	 */
	public void setPosition(float position) {
		mPosition = position;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float cx = bounds.exactCenterX();
		float cy = bounds.exactCenterY();
		float half = mSize * 0.375f;
		float gap = mSize / 4;
		float head = half * 0.8f;
		canvas.save();
		// Mirrors about the centre so the arrow points right; restore() undoes it for whatever the
		// canvas draws next.
		if (mRtl) {
			canvas.scale(-1, 1, cx, cy);
		}
		canvas.drawLine(cx - half, cy, cx + half, cy, mPaint);
		// The outer bars meet at the middle bar's left end and shorten into the arrow's head.
		for (int side = -1; side <= 1; side += 2) {
			// With size 24: half 9, gap 6, head 7.2. At 0 a bar runs from (cx-9, cy±6) to (cx+9,
			// cy±6); at 1 it runs from (cx-9, cy) to (cx-1.8, cy±7.2).
			float startY = cy + side * gap * (1 - mPosition);
			float endX = cx + half - (2 * half - head) * mPosition;
			float endY = cy + side * (gap + (head - gap) * mPosition);
			canvas.drawLine(cx - half, startY, endX, endY, mPaint);
		}
		canvas.restore();
	}

	@Override
	public int getIntrinsicWidth() {
		return (int) mSize;
	}

	@Override
	public int getIntrinsicHeight() {
		return (int) mSize;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
