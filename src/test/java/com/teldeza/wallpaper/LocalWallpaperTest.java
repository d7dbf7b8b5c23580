/*
 * Tests the local wallpaper screens on PNG files written to the test's external storage, which a
 * small content provider serves as the device's media store. The album asks that provider for
 * pictures of at least a minimum size, groups them into one tile per folder, and opens a folder's
 * pictures. A picture opens a full-screen pager, and its touch popup sets the wallpaper or goes
 * back. A second tab lists the download folder. Every picture is noise in a single colour channel,
 * so the channels of what a view shows tell which file it came from.
 */
package com.teldeza.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.teldeza.wallpaper.fragment.localwallpaper.LocalAlbumByForderFragment;
import com.teldeza.wallpaper.fragment.localwallpaper.LocalPreviewFragment;
import com.teldeza.wallpaper.fragment.localwallpaper.LocalWallpaperFragment;
import com.teldeza.wallpaper.utils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LocalWallpaperTest extends AppTestBase {

	/** Each test picture is noise in one colour channel, so any part of it tells which it is. */
	private static final int RED = 0xff0000, GREEN = 0x00ff00, BLUE = 0x0000ff;
	/** Sides of a picture about 15% above (some 140 KB) and below (some 105 KB) the album's 120 KB. */
	private static final int BIG = 300, SMALL = 260;

	@Before
	public void mountStorageWithAMediaStore() {
		// Storage is reported mounted, and the provider is registered under the media authority
		// that image queries go to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	@Test
	public void myWallpaperShowsATilePerFolderOfBigPicturesAndATileOpensItsPictures() throws Exception {
		ListView albums = openAlbums();
		View camera = albums.getAdapter().getView(row(albums, "Camera"), null, albums);
		View screenshots = albums.getAdapter().getView(row(albums, "Screenshots"), null, albums);
		// Camera counts its three big pictures but not small.png; Screenshots has one; Icons, with
		// only a small picture, has no tile.
		assertEquals(activity.getString(R.string.image_count_local, 3), text(camera, R.id.forder_image_count));
		assertEquals(activity.getString(R.string.image_count_local, 1), text(screenshots, R.id.forder_image_count));
		// The cover is red, from a.png, the first Camera file in name order.
		assertEquals(RED, channels((ImageView) find(camera, R.id.top_to_forder)));

		tapItem(albums, row(albums, "Camera"));
		assertTrue(top() instanceof LocalAlbumByForderFragment);
		assertEquals("Camera", title());
		ListView pictures = find(top().getView(), R.id.local_album_plawaterfall_by_forder);
		// Three pictures plus the header and footer rows.
		assertEquals(3 + 2, pictures.getAdapter().getCount());
		// Position 1 is a.png, so position 2 is b.png, which is green.
		assertEquals(GREEN, channels((ImageView) pictures.getAdapter().getView(2, null, pictures)));
	}

	@Test
	public void aPictureOpensFullScreenAtItSetMakesThePictureOnShowTheWallpaperAndBackCloses() throws Exception {
		// Position 2 is b.png; the pager opens at index 1, its place among a, b and c.
		tapItem(openCameraFolder(), 2);
		assertTrue(top() instanceof LocalPreviewFragment);
		ViewPager pager = find(top().getView(), R.id.local_preview_pager);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(fullScreen());
		assertEquals(GREEN, channels(shownPicture(pager)));

		// The wallpaper takes the display's size and keeps the green, and a PNG copy of b.png is
		// kept.
		Bitmap wallpaper = setAsWallpaper(pager);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, wallpaper.getHeight());
		assertEquals(GREEN, channels(wallpaper));
		assertCopyKept("b.png", GREEN);

		// A touch shows the popup; turning the page must close it.
		PopupWindow popup = touch(pager);
		pager.setCurrentItem(2, false);
		idle();
		assertFalse(popup.isShowing());
		assertEquals(BLUE, channels(shownPicture(pager)));
		assertEquals(BLUE, channels(setAsWallpaper(pager)));
		assertCopyKept("c.png", BLUE);

		// The popup's back button closes the preview and clears full screen.
		touch(pager).getContentView().findViewById(R.id.local_popwindow_back).performClick();
		assertTrue(top() instanceof LocalAlbumByForderFragment);
		assertFalse(fullScreen());
	}

	@Test
	public void withoutBigPicturesItToastsThatTheAlbumHasNone() throws Exception {
		// The only picture is small, so no file passes the size selection.
		picture(new File(Environment.getExternalStorageDirectory(), "Camera/small.png"), RED, SMALL);
		Fragment host = openMyWallpaper();
		waitUntil("the toast", () -> ShadowToast.getLatestToast() != null
				&& activity.getString(R.string.album_no_image).equals(toastText()));
		// No tiles: only the header and footer rows remain.
		assertEquals(0 + 2, ((ListView) find(host.getView(), R.id.local_album_plawaterfall)).getAdapter().getCount());
	}

	@Test
	public void downloadsTabListsTheDownloadFolderAndATapOpensThePreviewAtIt() throws Exception {
		File downloads = new File(CommonUtil.DOWNLOAD_PATH);
		downloads.mkdirs();
		// Emptied first, so only the three pictures written below are listed.
		for (File old : downloads.listFiles()) {
			old.delete();
		}
		picture(new File(downloads, "x.png"), RED, BIG);
		picture(new File(downloads, "y.png"), GREEN, BIG);
		picture(new File(downloads, "z.png"), BLUE, BIG);
		Fragment host = openMyWallpaper();
		((ViewGroup) find(host.getView(), R.id.fragmentPagerTabGroup)).getChildAt(1).performClick();
		idle();
		ListView list = find(host.getView(), R.id.my_down_plawaterfall);
		assertEquals(3 + 2, list.getAdapter().getCount());
		int[] cells = new int[3];
		for (int i = 0; i < 3; i++) {
			cells[i] = channels((ImageView) list.getAdapter().getView(i + 1, null, list));
		}
		// The order of the cells is not assumed; since each cell holds one colour, every colour
		// must appear exactly once.
		assertEquals(RED | GREEN | BLUE, cells[0] | cells[1] | cells[2]);

		// Position 2 is the second cell, so the pager opens at index 1 showing that cell's
		// picture.
		tapItem(list, 2);
		assertTrue(top() instanceof LocalPreviewFragment);
		ViewPager pager = find(top().getView(), R.id.local_preview_pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(cells[1], channels(shownPicture(pager)));
	}

	/** Launches the app and opens row 1 of the left menu, "my wallpaper", on its album tab. */
	private Fragment openMyWallpaper() {
		launch();
		tapItem((ListView) find(screen(), R.id.left_menu_list), 1);
		Fragment host = top();
		assertTrue(host instanceof LocalWallpaperFragment);
		assertEquals(activity.getString(R.string.my_wallpaper), title());
		return host;
	}

	/**
	 * Puts big pictures in two folders and small ones beside them and in a third, opens "my
	 * wallpaper" and waits for its tiles.
	 */
	private ListView openAlbums() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		picture(new File(storage, "Camera/a.png"), RED, BIG);
		picture(new File(storage, "Camera/b.png"), GREEN, BIG);
		picture(new File(storage, "Camera/c.png"), BLUE, BIG);
		picture(new File(storage, "Camera/small.png"), BLUE, SMALL);
		picture(new File(storage, "Screenshots/d.png"), BLUE, BIG);
		picture(new File(storage, "Icons/e.png"), RED, SMALL);
		ListView albums = find(openMyWallpaper().getView(), R.id.local_album_plawaterfall);
		// The count grows past the header and footer once the background scan answers; exactly two
		// tiles are expected then.
		waitUntil("the folder tiles", () -> albums.getAdapter().getCount() > 2);
		assertEquals(2 + 2, albums.getAdapter().getCount());
		return albums;
	}

	/** Opens the Camera folder (pictures a red, b green, c blue) from its tile. */
	private ListView openCameraFolder() throws Exception {
		ListView albums = openAlbums();
		tapItem(albums, row(albums, "Camera"));
		return find(top().getView(), R.id.local_album_plawaterfall_by_forder);
	}

	/** The list position of the tile of this folder. */
	private static int row(ListView albums, String folder) {
		// Skips position 0, the header, and the last position, the footer.
		for (int position = 1; position < albums.getAdapter().getCount() - 1; position++) {
			if (text(albums.getAdapter().getView(position, null, albums), R.id.forder_name).equals(folder)) {
				return position;
			}
		}
		throw new AssertionError("no tile for " + folder);
	}

	/** Touches the picture on show, as a finger going down on it would, and gives the popup. */
	private PopupWindow touch(ViewPager pager) {
		// A single down event at (40, 60) inside the picture is enough to raise the popup.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 60, 0);
		shownPicture(pager).dispatchTouchEvent(down);
		down.recycle();
		idle();
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	/** Taps "set as wallpaper" in the touch popup and gives the wallpaper once it is set. */
	private Bitmap setAsWallpaper(ViewPager pager) {
		View set = touch(pager).getContentView().findViewById(R.id.local_setwallpaper);
		// Only toasts shown after the click count; otherwise a success toast from an earlier set
		// would end the wait at once.
		List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
		int before = toasts.size();
		set.performClick();
		waitUntil("the wallpaper set", () -> toasts.subList(before, toasts.size()).stream()
				.anyMatch(toast -> "设置成功!".equals(text(toast.getView(), android.R.id.message))));
		// The bitmap that the WallpaperManager shadow holds for the system wallpaper.
		return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	/** The picture of the page in view. */
	private static ImageView shownPicture(ViewPager pager) {
		View page = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page whose left edge equals the pager's scroll position is the one in view; the
			// neighbouring pages the pager keeps lie off to either side.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				page = pager.getChildAt(i);
			}
		}
		return find(page, R.id.local_preview_image);
	}

	private void assertCopyKept(String name, int channel) {
		BitmapFactory.Options png = new BitmapFactory.Options();
		File copy = new File(Environment.getExternalStorageDirectory(), "wapaperDown/" + name);
		// Decoding fills outMimeType, so the next check shows that the copy is stored as PNG.
		assertEquals(channel, channels(BitmapFactory.decodeFile(copy.getPath(), png)));
		assertEquals("image/png", png.outMimeType);
	}

	private boolean fullScreen() {
		// Set while a preview is full screen and cleared when it closes.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	private String title() {
		return text(find(top().getView(), R.id.actionbar), R.id.textview_actoin);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The colour channels of the picture in the view, once the image loader has shown it. */
	private static int channels(ImageView view) {
		// The image loader fills the view later, so this waits for a drawable.
		waitUntil("a picture", () -> view.getDrawable() != null);
		return channels(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	/** The colour channels used along the middle row of the picture. */
	private static int channels(Bitmap bitmap) {
		int used = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			// ORs every pixel on the middle row, and the mask drops alpha: green noise such as
			// 0xff003000 and 0xff00c500 adds up toward 0x00ff00.
			used |= bitmap.getPixel(x, bitmap.getHeight() / 2);
		}
		return used & 0xffffff;
	}

	/** Writes a square PNG of noise in one colour channel: some 1.6 bytes a pixel. */
	private static void picture(File file, int channel, int side) throws Exception {
		file.getParentFile().mkdirs();
		// Seeded by the file name, so each file's content, and so its size, is the same on every
		// run.
		Random random = new Random(file.getName().hashCode());
		int[] pixels = new int[side * side];
		for (int i = 0; i < pixels.length; i++) {
			// channel & -channel keeps the lowest set bit: 0x00ff00 gives 0x000100, so a random 0
			// to 255 lands in the green byte.
			pixels[i] = 0xff000000 | random.nextInt(256) * (channel & -channel);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The device's media store: the PNG files on external storage, filtered by a "_size>=N" selection. */
	private static class MediaProvider extends ContentProvider {

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			assertEquals(Images.Media.EXTERNAL_CONTENT_URI, uri);
			// matches() needs the whole selection to be that one condition; any other selection
			// fails the test.
			Matcher minSize = Pattern.compile(Images.ImageColumns.SIZE + ">=(\\d+)").matcher(selection);
			assertTrue(selection, minSize.matches());
			// Columns come from the caller's projection; values added for columns it did not ask
			// for are dropped.
			MatrixCursor cursor = new MatrixCursor(projection);
			addPictures(Environment.getExternalStorageDirectory(), Long.parseLong(minSize.group(1)), cursor);
			return cursor;
		}

		private static void addPictures(File folder, long minSize, MatrixCursor cursor) {
			File[] files = folder.listFiles();
			// listFiles gives no fixed order; sorting makes the folder tiles and the pictures come
			// in name order.
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					addPictures(file, minSize, cursor);
				} else if (file.getName().endsWith(".png") && file.length() >= minSize) {
					// Ids rise with each row added, in scan order.
					cursor.newRow().add(Images.ImageColumns._ID, cursor.getCount())
							.add(Images.ImageColumns.DISPLAY_NAME, file.getName())
							.add(Images.ImageColumns.DATA, file.getAbsolutePath());
				}
			}
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		// The album only reads.
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
