package com.teldeza.wallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.fragment.PreViewFragment;
import com.teldeza.wallpaper.main.MainActivity;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Starts the stand-in server for each test and points the JVM's HTTP proxy at it, so the app's
 * own addresses reach it; helpers wait for the app's background work on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static final Path DATA = Paths.get("stubs/server/wallpapers.tsv");

	protected HttpServer server;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startServer() throws Exception {
		useServer(DATA);
	}

	/**
	 * Replaces the running stand-in server by one serving the given data file.
	 */
	protected void useServer(Path data) throws Exception {
		stopServer();
		server = StandInServer.start(0, data);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/**
	 * Starts the app's launcher activity and lets the first screens settle.
	 */
	protected MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until the condition holds, while background work goes on.
	 */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * The screen on top of the activity, once pending transactions have run.
	 */
	protected Fragment top() {
		idle();
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * The fragment of this class among the activity's screens.
	 */
	protected <T extends Fragment> T fragment(Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	protected View screen() {
		return activity.getWindow().getDecorView();
	}

	/**
	 * The text of the latest toast, shown in the app's toast layout or as a plain toast.
	 */
	protected static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
		return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Whether an event with this id reached the analytics agent.
	 */
	protected static boolean reported(String eventId) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
			if (item.msg.contains("id=" + eventId + " ")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The app's own adapter behind a list that adds header and footer rows.
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends ListAdapter> T adapterOf(ListView list) {
		return (T) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Taps the load-more footer of a list, as a user reaching the end of it would.
	 */
	protected static void loadMore(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	protected static boolean footerShown(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		return adapter.getView(adapter.getCount() - 1, null, list).getVisibility() == View.VISIBLE;
	}

	/**
	 * Taps the row at this list position (the header row is position 0).
	 */
	protected static void tapItem(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Taps the cell of a two-per-row list that shows the item at this index.
	 */
	protected static void tapPairCell(ListView list, int index) {
		View row = adapterOf(list).getView(index / 2, null, list);
		row.findViewById(index % 2 == 0 ? R.id.in1 : R.id.in2).findViewById(R.id.item_imageView).performClick();
	}

	/**
	 * The wallpaper shown by the preview on top, once its details have arrived.
	 */
	@SuppressWarnings("unchecked")
	protected WallPaperBean previewed() throws Exception {
		final PreViewFragment preview = (PreViewFragment) top();
		final ViewPager pager = find(preview.getView(), R.id.preview_viewpager);
		waitUntil("the preview", () -> pager.getAdapter() != null);
		Field list = PreViewFragment.class.getDeclaredField("mList");
		list.setAccessible(true);
		return ((List<WallPaperBean>) list.get(preview)).get(pager.getCurrentItem());
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View root, int id) {
		return (T) root.findViewById(id);
	}
}
