/*
 * These tests check the search flow. The home screen's entry opens SearchFragment, whose hot words
 * come ten at a time and wrap around, and typed or tapped words open SearchResultsFragment.
 * Results show two wallpapers per row, with a load-more footer, and a tap on a cell previews its
 * wallpaper. words and tapWord walk a block as rows of TextViews. results checks the title and
 * then waits for a row count. History is kept newest first with no repeats and survives leaving
 * and reopening search until cleared.
 */
package com.teldeza.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teldeza.wallpaper.fragment.PrimaryFragment;
import com.teldeza.wallpaper.fragment.SearchFragment;
import com.teldeza.wallpaper.fragment.SearchResultsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SearchTest extends AppTestBase {

	private static final List<String> FIRST_TEN = Arrays.asList("sea", "mountain", "sunset", "forest", "snow",
			"city", "night", "neon", "panda", "lion");

	/** Opens the search screen from the home screen's search entry. */
	private View openSearch() {
		// The click must push SearchFragment onto the top at once.
		screen().findViewById(R.id.main_search).performClick();
		assertTrue(top() instanceof SearchFragment);
		return top().getView();
	}

	/** The words shown, row after row, in a block of hot words or history. */
	private static List<String> words(View search, int block) {
		List<String> words = new ArrayList<String>();
		// A block is a ViewGroup of row ViewGroups, and every child of a row must be a TextView or
		// the cast fails.
		ViewGroup rows = find(search, block);
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int w = 0; w < row.getChildCount(); w++) {
				words.add(((TextView) row.getChildAt(w)).getText().toString());
			}
		}
		return words;
	}

	private static void tapWord(View search, int block, String word) {
		ViewGroup rows = find(search, block);
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int w = 0; w < row.getChildCount(); w++) {
				if (((TextView) row.getChildAt(w)).getText().toString().equals(word)) {
					// Only the first matching word is clicked.
					row.getChildAt(w).performClick();
					return;
				}
			}
		}
		// Reaching here means no row shows the word, which fails the test.
		throw new AssertionError("no word " + word);
	}

	private void searchTyped(View search, String word) {
		((EditText) find(search, R.id.search_edit)).setText(word);
		// The button is clicked with whatever text was set, including an empty one.
		search.findViewById(R.id.button_to_search).performClick();
	}

	/** The results list on top, once it shows this many two-picture rows. */
	private ListView results(String word, int rows) {
		assertTrue(top() instanceof SearchResultsFragment);
		View page = top().getView();
		// The title in the results' action bar must equal the word searched.
		assertEquals(word, ((TextView) find(find(page, R.id.actionbar), R.id.textview_actoin)).getText().toString());
		ListView list = find(page, R.id.result_xlistview);
		// Each row holds two wallpapers, so ten results make 5 rows and fourteen make 7.
		waitUntil(rows + " rows of results", () -> adapterOf(list).getCount() == rows);
		return list;
	}

	@Test
	public void searchEntryShowsHotWordsTenAtATimeAndSwapWrapsAfterTheLast() {
		launch();
		View search = openSearch();
		// Opening search must be reported under the event name click_search.
		assertTrue(reported("click_search"));
		waitUntil("the first ten hot words", () -> words(search, R.id.hotword_lab).equals(FIRST_TEN));
		View swap = search.findViewById(R.id.search_swap_other);
		// The 25 hot words arrive as 10, 10 and then 5.
		swap.performClick();
		waitUntil("hot words 11-20", () -> words(search, R.id.hotword_lab).equals(Arrays.asList("fox", "owl",
				"lake", "blue", "purple", "abstract", "marble", "bridge", "rain", "desert")));
		swap.performClick();
		waitUntil("the last five", () -> words(search, R.id.hotword_lab).equals(Arrays.asList("风景", "动物", "城市",
				"夜景", "简约")));
		// A swap after the last five wraps back to the first ten.
		swap.performClick();
		waitUntil("the first ten again", () -> words(search, R.id.hotword_lab).equals(FIRST_TEN));
	}

	@Test
	public void searchButtonRefusesEmptyInputAndPagesTheTypedWordsResults() {
		launch();
		View search = openSearch();
		// An empty search only shows the please_input_content toast: the screen stays on search
		// and no history entry is added.
		searchTyped(search, "");
		assertEquals(activity.getString(R.string.please_input_content), toastText());
		assertTrue(top() instanceof SearchFragment);
		assertTrue(words(search, R.id.history_laber).isEmpty());

		// "the" is in the name or details of 14 wallpapers: 10, then 4, then NO_MORE
		searchTyped(search, "the");
		// The first page of ten results fills 5 rows.
		ListView list = results("the", 5);
		loadMore(list);
		// The second page adds four results, which fill rows 6 and 7.
		waitUntil("the second page", () -> adapterOf(list).getCount() == 7);
		loadMore(list);
		// The third request finds nothing more, so the footer goes and the count stays at 7.
		waitUntil("the end of the results", () -> !footerShown(list));
		assertEquals(7, adapterOf(list).getCount());

		// The action image returns to SearchFragment, whose history now holds the word.
		top().getView().findViewById(R.id.image_action).performClick();
		assertTrue(top() instanceof SearchFragment);
		assertEquals(Arrays.asList("the"), words(search, R.id.history_laber));
		// Searching the same word again still leaves a single history entry.
		searchTyped(search, "the");
		assertTrue(top() instanceof SearchResultsFragment);
		top().getView().findViewById(R.id.image_action).performClick();
		assertEquals(Arrays.asList("the"), words(top().getView(), R.id.history_laber));
	}

	@Test
	public void hotWordOpensItsResultsAndATapPreviewsThatWallpaper() throws Exception {
		launch();
		View search = openSearch();
		waitUntil("the hot words", () -> words(search, R.id.hotword_lab).equals(FIRST_TEN));
		tapWord(search, R.id.hotword_lab, "sea");
		assertTrue(reported("click_hotword"));
		// "sea" matches wallpapers 3 and 11 only: one row, and no load-more under a short first page
		ListView list = results("sea", 1);
		assertFalse(footerShown(list));
		// Cells are counted from 0 across rows, so cell 1 is the second result, wallpaper 11.
		tapPairCell(list, 1);
		assertEquals(11, previewed().id);
	}

	@Test
	public void anOddCountShowsTheLastWallpaperAloneWithItsRightCellHidden() throws Exception {
		launch();
		// "snow" matches wallpapers 5, 9 and 28
		searchTyped(openSearch(), "snow");
		ListView list = results("snow", 2);
		// Row 1 holds only the third match, so its right cell in2 is invisible.
		View last = adapterOf(list).getView(1, null, list);
		assertEquals(View.INVISIBLE, last.findViewById(R.id.in2).getVisibility());
		// Reusing that row's view for row 0 must show in2 again, so a recycled view is reset.
		assertEquals(View.VISIBLE, adapterOf(list).getView(0, last, list).findViewById(R.id.in2).getVisibility());
		// Cell 2 is the third result, wallpaper 28.
		tapPairCell(list, 2);
		assertEquals(28, previewed().id);
	}

	@Test
	public void aSearchWithNoMatchShowsAnEmptyListWithoutTheLoadingPage() {
		launch();
		searchTyped(openSearch(), "zzz");
		ListView list = results("zzz", 0);
		// The empty first page must still end with no footer and with the loading page gone.
		waitUntil("the empty first page", () -> !footerShown(list));
		assertEquals(View.GONE, top().getView().findViewById(R.id.search_results_loadingpage).getVisibility());
	}

	@Test
	public void historyKeepsEachWordOnceAcrossVisitsUntilCleared() {
		launch();
		View search = openSearch();
		waitUntil("the hot words", () -> words(search, R.id.hotword_lab).equals(FIRST_TEN));
		// Tapping sea, lion and then sea again leaves lion before sea: new words go first, and a
		// repeat is neither added again nor moved up.
		for (String word : new String[] { "sea", "lion", "sea" }) {
			tapWord(search, R.id.hotword_lab, word);
			assertTrue(top() instanceof SearchResultsFragment);
			activity.onBackPressed();
		}
		assertEquals(Arrays.asList("lion", "sea"), words(search, R.id.history_laber));

		// Going home and opening search again must keep the history.
		search.findViewById(R.id.search_action_back).performClick();
		assertTrue(top() instanceof PrimaryFragment);
		View again = openSearch();
		assertEquals(Arrays.asList("lion", "sea"), words(again, R.id.history_laber));
		// Clearing empties the history now and on the next visit.
		again.findViewById(R.id.search_clear_history).performClick();
		assertTrue(words(again, R.id.history_laber).isEmpty());
		again.findViewById(R.id.search_action_back).performClick();
		assertTrue(words(openSearch(), R.id.history_laber).isEmpty());
	}
}
