package com.teldeza.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.teldeza.wallpaper.fragment.PrimaryFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsPrimaryFragmentWithTheFourTabs() {
		launch();
		PrimaryFragment primary = null;
		for (Object f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof PrimaryFragment) {
				primary = (PrimaryFragment) f;
			}
		}
		assertNotNull(primary);
		ViewPager pager = find(activity.getWindow().getDecorView(), R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(primary.drawerLayout != null);
	}
}
