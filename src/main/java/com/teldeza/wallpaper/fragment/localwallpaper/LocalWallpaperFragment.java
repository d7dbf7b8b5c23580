/*
 * Hosts the user's wallpaper screen as a tab group of two child fragments: local albums and
 * downloads. The album tab is selected first, and the action bar title is set once the view
 * exists.
 */
package com.teldeza.wallpaper.fragment.localwallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.fragment.SlidingExitFragment;
import com.teldeza.wallpaper.views.tab.BaseTabGroup;
import com.teldeza.wallpaper.views.tab.FragmentHostTabGroup;

public class LocalWallpaperFragment extends SlidingExitFragment {
	
	@Override
	protected View onChildCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.local_wallpaper_fragment, null );
		initViews(view);
		return view;
	}
	
	@Override
	public void onViewCreated( View view, Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );
		mActionBar.setTitle( R.string.my_wallpaper );
	}

	private void initViews( View view ) {
		FragmentHostTabGroup tabGroup = ( FragmentHostTabGroup ) view.findViewById( R.id
				.fragmentPagerTabGroup );
		tabGroup.setupInFragment( this, 1 );
		// Tabs are added in order, so index 0 is LocalAlbumFragment and index 1 is
		// MyDownloadFragment; both are added with null arguments.
		tabGroup.addTab( LocalAlbumFragment.class, null );
		tabGroup.addTab( MyDownloadFragment.class, null );
		// Selects the album tab, so the media store scan in LocalAlbumFragment is what runs first.
		tabGroup.setCurrentTab( 0 );
		tabGroup.setOnTabChangeListener( new BaseTabGroup.TabChangedListener() {
			
			@Override
			public void onTabChanged( int position ) {
				switch ( position ) {
				case 0:
					break;
				}
			}
		} );
	}

	@Override
	protected void lazyLoad() {

	}

}
