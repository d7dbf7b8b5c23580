/*
 * Drives the home screen's tabs against the served wallpaper data: the newest list with its
 * self-advancing banner, paged to its end; the hot and popularity lists; the categories grid; and
 * a banner topic, with its failure and retry. In the two-per-row lists the wrapping adapter counts
 * rows plus header and footer rows, so "5 + 2" means five rows of two pictures. Most cases end by
 * opening a wallpaper and reading which one the preview shows. One test checks the square crop on
 * plain bitmaps.
 */
package com.teldeza.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeza.wallpaper.adapter.WaterFallAdapter;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.fragment.BannerInfoFragment;
import com.teldeza.wallpaper.fragment.BaseFragment;
import com.teldeza.wallpaper.fragment.CategoryInfoFragment;
import com.teldeza.wallpaper.fragment.PreViewFragment;
import com.teldeza.wallpaper.utils.CatBitmapToSquareScale;

import java.time.Duration;

import org.junit.Test;

public class HomeTest extends AppTestBase {

	/**
	 * The list on the view of the pager's fragment at this tab index.
	 */
	private ListView tabList(int tab) {
		ViewPager pager = find(screen(), R.id.viewpager);
		View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
		return find(page, R.id.popular_xlistview);
	}

	@Test
	public void homeTabShowsTheBannerTopicsAndPagesTheNewestUntilNoMore() throws Exception {
		launch();
		final ListView list = find(screen(), R.id.plaWaterfallListView);
		final WaterFallAdapter adapter = adapterOf(list);
		waitUntil("the first page", () -> adapter.getCount() == 10);
		ViewPager banner = find(screen(), R.id.pager_adbanner);
		waitUntil("the banner", () -> banner.getAdapter().getCount() == 3);
		TextView title = find(screen(), R.id.tv_title);
		assertEquals("Calm Places", title.getText().toString());
		// Four seconds of looper time move the banner from page 0 to page 1, and the title
		// follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, banner.getCurrentItem());
		assertEquals("Bright Colours", title.getText().toString());
		// Newest first: the list starts at id 36.
		assertEquals(36, adapter.getItem(0).id);
		// Each load adds a page of ten, and the last page holds only six: 10, 20, 30, then 36.
		for (int expected : new int[] { 20, 30, 36 }) {
			loadMore(list);
			waitUntil(expected + " wallpapers", () -> adapter.getCount() == expected);
		}
		// A load past the end hides the footer and adds nothing.
		loadMore(list);
		waitUntil("the end of the list", () -> !footerShown(list));
		assertEquals(36, adapter.getCount());

		// Position 0 is the header, so position 3 is adapter item 2.
		tapItem(list, 3);
		assertTrue(top() instanceof PreViewFragment);
		assertEquals(adapter.getItem(2).id, previewed().id);
	}

	@Test
	public void hotAndPopularityTabsListByDownloadsAndByPraiseTenThenMore() throws Exception {
		launch();
		// tab view, pager page, event, cell tapped, wallpaper it shows
		Object[][] tabs = { { R.id.main_tab_hot, 1, "click_hot", 1, 10 },
				{ R.id.main_tab_popularity, 2, "click_popularity", 0, 20 } };
		for (Object[] tab : tabs) {
			screen().findViewById((Integer) tab[0]).performClick();
			idle();
			assertTrue(reported((String) tab[2]));
			ListView list = tabList((Integer) tab[1]);
			// Five rows of two, plus header and footer; the second page doubles the rows.
			waitUntil("the first page", () -> list.getAdapter().getCount() == 5 + 2);
			loadMore(list);
			waitUntil("the second page", () -> list.getAdapter().getCount() == 10 + 2);
			// Index 1 is the right cell of the first row, index 0 the left one.
			tapPairCell(list, (Integer) tab[3]);
			assertEquals(tab[4], previewed().id);
			// Closes the preview, so the next tab is tapped on the home screen.
			activity.onBackPressed();
		}
	}

