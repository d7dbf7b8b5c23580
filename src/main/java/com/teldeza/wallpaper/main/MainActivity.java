package com.teldeza.wallpaper.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.teldeza.wallpaper.fragment.PrimaryFragment;

/**
 * The launcher activity: shows the home screen, and holds the screens that
 * BaseFragment.startFragment opens over it on the back stack.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PrimaryFragment()).commit();
		}
	}
}
