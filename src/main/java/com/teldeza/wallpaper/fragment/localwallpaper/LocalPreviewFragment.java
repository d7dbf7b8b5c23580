/*
 * Shows a folder's images full screen in a ViewPager, starting at the index passed in the
 * arguments, and lets the user set the current one as wallpaper. Each page loads its image and
 * sizes it to the screen width with the aspect ratio kept. A touch-down on an image opens a popup
 * at the touch point with set-wallpaper and back actions. Any page change or scroll dismisses that
 * popup. The page listener keeps mCurrentPositon in step with the pager, and the set-wallpaper
 * click uses it to pick the path. A successful result reported through mSuccessedListener blocks
 * further set requests.
 */
package com.teldeza.wallpaper.fragment.localwallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.fragment.BaseFragment;
import com.teldeza.wallpaper.utils.CommonUtil;
import com.teldeza.wallpaper.utils.ImageHelper;
import com.teldeza.wallpaper.utils.SetWallpaper;

import java.util.ArrayList;
import java.util.List;

import org.aurora.library.imageloader.core.assist.FailReason;
import org.aurora.library.imageloader.core.listener.ImageLoadingListener;
import org.aurora.library.util.ScreenUtil;

public class LocalPreviewFragment extends BaseFragment {

	private ViewPager mViewPage;
	private List<String> mPathsByForder;
	private PopupWindow mPopupWindow;
	/**
	 * Set by the SetWallpaper callback. Once true, set-wallpaper taps do nothing for the life of
	 * this fragment instance.
	 */
	private boolean isSetSuccess= false;
	/**
	 * Starts at the argument index and follows onPageSelected. The set-wallpaper click indexes
	 * mPathsByForder with it.
	 */
	private int mCurrentPositon;
	private SetWallpaper.SuccessedListener mSuccessedListener =new SetWallpaper.SuccessedListener() {
		
		@Override
		public void successed( boolean isSuccessed ) {
			isSetSuccess=isSuccessed;
		}
	};
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.local_preview_fragment, container,	false );
		initViews( view );
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fullscreen is applied only while the fragment is resumed and is removed again in
		// onPause.
		ScreenUtil.updateFullscreenStatus( this, true );
	}

	@Override
	public void onPause() {
		super.onPause();
		ScreenUtil.updateFullscreenStatus( this, false );
	}

	private void initViews( View view ) {
		mPathsByForder = getArguments().getStringArrayList( "PATH_BY_FORDER" );
		int currentPosition = getArguments().getInt( "LOCAL_PREVIEW_POSITOIN" );
		mCurrentPositon = currentPosition;
		mViewPage = ( ViewPager ) view.findViewById( R.id.local_preview_pager );
		LocalPreviewAdapter previewAdapter = new LocalPreviewAdapter();
		mViewPage.setAdapter( previewAdapter );
		// This must come after setAdapter, because addDatas moves mViewPage to the start index and
		// the pager needs the adapter's count to do so.
		previewAdapter.addDatas( mPathsByForder, currentPosition );
		mViewPage.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected( int position ) {
				mCurrentPositon=position;
				// The popup was placed for the previous page's touch, so it is closed when another
				// page is selected.
				if ( mPopupWindow != null ) {
					mPopupWindow.dismiss();
				}
			}

			@Override
			public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

			}

			@Override
			public void onPageScrollStateChanged( int state ) {
				if ( mPopupWindow != null ) {
					mPopupWindow.dismiss();
				}
			}
		} );
	}

	class LocalPreviewAdapter extends PagerAdapter {

		/**
		 * Pages removed in destroyItem are kept here and reused by instantiateItem before any new
		 * layout is inflated. A reused view's ImageView then receives a new image.
		 */
		private List<View> mRecycleList = new ArrayList<View>();
		private List<String> mList = new ArrayList<String>();

		public void addDatas( List<String> list, int position ) {
			if ( list != null ) {
				mList.addAll( list );
				notifyDataSetChanged();
				// The jump happens after notifyDataSetChanged so the pager already counts the new
				// items; otherwise ViewPager would clamp the index to the old count.
				mViewPage.setCurrentItem( position );
			}
		}

		public List<String> getList() {
			return mList;
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public boolean isViewFromObject( View view, Object object ) {
			// Each page's key object is its own view, as returned by instantiateItem.
			return view.equals( object );
		}

		@Override
		public void destroyItem( ViewGroup container, int position, Object object ) {
			container.removeView( ( View ) object );
			mRecycleList.add( ( View ) object );
		}

		@Override
		public Object instantiateItem( ViewGroup container, int position ) {
			View view;
			if ( mRecycleList.size() > 0 ) {
				view = mRecycleList.get( 0 );
				mRecycleList.remove( 0 );
			} else {
				view = LayoutInflater.from( getActivity() ).inflate( R.layout
						.item_viewpage_image, null );
			}
			final ImageView imageView = ( ImageView ) view.findViewById( R.id
					.local_preview_image );
			ImageHelper.displayImageByTag( imageView, mList.get( position ),
					new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted( String imageUri, View view ) {

				}
				
				@Override
				public void onLoadingFailed( String imageUri, View view, FailReason failReason ) {
					
				}
				
				@Override
				public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage ) {
					int width = loadedImage.getWidth();
					int height = loadedImage.getHeight();
					ViewGroup.LayoutParams lp = imageView.getLayoutParams();
					lp.width = CommonUtil.getScreenWidth(
							imageView.getContext() );
					// The float cast avoids integer division. For example, a 1000x1500 bitmap on a
					// 1080-wide screen gives 1.5 * 1080 = 1620.
					lp.height = ( int ) ( ( ( float ) height / width ) * ( lp.width ) );
					imageView.setImageBitmap( loadedImage);
				}
				
				@Override
				public void onLoadingCancelled( String imageUri, View view ) {
					
				}
			} );
			imageView.setOnTouchListener( createTouchListener( imageView ) );
			// The page view is attached before it is returned, as PagerAdapter requires of the
			// object it hands back.
			container.addView( view, 0 );
			return view;
		}

	}

	@Override
	protected void lazyLoad() {

	}

	private View.OnTouchListener createTouchListener( final ImageView imageView ) {
		return new View.OnTouchListener() {
			// These hold the last touch-down point, relative to the touched view. They are kept
			// per listener, so each page has its own.
			int x = 0, y = 0 ;
			@Override
			public boolean onTouch( View v, MotionEvent event ) {
				// Asks the parent chain not to intercept this gesture while the image is being
				// touched.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				switch ( event.getAction() ) {
				case MotionEvent.ACTION_DOWN:
					x = ( int ) event.getX();
					y = ( int ) event.getY();
					showPopWindow( imageView, x, y );
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed; only ACTION_DOWN opens the popup.
				return false;
			}

		};
	}

	private View.OnClickListener createOnclickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Once a set has succeeded, this skips starting another SetWallpaper task.
				if( !isSetSuccess){
					WallPaperBean bean = new WallPaperBean();
					bean.path =mPathsByForder.get( mCurrentPositon );
					new SetWallpaper( v.getContext(), mSuccessedListener ).execute( bean );
				}
			}
		};
	}
	private void showPopWindow( ImageView imageView, int x, int y ) {
		View view = LayoutInflater.from( imageView.getContext() ).inflate( R.layout
						.local_popwindow, null );
		TextView setWallpaper = ( TextView ) view.findViewById( R.id.local_setwallpaper );
		TextView back = ( TextView ) view.findViewById( R.id.local_popwindow_back );
		// The popup is focusable, and with a background drawable and outside touch enabled, a tap
		// outside it dismisses it.
		mPopupWindow = new PopupWindow( view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true );
		mPopupWindow.setOutsideTouchable( true );
		mPopupWindow.setBackgroundDrawable( new BitmapDrawable() );
		mPopupWindow.showAtLocation( imageView, Gravity.NO_GRAVITY, x, y );
		setWallpaper.setOnClickListener( createOnclickListener() );
		back.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick( View v ) {
				// Back closes the popup and then the whole preview fragment.
				mPopupWindow.dismiss();
				finishFragment();
			}} );
	}
}
