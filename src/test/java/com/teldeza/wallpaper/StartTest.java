/*
 * These tests launch the app and check the home screen. PrimaryFragment shows a pager of four tabs
 * and a drawer, and the home list comes back after the activity is recreated. The slide button
 * opens and closes the drawer while the arrow drawable's private mPosition follows. Touches go
 * through the window at the button's on-screen centre, and the drawer's slide is advanced by hand
 * frame by frame.
 */
package com.teldeza.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.teldeza.wallpaper.fragment.PrimaryFragment;
import com.teldeza.wallpaper.views.supportv7.DrawerArrowDrawableToggle;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsPrimaryFragmentWithTheFourTabs() {
		launch();
		PrimaryFragment primary = fragment(PrimaryFragment.class);
		ViewPager pager = find(primary.getView(), R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(primary.drawerLayout != null);

		// turned, the app shows its tabs again
		controller.recreate();
		// recreate builds a new activity, so the field must point at it before screen() is used
		// again.
		activity = controller.get();
		waitUntil("the home tab again", () -> screen().findViewById(R.id.plaWaterfallListView) != null);
	}

	/**
	 * Runs the frames of the drawer's slide; Robolectric draws no frames by itself.
	 */
	private static void slide(DrawerLayout drawer) {
		// Sixty frames of 16 ms run about 960 ms of main-looper time. computeScroll moves the
		// drawer one step each frame.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	/**
	 * A finger's tap at the middle of the view's place on the screen.
	 */
	private void tapAt(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre in window coordinates: a 48 by 48 view at (16, 40) is tapped at (40, 64).
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Sending to the window's root lets hit testing deliver the touch as a finger would.
			screen().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
		}
		idle();
	}

	@Test
	public void theSlideButtonOpensAndClosesTheDrawerAndItsArrowFollows() throws Exception {
		launch();
		DrawerLayout drawer = find(screen(), R.id.main_drawer_layout);
		ImageView slide = find(screen(), R.id.btn_slide);
		// mPosition is private, so it is read by reflection from the button's drawable. It must be
		// 1 with the drawer open and 0 with it closed, within 0.01.
		Field position = DrawerArrowDrawableToggle.class.getDeclaredField("mPosition");
		position.setAccessible(true);

		tapAt(slide);
		slide(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		assertEquals(1f, position.getFloat(slide.getDrawable()), 0.01f);

		tapAt(slide);
		slide(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertEquals(0f, position.getFloat(slide.getDrawable()), 0.01f);
	}
}
