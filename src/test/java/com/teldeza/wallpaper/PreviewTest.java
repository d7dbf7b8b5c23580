/*
 * These tests drive the wallpaper preview under Robolectric. Each test opens a preview, mostly by
 * tapping a home-list item through openFromHome, then works the preview's ViewPager with synthetic
 * touches. They read the fragment's private fields by reflection and check paging, picture
 * loading, the two bars and the menu actions. Shared state lives in AppTestBase: the activity, the
 * data file DATA and the server. Tests that stop the server call useServer(DATA) again before the
 * step that must succeed. field reads from whatever top() returns, so call it only while a
 * PreViewFragment is on top.
 */
package com.teldeza.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldeza.wallpaper.adapter.WaterFallAdapter;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.fragment.BaseFragment;
import com.teldeza.wallpaper.fragment.OverViewFragment;
import com.teldeza.wallpaper.fragment.PreViewFragment;
import com.teldeza.wallpaper.fragment.PrimaryFragment;
import com.teldeza.wallpaper.utils.CommonUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PreviewTest extends AppTestBase {

	/**
	 * The pager is looked up again on every call from the top fragment's view, so it always
	 * belongs to the preview now showing.
	 */
	private ViewPager pager() {
		return find(top().getView(), R.id.preview_viewpager);
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws Exception {
		// getDeclaredField sees only fields declared in PreViewFragment itself, private ones
		// included. Field.get throws IllegalArgumentException if top() is some other fragment.
		Field field = PreViewFragment.class.getDeclaredField(name);
		field.setAccessible(true);
		// The cast is unchecked: T is whatever the caller assigns to, and a wrong type fails with
		// ClassCastException only where the value is used.
		return (T) field.get(top());
	}

	/**
	 * Opens the preview from the home list at the wallpaper with this index.
	 */
	private WallPaperBean openFromHome(int index) throws Exception {
		launch();
		ListView list = find(screen(), R.id.plaWaterfallListView);
		WaterFallAdapter adapter = adapterOf(list);
		// Waiting for the first ten keeps any index from 0 to 9 in range before the tap.
		waitUntil("the first page", () -> adapter.getCount() == 10);
		// List positions run one ahead of adapter indexes, as the assertion below checks:
		// openFromHome(8) taps position 9 and must preview adapter item 8.
		tapItem(list, index + 1);
		WallPaperBean shown = previewed();
		assertEquals(adapter.getItem(index).id, shown.id);
		return shown;
	}

	private void tap() {
		// Down and up at the same point with no move between, so the pager sees a tap, not a drag.
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_UP, 100);
	}

	private void touch(int action, float y) {
		// Every touch uses down time 0, x 100 and meta state 0; only the action and y vary.
		pager().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
	}

	/**
	 * Taps the picture for the bottom menu, then the menu's button.
	 */
	private void menu(int button) {
		tap();
		// The tap shows the top bar and then the menu, so the latest popup Robolectric records is
		// the menu holding the buttons.
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	/**
	 * Two fingers down at y, both lifted at y + dy.
	 */
	private void twoFingerSwipe(float y, float dy) {
		// A one-finger DOWN must open the gesture before a second pointer can join it.
		touch(MotionEvent.ACTION_DOWN, y);
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits at x 100 and pointer 1 at x 150, both at the same y.
			coords[i].x = 100 + 50 * i;
			coords[i].y = y;
		}
		long now = SystemClock.uptimeMillis();
		// Two pointers, with meta and button state 0, precision 1 on both axes, and device, edge
		// flags, source and flags all 0.
		pager().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_2_DOWN, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		// Both fingers move by dy with no MOVE event sent. For example, y 100 and dy 300 lift at
		// 400, a downward swipe; a negative dy swipes up.
		coords[0].y += dy;
		coords[1].y += dy;
		pager().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_2_UP, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void previewOpensAtTheTappedWallpaperAndTheLastPageLoadsMore() throws Exception {
		openFromHome(8);
		ViewPager pager = pager();
		assertEquals(8, pager.getCurrentItem());
		// back and forth at the end while the next page is on its way asks for it once
		pager.setCurrentItem(9);
		pager.setCurrentItem(8);
		pager.setCurrentItem(9);
		// Moving away and back to index 9 while the request is pending must still leave exactly
		// one more page of ten.
		waitUntil("the next page", () -> pager.getAdapter().getCount() == 20);
		// Index 19 is now the last page, which asks for the third page.
		pager.setCurrentItem(19);
		waitUntil("the page after", () -> pager.getAdapter().getCount() == 30);
		List<WallPaperBean> list = field("mList");
		// The first page holds ids 36 down to 27, so each following page continues downward: index
		// 10 holds 26 and index 20 holds 16.
		assertEquals(26, list.get(10).id);
		assertEquals(16, list.get(20).id);
	}

	@Test
	public void aListEndingInAShortPageShowsEachWallpaperOnItsOwnPage() throws Exception {
		Map<Integer, Integer> colours = new HashMap<Integer, Integer>();
		// DATA lines are tab-separated. Lines tagged "wallpaper" carry the id in column 1 and the
		// picture's 24-bit colour as hex in column 10.
		for (String line : Files.readAllLines(DATA)) {
			String[] f = line.split("\t");
			if (f[0].equals("wallpaper")) {
				colours.put(Integer.valueOf(f[1]), Integer.parseInt(f[10], 16));
			}
		}
		openFromHome(0);
		ViewPager pager = pager();
		List<WallPaperBean> list = field("mList");
		// the newest 36 come as 10, 10, 10 and 6
		for (int size : new int[] { 20, 30, 36 }) {
			// Moving to the current last page asks for the next one: 10 grows to 20, then 30, then
			// 36 when the short page of six arrives.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			waitUntil(size + " wallpapers", () -> list.size() == size);
		}
		// After the short page the count stays at 36, with no extra or empty pages.
		assertEquals(36, pager.getAdapter().getCount());
		List<View> views = field("views");
		for (int i = 0; i < 36; i++) {
			// Page i holds wallpaper 36 - i: page 0 is 36 and page 35 is 1.
			assertEquals(36 - i, list.get(i).id);
			ImageView image = find(views.get(i), R.id.image_preview_items);
			waitUntil("picture " + i, () -> image.getDrawable() != null);
			// Masking with 0xFFFFFF drops the alpha byte. The remaining RGB must match the data's
			// colour, which proves each page shows its own picture and not a neighbour's.
			int pixel = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
			assertEquals("page " + i, (int) colours.get(36 - i), pixel & 0xFFFFFF);
		}
	}

	@Test
	public void theLastWallpaperOfAFullyLoadedListOpens() throws Exception {
		launch();
		ListView list = find(screen(), R.id.plaWaterfallListView);
		WaterFallAdapter adapter = adapterOf(list);
		waitUntil("the first page", () -> adapter.getCount() == 10);
		// Each loadMore adds the next page to the home list, ending at 36 after the short page.
		for (int size : new int[] { 20, 30, 36 }) {
			loadMore(list);
			waitUntil(size + " wallpapers", () -> adapter.getCount() == size);
		}
		// Position 36 is adapter item 35, the last one, which is wallpaper 1.
		tapItem(list, 36);
		assertEquals(1, previewed().id);
		// Opening the very last wallpaper shows this toast at once.
		assertEquals("最后一张了", toastText());
	}

	@Test
	public void theLastPageLoadsMoreFromTheSameSourceForEachType() throws Exception {
		// Row t of firstPages holds the ten ids given as list type t's first page. nextIds[t] is
		// the first id the preview must append when it fetches that type's next page.
		int[][] firstPages = { { 36, 35, 34, 33, 32, 31, 30, 29, 28, 27 }, { 20, 10, 3, 25, 8, 18, 1, 11, 24, 14 },
				{ 20, 10, 25, 8, 3, 18, 11, 24, 9, 1 }, { 1, 2, 3, 4, 5, 6, 7, 26, 27, 28 },
				{ 1, 4, 7, 10, 13, 16, 19, 22, 25, 26 }, { 1, 3, 6, 7, 8, 9, 16, 20, 22, 24 } };
		int[] nextIds = { 26, 6, 22, 29, 27, 27 };
		launch();
		for (int type = 0; type <= 5; type++) {
			List<WallPaperBean> list = new ArrayList<WallPaperBean>();
			for (int id : firstPages[type]) {
				WallPaperBean bean = new WallPaperBean();
				bean.id = id;
				list.add(bean);
			}
			// Each preview starts from the fragment now on top. The back press at the end of the
			// loop returns there before the next type.
			BaseFragment from = (BaseFragment) top();
			if (type == 5) {
				FragmentStarter.startSearchPreViewFragment(from, "the", list, 10, type, 1000);
			} else {
				FragmentStarter.startPreViewFragment(from, list, 10, type, 1);
			}
			// Opened at the last wallpaper, the preview asks its source for the next page first.
			waitUntil("type " + type, () -> pager().getAdapter() != null);
			List<WallPaperBean> shown = field("mList");
			// Index 10 is the first wallpaper fetched after the ten given. For type 0, the list 36
			// to 27 continues with 26.
			assertEquals("type " + type, nextIds[type], shown.get(10).id);
			activity.onBackPressed();
		}
	}

	@Test
	public void eachWidePictureScrollsWithItsOwnSeekBar() throws Exception {
		// wallpapers 32 and 31, on pages 4 and 5, are 2:1 and 3:1
		openFromHome(4);
		// views holds one page view per pager index, so views.get(4) is wallpaper 32's page.
		List<View> views = field("views");
		for (int page = 4; page <= 5; page++) {
			SeekBar seekBar = find(views.get(page), R.id.seekBar1);
			// The seek bar becomes visible only once a picture wider than the screen has loaded,
			// so waiting on it waits on both pictures.
			waitUntil("wide picture " + page, () -> seekBar.getVisibility() == View.VISIBLE);
		}
		// Idling runs layout so the images have measured widths before the scroll positions are
		// checked.
		idle();
		for (int page = 4; page <= 5; page++) {
			View scroll = views.get(page).findViewById(R.id.horizontalScrollView2);
			View image = views.get(page).findViewById(R.id.image_preview_items);
			SeekBar seekBar = find(views.get(page), R.id.seekBar1);
			seekBar.setProgress(0);
			assertEquals(0, scroll.getScrollX());
			// At progress 100 the scroll must sit halfway through the hidden part. For example, an
			// image 1440 wide on a 720 screen hides 720, so scrollX is 360.
			seekBar.setProgress(100);
			int hidden = image.getWidth() - CommonUtil.getScreenWidth(activity);
			// A positive hidden width confirms the picture really overflows the screen.
			assertTrue(hidden > 0);
			assertEquals("page " + page, hidden / 2, scroll.getScrollX());
		}
	}

	@Test
	public void aTapShowsAndHidesBothBars() throws Exception {
		openFromHome(0);
		PopupWindow bar = field("mPopupWindowBar");
		PopupWindow menu = field("mPopupWindowMenu");
		// One tap shows both popups; the second tap hides both.
		tap();
		assertTrue(bar.isShowing() && menu.isShowing());
		tap();
		assertFalse(bar.isShowing() || menu.isShowing());
	}

	@Test
	public void theTopBarIs48dpHigh() throws Exception {
		openFromHome(0);
		tap();
		PopupWindow bar = field("mPopupWindowBar");
		// Idling lets the popup's content measure before its height is read.
		idle();
		// dip2px turns 48 dp into pixels for the test screen's density.
		assertEquals(CommonUtil.dip2px(activity, 48), bar.getContentView().getHeight());
	}

	/**
	 * Forgets the pictures loaded so far and stops the server, so no picture can be loaded.
	 */
	private void losePictures() {
		// Clearing both caches sends the next picture request to the server, and with the server
		// stopped that request fails.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		stopServer();
	}

	@Test
	public void downloadSavesThePngOnceAndThenSaysItExists() throws Exception {
		// Robolectric reports external storage as mounted, and the download folder is created so
		// the save has somewhere to go.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(CommonUtil.DOWNLOAD_PATH).mkdirs();
		WallPaperBean shown = openFromHome(1);
		File file = new File(CommonUtil.DOWNLOAD_PATH, shown.id + ".png");
		// Deleting any earlier file keeps the first try from being answered as already existing.
		file.delete();
		// a download that fails leaves no file, so the next try downloads
		losePictures();
		menu(R.id.pic_preview_download);
		waitUntil("the failed download", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(file.exists());
		// With the server back, the same menu button must now download.
		useServer(DATA);
		menu(R.id.pic_preview_download);
		waitUntil("the download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		// The saved file decodes as an image 240 pixels wide, proving a real picture was written.
		assertEquals(240, saved.getWidth());
		// The file now exists, so the third press must report that instead of downloading again.
		menu(R.id.pic_preview_download);
		waitUntil("the second download", () -> "该壁纸已存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void praiseRaisesTheCountOnTheServer() throws Exception {
		WallPaperBean shown = openFromHome(2);
		menu(R.id.pic_preview_good);
		waitUntil("the praise", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		activity.onBackPressed();
		// The preview is reopened with the same wallpaper alone; the bean it shows must carry one
		// more praise than when first opened.
		FragmentStarter.startPreViewFragment((BaseFragment) top(), java.util.Collections.singletonList(shown), 1, 0, 1000);
		assertEquals(shown.praise + 1, previewed().praise);
	}

	@Test
	public void shareSendsThePicturesAddress() throws Exception {
		WallPaperBean shown = openFromHome(3);
		menu(R.id.pic_preview_share);
		// Sharing starts a chooser; the actual ACTION_SEND intent travels inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(shown.path, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void fullViewShowsThePicture() throws Exception {
		openFromHome(0);
		menu(R.id.pic_preview_preview);
		// The full-view button replaces the preview with OverViewFragment.
		assertTrue(top() instanceof OverViewFragment);
		ImageView image = find(top().getView(), R.id.imageView_overview);
		waitUntil("the picture", () -> image.getDrawable() != null);
	}

	@Test
	public void twoFingersDownSetTheWallpaperAndUpCloseThePreview() throws Exception {
		WallPaperBean shown = openFromHome(0);
		losePictures();
		// Swiping two fingers down by 300 sets the wallpaper. With no pictures reachable the first
		// try must fail with a toast.
		twoFingerSwipe(100, 300);
		waitUntil("the failed set", () -> "设置失败".equals(toastText()));
		useServer(DATA);
		twoFingerSwipe(100, 300);
		WallpaperManager manager = WallpaperManager.getInstance(activity);
		waitUntil("the wallpaper set", () -> "设置成功!".equals(toastText()));
		Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The set wallpaper is sized to exactly the screen's width and height.
		assertEquals(CommonUtil.getScreenWidth(activity), wallpaper.getWidth());
		assertEquals(CommonUtil.getScreenHeight(activity), wallpaper.getHeight());
		// Setting also saves a PNG copy named by the wallpaper's id under external storage.
		File copy = new File(Environment.getExternalStorageDirectory(), "wapaperDown/" + shown.id + ".png");
		assertNotNull(BitmapFactory.decodeFile(copy.getPath()));

		// Swiping two fingers up from 500 to 200 closes the preview and returns to
		// PrimaryFragment.
		twoFingerSwipe(500, -300);
		assertTrue(top() instanceof PrimaryFragment);
	}
}
