/*
 * Builds an album list of local images grouped by folder and opens a folder's contents on tap. A
 * background task queries the media store for external images of at least 120 KB. It groups their
 * paths into mForderMap by the name of each file's parent directory. On completion,
 * subGroupOfImage turns each folder into a LocalImageBean (name, count, first path as cover) for
 * the adapter. The click listener derives the bean list again from the same map, so a tapped row
 * resolves to the same folder it shows.
 */
package com.teldeza.wallpaper.fragment.localwallpaper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.controller.FragmentStarter;
import com.teldeza.wallpaper.entity.LocalImageBean;
import com.teldeza.wallpaper.fragment.BaseFragment;
import com.teldeza.wallpaper.views.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aurora.library.async.PlusAsyncTask;
import org.aurora.library.views.waterfall.PLA.lib.internal.PLA_AdapterView;
import org.aurora.library.views.waterfall.PLA.view.PlaWaterfallListView;

public class LocalAlbumFragment extends BaseFragment {

	private LocalAlbumAdapter mLocalAlbumAdapter;
	/**
	 * Maps a folder name to its image paths. It is written by the background query and read
	 * afterwards on the UI thread by onPostExecute and by taps.
	 */
	private Map<String, List<String>> mForderMap;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState ) {
		View view = inflater.inflate( R.layout.local_album_fragment, null );
		initViews( view );
		return view;
	}

	private void initViews( View view ) {
		PlaWaterfallListView localAlbumView = ( PlaWaterfallListView ) view.findViewById( R.id
				.local_album_plawaterfall );
		localAlbumView.setPullEnable( false );
		mForderMap = new HashMap<String, List<String>>();
		mLocalAlbumAdapter = new LocalAlbumAdapter();
		localAlbumView.setAdapter( mLocalAlbumAdapter );
		localAlbumView.setOnItemClickListener( createItemClickListener() );
		obtainLocalPictures();
	}

	private PLA_AdapterView.OnItemClickListener createItemClickListener() {
		return new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( PLA_AdapterView<?> parent, View view, int position, long id ) {
				if ( mForderMap == null )
					return;
				// The bean list is rebuilt from the map instead of being read from the adapter.
				// The map is not changed after loading, so HashMap iteration yields the same order
				// the adapter was filled with, and position - 1 picks the same folder.
				List<LocalImageBean> mList = subGroupOfImage( mForderMap );
				// list positions are offset by one for the header row
				List<String> childList = mForderMap.get( mList.get( position - 1 ).getFolderName() );
				FragmentStarter.startLocalAlbumByForderFragment( LocalAlbumFragment.this,
						childList, mList.get( position - 1 ).getFolderName() );
			}
		};
	}

	private void obtainLocalPictures() {
		// Without mounted storage the task never starts, so the list stays empty and taps find an
		// empty map.
		if ( !Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) ) {
			Toaster.toast( R.string.no_storge );
			return;
		}
		PlusAsyncTask task = new PlusAsyncTask() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				// The loading page covers the list until onPostExecute closes it.
				showLoadingPage( R.id.loading_container );
			}

			@Override
			public Object doInBackground( Object... params ) {
				Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver contentResolver = getActivity().getContentResolver();
				String[] projection = new String[]{
						MediaStore.Images.ImageColumns._ID,
						MediaStore.Images.ImageColumns.DISPLAY_NAME,
						MediaStore.Images.ImageColumns.DATA};
				// skip images smaller than 120 KB
				String selection = MediaStore.Images.ImageColumns.SIZE + ">=" + 120 * 1024;
				// The selection becomes _size>=122880. No selection arguments and no sort order
				// are passed, so rows come in the provider's default order.
				Cursor mCursor = contentResolver.query( uri, projection, selection, null, null );
				while ( mCursor.moveToNext() ) {
					String path = "file://" + mCursor.getString( mCursor
							.getColumnIndex( MediaStore.Images.ImageColumns.DATA ) );
					File file = new File( path );
					String forderName = file.getParentFile().getName();
					// A folder's first path creates its list and later paths append to it. Every
					// list therefore holds at least one path, in cursor order.
					if ( !mForderMap.containsKey( forderName ) ) {
						List<String> childList = new ArrayList<String>();
						childList.add( path );
						mForderMap.put( forderName, childList );
					} else {
						List<String> childList = mForderMap.get( forderName );
						childList.add( path );
					}
				}
				mCursor.close();
				return null;
			}

			@Override
			public void onPostExecute( Object arg0, String arg1 ) {
				closeLoadingPage();
				if ( mForderMap == null ) {
					setLoadFailedMessage( getResources().getString( R.string.no_adjust_wallpaper ) );
				} else {
					List<LocalImageBean> list = subGroupOfImage( mForderMap );
					// An empty map makes subGroupOfImage return null, for example when no image
					// reaches 120 KB. That case ends in the no-image toast.
					if ( list == null || list.size() == 0 ) {
						Toaster.toast( R.string.album_no_image );
					} else {
						mLocalAlbumAdapter.addDatas( list );
					}
				}
			}
		};
		task.execute();
	}

	/**
	 * Summarises each folder as one bean. For example, {Camera=[a, b, c]} gives a bean named
	 * Camera with count 3 and cover path a. It returns null rather than an empty list for an empty
	 * map. value.get(0) cannot fail because every list is created holding one path.
	 */
	private List<LocalImageBean> subGroupOfImage( Map<String, List<String>> forderMap ) {
		if ( forderMap.size() == 0 ) {
			return null;
		}
		List<LocalImageBean> list = new ArrayList<LocalImageBean>();
		Iterator<Map.Entry<String, List<String>>> it = forderMap.entrySet().iterator();
		while ( it.hasNext() ) {
			Map.Entry<String, List<String>> entry = it.next();
			LocalImageBean mImageBean = new LocalImageBean();
			String key = entry.getKey();
			List<String> value = entry.getValue();
			mImageBean.setFolderName( key );
			mImageBean.setImageCounts( value.size() );
			mImageBean.setTopImagePath( value.get( 0 ) );
			list.add( mImageBean );
		}
		return list;
	}

	@Override
	protected void lazyLoad() {

	}

}