	@Test
	public void aSquareCropKeepsThePictureItWasGivenAndItsResult() {
		// immutable pictures, which the scale and the crop may hand back as they are
		Bitmap wide = Bitmap.createBitmap(new int[1024 * 512], 1024, 512, Bitmap.Config.ARGB_8888);
		// A 1024 by 512 picture scaled to 512; neither the result nor the source may come back
		// recycled.
		assertFalse(CatBitmapToSquareScale.centerSquareScaleBitmap(wide, 512).isRecycled());
		assertFalse(wide.isRecycled());
		Bitmap square = Bitmap.createBitmap(new int[512 * 512], 512, 512, Bitmap.Config.ARGB_8888);
		// A picture already 512 square, which the crop may hand back as it is.
		assertFalse(CatBitmapToSquareScale.centerSquareScaleBitmap(square, 512).isRecycled());
	}

	@Test
	public void categoriesTabOpensTheTappedCategoryPaged() throws Exception {
		launch();
		screen().findViewById(R.id.main_tab_catagorys).performClick();
		idle();
		GridView grid = find(screen(), R.id.gv_category);
		waitUntil("the categories", () -> grid.getAdapter().getCount() == 4);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.category_btn).performClick();
		idle();
		assertTrue(top() instanceof CategoryInfoFragment);
		ListView list = find(top().getView(), R.id.popular_xlistview);
		assertEquals(View.VISIBLE, top().getView().findViewById(R.id.RelativeLayout1).getVisibility());
		waitUntil("the first page", () -> list.getAdapter().getCount() == 5 + 2);
		loadMore(list);
		// Nine rows hold 17 or 18 pictures; index 10 is the left cell of row 5, and it shows id
		// 29.
		waitUntil("the rest", () -> list.getAdapter().getCount() == 9 + 2);
		tapPairCell(list, 10);
		assertEquals(29, previewed().id);
	}

	@Test
	public void bannerTapOpensTheTopicWithItsImageOnTop() throws Exception {
		launch();
		ViewPager banner = find(screen(), R.id.pager_adbanner);
		waitUntil("the banner", () -> banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		idle();
		assertTrue(reported("click_banner_info"));
		assertTrue(top() instanceof BannerInfoFragment);
		ListView list = find(top().getView(), R.id.banner_xlistview);
		// Three rows wrap the five rows of two here; the topic's image at position 1 is one of
		// them.
		waitUntil("the first page", () -> list.getAdapter().getCount() == 5 + 3);
		ImageView header = (ImageView) list.getAdapter().getView(1, null, list);
		assertNotNull(header.getDrawable());
		// topic 1 holds 19 wallpapers: the last row shows one, its right cell hidden
		loadMore(list);
		waitUntil("the rest", () -> list.getAdapter().getCount() == 10 + 3);
		View last = adapterOf(list).getView(9, null, list);
		assertEquals(View.INVISIBLE, last.findViewById(R.id.in2).getVisibility());
		// Reusing that row as the convert view for row 0 must show the right cell again.
		assertEquals(View.VISIBLE, adapterOf(list).getView(0, last, list).findViewById(R.id.in2).getVisibility());
	}

	@Test
	public void aTopicThatCannotLoadShowsTheFailureAndRetryLoadsIt() throws Exception {
		stopServer();
		launch();
		// Opens topic 1 directly while no server answers, so its first load fails.
		FragmentStarter.startBannerInfoFragment((BaseFragment) top(), 1, "http://wallpaper.example/banner/1.png", "Calm Places");
		View page = top().getView().findViewById(R.id.banner_fragment_loadingpage);
		waitUntil("the failure", () -> page.findViewById(R.id.failed_layout).getVisibility() == View.VISIBLE);

		useServer(DATA);
		page.findViewById(R.id.refresh_btn).performClick();
		ListView list = find(top().getView(), R.id.banner_xlistview);
		waitUntil("the first page", () -> page.getVisibility() == View.GONE);
		// Five rows in the wrapped adapter, which leaves out the header and footer rows.
		assertEquals(5, adapterOf(list).getCount());
	}
}
