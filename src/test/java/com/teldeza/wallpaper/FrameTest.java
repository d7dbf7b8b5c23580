/*
 * Checks how a pushed screen closes: the about-us screen opens over home and leaves by its
 * action-bar icon, the back key, or a swipe to the right. Also checks that the home loading page
 * shows the failure message while no server answers, then loads the first page on retry.
 */
package com.teldeza.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.fragment.AboutUsFragment;
import com.teldeza.wallpaper.fragment.BaseFragment;
import com.teldeza.wallpaper.fragment.PrimaryFragment;

import org.junit.Test;

public class FrameTest extends AppTestBase {

	private void open() {
		FragmentStarter.startAboutUsFragment((BaseFragment) top());
		assertTrue(top() instanceof AboutUsFragment);
	}

	/**
	 * A single-pointer event stamped with the current time, always at y 100.
	 */
	private static void touch(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0));
	}

	@Test
	public void aStartedScreenShowsOverHomeAndItsIconBackKeyAndRightSwipeCloseIt() {
		launch();
		open();
		top().getView().findViewById(R.id.image_action).performClick();
		assertTrue(top() instanceof PrimaryFragment);

		open();
		activity.onBackPressed();
		assertTrue(top() instanceof PrimaryFragment);

		open();
		View screen = top().getView();
		// A drag from x 10 to half the width closes the screen; it passes through x 60 on the way.
		touch(screen, MotionEvent.ACTION_DOWN, 10);
		touch(screen, MotionEvent.ACTION_MOVE, 60);
		touch(screen, MotionEvent.ACTION_MOVE, screen.getWidth() / 2);
		touch(screen, MotionEvent.ACTION_UP, screen.getWidth() / 2);
		assertTrue(top() instanceof PrimaryFragment);
	}

	@Test
	public void aFailedLoadShowsItsMessageAndRetryLoadsAgain() throws Exception {
		stopServer();
		launch();
		View page = screen().findViewById(R.id.home_fragment_loadingpage);
		waitUntil("the failure", () -> page.findViewById(R.id.failed_layout).getVisibility() == View.VISIBLE);
		assertEquals("服务器出错", ((TextView) page.findViewById(R.id.failed_message_text)).getText().toString());

		// The server is back before the retry, so the second load can succeed.
		useServer(DATA);
		page.findViewById(R.id.refresh_btn).performClick();
		// Checked straight after the tap, before any wait.
		assertEquals(View.VISIBLE, page.findViewById(R.id.loading_progress).getVisibility());
		ListView list = find(screen(), R.id.plaWaterfallListView);
		waitUntil("the first page", () -> page.getVisibility() == View.GONE);
		assertEquals(10, adapterOf(list).getCount());
	}
}
