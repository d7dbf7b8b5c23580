/*
 * Exercises each row of the left menu and its footer against the served data: help pages, local
 * wallpapers, the offer wall, sharing through a chooser, the update check with a dialog or a
 * toast, the recommended apps footer, and the feedback form. Two tests serve a copy of the data
 * file with one record line replaced, to reach the other branch of the update check or of the
 * footer's switch. Analytics events are checked through the log lines that the reported helper
 * reads.
 */
package com.teldeza.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.fragment.AboutUsFragment;
import com.teldeza.wallpaper.fragment.FeedBackFragment;
import com.teldeza.wallpaper.fragment.GuideFragment;
import com.teldeza.wallpaper.fragment.LeftMenuFragment;
import com.teldeza.wallpaper.fragment.PrimaryFragment;
import com.teldeza.wallpaper.fragment.RecommendFragment;
import com.teldeza.wallpaper.fragment.localwallpaper.LocalWallpaperFragment;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.SharedPrefrencesUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LeftMenuTest extends AppTestBase {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** Serves the stand-in data with one record line changed. */
	private void serveWith(String line, String changed) throws Exception {
		// Asserting that the line is present makes a change to the data file fail here instead of
		// serving the data unchanged.
		String data = new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8);
		assertTrue(data.contains(line));
		// newFile refuses a name that already exists, so each test can call this once.
		Path file = temp.newFile("wallpapers.tsv").toPath();
		Files.write(file, data.replace(line, changed).getBytes(StandardCharsets.UTF_8));
		useServer(file);
	}

	private ListView menu() {
		return find(screen(), R.id.left_menu_list);
	}

	/** Taps a menu row (row 0 is the first, the list has no header). */
	private Fragment tapRow(int row) {
		tapItem(menu(), row);
		return top();
	}

	private void waitForToast(int text) {
		// Checks the count first, because toastText reads the latest toast and has none to read
		// before one is shown.
		waitUntil("the toast", () -> ShadowToast.shownToastCount() > 0 && toastText().equals(activity.getString(text)));
	}

	@Test
	public void menuRowsOpenGuideLocalWallpapersAndAboutUs() {
		launch();
		// Row 0 is the help guide of three pages; the start button on its last page returns home.
		GuideFragment guide = (GuideFragment) tapRow(0);
		assertTrue(reported("click_use_help"));
		ViewPager pages = find(guide.getView(), R.id.guide_viewpager);
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2);
		idle();
		pages.findViewById(R.id.start_use).performClick();
		assertTrue(top() instanceof PrimaryFragment);

		// Row 1 opens the local wallpapers; back closes them before the next row is tapped.
		assertTrue(tapRow(1) instanceof LocalWallpaperFragment);
		assertTrue(reported("click_local_wallpaper"));
		activity.onBackPressed();

		// Row 5 shows the version label followed by 1.0.
		AboutUsFragment about = (AboutUsFragment) tapRow(5);
		assertEquals(activity.getString(R.string.slidemenu_version) + "1.0",
				((TextView) find(about.getView(), R.id.about_version)).getText().toString());
	}

	@Test
	public void offerWallRowIsReportedAndShareRowSendsTheAppsAddressThroughAChooser() {
		launch();
		// Row 2 only reports its event; the home screen stays on top.
		assertTrue(tapRow(2) instanceof PrimaryFragment);
		assertTrue(reported("click_offer_wall"));

		// Row 3 starts a chooser wrapping a send intent whose text is the share line followed by
		// the stored share address.
		tapRow(3);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.share_content) + SharedPrefrencesUtil.getShareUrl(activity),
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(reported("click_share_app"));
	}

	@Test
	public void versionRowShowsTheNewerVersionsDescriptionAndConfirmOpensItsDownload() {
		launch();
		// Row 4 checks for an update in the background; the dialog shows the newer version's
		// description, and its positive button opens the download address.
		tapRow(4);
		waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 1.1: faster picture loading, a new category page and bug fixes",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://appcenter.example/download/com.teldeza.wallpaper.apk", view.getDataString());
	}

	@Test
	public void versionRowSaysNoNeedToUpdateWhenTheServersVersionIsNotHigher() throws Exception {
		// The version record's number drops from 2 to 1, so the served version is no longer the
		// higher one.
		serveWith("version\t5\tcom.teldeza.wallpaper\t2\t", "version\t5\tcom.teldeza.wallpaper\t1\t");
		launch();
		tapRow(4);
		waitForToast(R.string.no_need_update);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void footerShowsThreeRecommendedAppsAndMoreOpensTheRecommendPage() {
		launch();
		GridView grid = find(screen(), R.id.recommend_app);
		// Four grid cells: three apps and, at index 3, the cell that opens more.
		waitUntil("the recommended apps", () -> grid.getAdapter().getCount() == 4);
		waitUntil("the footer", () -> footerShown(menu()));
		assertEquals("Big Clock", ((TextView) grid.getAdapter().getView(2, null, grid)
				.findViewById(R.id.advert_app_name)).getText().toString());
		// The last cell opens the recommend page, whose web view loads the address CommonUtil
		// builds.
		grid.getAdapter().getView(3, null, grid).performClick();
		RecommendFragment recommend = (RecommendFragment) top();
		WebView web = find(recommend.getView(), R.id.recommend);
		assertEquals(CommonUtil.getURL(activity), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void footerStaysHiddenWhenTheChannelsSwitchHasAZero() throws Exception {
		// The switch record's value turns from 1 to 0.
		serveWith("switch\tad_teldeza\t1", "switch\tad_teldeza\t0");
		launch();
		GridView grid = find(screen(), R.id.recommend_app);
		// the app's requests run one after another, so the switch (asked first) has answered by now
		waitUntil("the recommended apps", () -> grid.getAdapter().getCount() == 4);
		assertFalse(footerShown(menu()));
	}

	@Test
	public void feedbackRefusesBadEntriesAndReportsAValidOneThenCloses() {
		launch();
		// Started with the left menu fragment as the source screen.
		FragmentStarter.startFeedBackFragment(fragment(LeftMenuFragment.class));
		View page = top().getView();
		EditText content = find(page, R.id.edit_input);
		EditText qq = find(page, R.id.edit_input_qq);
		// Empty content, content that is too short, and a contact number with a letter in it; each
		// gets its own toast, and the form stays open.
		Object[][] refused = { { "", "", R.string.please_input_feedback_content },
				{ "abcd", "", R.string.content_too_short }, { "Nice app", "12a45", R.string.qq_invalid } };
		for (Object[] entry : refused) {
			content.setText((String) entry[0]);
			qq.setText((String) entry[1]);
			page.findViewById(R.id.btn_commit).performClick();
			assertEquals(activity.getString((Integer) entry[2]), toastText());
			assertTrue(top() instanceof FeedBackFragment);
		}
		content.setText("Nice app");
		qq.setText("12345");
		page.findViewById(R.id.btn_commit).performClick();
		assertEquals(activity.getString(R.string.feedback_commit_success), toastText());
		// The valid entry goes to analytics as the feedback event, carrying both the content and
		// the number.
		assertTrue(ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(item -> item.msg.startsWith(
				"onEvent id=" + activity.getString(R.string.feed_back_to_us)) && item.msg.contains("Nice app")
				&& item.msg.contains("12345")));
		// Then the form closes back to home.
		assertTrue(top() instanceof PrimaryFragment);
	}
}
