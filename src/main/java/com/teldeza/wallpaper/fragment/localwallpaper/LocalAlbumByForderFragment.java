/*
 * Shows the image paths of one folder as a waterfall grid and opens a full-screen preview of the
 * tapped image. The path list and folder name come from the fragment arguments under
 * LOCAL_BY_FORDER and FORDER_NAME. onChildCreateView reads both before the grid is built, and
 * onViewCreated later uses the name as the action bar title. A tap hands the same path list and
 * the tapped index to the preview, so indices there line up with this list.
 */
package com.teldeza.wallpaper.fragment.localwallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.fragment.SlidingExitFragment;

import java.util.List;

import org.aurora.library.views.waterfall.PLA.lib.internal.PLA_AdapterView;
import org.aurora.library.views.waterfall.PLA.view.PlaWaterfallListView;

public class LocalAlbumByForderFragment extends SlidingExitFragment {
	
	/**
	 * Shared with the click listener, which passes this exact list on to the preview.
	 */
	List<String> mPathsByForder;
	private String mForderName;

	@Override
	protected View onChildCreateView( LayoutInflater inflater, ViewGroup container,
									 Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.local_album_by_forder_fragment, null );
		mPathsByForder = getArguments().getStringArrayList( "LOCAL_BY_FORDER" );
		mForderName = getArguments().getString( "FORDER_NAME" );
		initViews( view );
		return view;
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );
		mActionBar.setTitle( mForderName );
	}

	private void initViews( View view ) {
		PlaWaterfallListView localAlbumView = ( PlaWaterfallListView ) view.findViewById( R.id
				.local_album_plawaterfall_by_forder );
		// The folder's contents arrive complete through the arguments, so pulling for more is
		// switched off.
		localAlbumView.setPullEnable( false );
		LocalAlbumByForderAdapter localAlbumAdapter = new LocalAlbumByForderAdapter();
		localAlbumView.setAdapter( localAlbumAdapter );
		// Data is added only after the adapter is attached, so the grid fills from this call.
		localAlbumAdapter.addDatas( mPathsByForder );
		localAlbumView.setOnItemClickListener( createPLAListViewItemClickListener() );
	}

	private PLA_AdapterView.OnItemClickListener createPLAListViewItemClickListener() {
		return new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( PLA_AdapterView<?> parent, View view, int position,
									 long id ) {
				// list positions are offset by one for the header row
				FragmentStarter.startLocalPreviewFragment( LocalAlbumByForderFragment.this,
						mPathsByForder, position - 1 );
			}
		};
	}

	@Override
	protected void lazyLoad() {

	}

}
