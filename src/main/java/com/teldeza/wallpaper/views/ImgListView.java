/*
 * Shows a list with a header picture that stretches when pulled down and springs back on release.
 * setImageId loads the picture in the background, and setImageBitmap builds a header as wide as
 * the screen and half as tall. onTouchEvent saves the image matrix at touch-down and scales the
 * picture and header together on downward moves. On release it posts a message to the handler,
 * which shrinks them step by step back to the saved default matrix. Item clicks map the row and
 * the half of the screen touched to a banner index for the registered listener.
 */
package com.teldeza.wallpaper.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.utils.CommonUtil;

import org.aurora.library.imageloader.core.ImageLoader;
import org.aurora.library.imageloader.core.assist.FailReason;
import org.aurora.library.imageloader.core.listener.ImageLoadingListener;
import org.aurora.library.views.list.xlistview.XListView;

public class ImgListView extends XListView{
	
	private boolean isHaveHead = false;
	private int mImageId;
	private String mImageUrl;
	private View headerView;
	private ImageView imageView;
	/**
	 * Downward drag distance of the current pull in pixels; the bounce-back handler lowers it by
	 * 15 per step until it reaches zero.
	 */
	private float scaleY = 0;
	/**
	 * True while bounce-back runs; a touch-down in that time starts no new drag.
	 */
	private boolean isBacking = false;
	private Matrix matrix = new Matrix();
	/**
	 * Matrix saved at touch-down; every drag and bounce step rescales from it, so the scales of
	 * successive events don't pile up.
	 */
	private Matrix currentMatrix = new Matrix();
	/**
	 * Matrix saved when the header is built, and restored when bounce-back ends.
	 */
	private Matrix defaultMatrix = new Matrix();
	private Bitmap bmp;
	private int mode=0;                                 //用于标记模式
	private final int  MODE_DRAG=1;                     //拖动
	private PointF startPoint = new PointF();  
	private float imgHeight;
	private float imgWidth;
	private static  final int BACK_SCALE = 0;
	private Context mContext;
	private int displayWidth;	
	private BannerInfoItemListener bannerItemListener;
	private Handler mHandler = new Handler (){

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case BACK_SCALE:
				
				// Worked example: imgHeight 540 and scaleY 200 give (540 + 100) / 540, about
				// 1.185, so the header grows to about 1280 by 640 on a 1080-wide screen.
				float scale = (imgHeight + (scaleY / 2)) / imgHeight;
				
				if(scaleY > 0){				
					
					isBacking = true;
					matrix.set(currentMatrix);
					LayoutParams layoutParams = new LayoutParams((int)(imgWidth *scale), (int)(imgHeight * scale));
					imageView.setLayoutParams(layoutParams);
					// The pivot sits on the top edge, a quarter of the way across, so the picture
					// grows downward and sideways from there.
					matrix.postScale(scale, scale,imgWidth / 4,0);
					imageView.setImageMatrix(matrix);
				
					scaleY = scaleY - 15;
					
					// The message posts itself again after 1 ms. Starting from 200, fourteen
					// shrinking steps run before scaleY drops to zero or below and the else branch
					// resets everything.
					mHandler.sendEmptyMessageDelayed(BACK_SCALE, 1);
				}else{			
					
					// Last step: the header returns to its base size and default matrix, and
					// clearing isBacking lets a new touch-down start a drag again.
					scaleY = 0;
					LayoutParams layoutParams = new LayoutParams((int)imgWidth, (int)imgHeight);
					imageView.setLayoutParams(layoutParams);	
					matrix.set(defaultMatrix);
					imageView.setImageMatrix(matrix);
					isBacking = false;
				}

				break;

			default:
				break;
			}

			super.handleMessage(msg);
		};
	};
	
	public ImgListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		initView();
	}
	
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}
	
    public void addHeaderView (View v) {
        super.addHeaderView(v);
    }
    
    /**
     * The picture is loaded in the background; the header shows once it has arrived, and a picture
     * that can't be loaded leaves the list without one.
     */
    public void setImageId(int imageId,String url){
    	mImageId = imageId;
    	mImageUrl = url;
    	ImageLoader.getInstance().loadImage(mImageUrl, new ImageLoadingListener() {
    		@Override
    		public void onLoadingStarted(String imageUri, View view) {
    		}

    		@Override
    		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    		}

    		@Override
    		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    			// A successful load passes the bitmap to setImageBitmap, which builds the header.
    			setImageBitmap(loadedImage);
    		}

    		@Override
    		public void onLoadingCancelled(String imageUri, View view) {
    		}
    	});
    }
    
    public void setBannerItemListener(BannerInfoItemListener bannerItemListener){
    	this.bannerItemListener = bannerItemListener;
    }
    /**
     * Any header added earlier is removed first, so repeated calls leave one header built from the
     * newest bitmap.
     */
    public void setImageBitmap(Bitmap bit){
    	bmp = bit;
    	if(isHaveHead)
    		removeHeaderView(headerView);
    	initHead();
    }
    private void initView() {

    	DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWm.getDefaultDisplay().getMetrics(dm); 
        // Used by initHead to scale the bitmap to the screen width.
        displayWidth =dm.widthPixels;
    	if (bmp == null && mImageUrl != null) {
			bmp = ImageLoader.getInstance().loadImageSync(mImageUrl);
			initHead();
		}
    	// The default item listener is created here so that onTouchEvent can write pointX into it
    	// on each touch-down.
    	itemListener = new MyOnItemClickListener();
    }
    
    private void initHead(){
    	headerView = LayoutInflater.from(mContext).inflate(R.layout.top_img, null);
    	imageView = (ImageView) headerView.findViewById(R.id.imageView);
		imageView.setImageBitmap(bmp);
		// For example, a 1080-pixel display and a 720-pixel bitmap give a scale of 1.5.
		float scale = (float) displayWidth / bmp.getWidth();
		matrix.postScale(scale, scale, 0, 0);
		imageView.setImageMatrix(matrix);
		defaultMatrix.set(matrix);
		imgWidth = CommonUtil.getScreenWidth(imageView.getContext());
		// The header is half as tall as it is wide: a 1080 width gives 540.
		imgHeight = imgWidth / 2;
		LayoutParams layoutParams = new LayoutParams((int)imgWidth, (int)imgHeight);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addHeaderView(imageView);
        isHaveHead = true;
    }

	public ImgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		initView();
	}

	public ImgListView(Context context) {
		super(context);

		mContext = context;
		initView();
	}
	
	
	public MyOnItemClickListener itemListener;
	
	public MyOnItemClickListener getItemListener() {
		return itemListener;
	}

	public void setItemListener(MyOnItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	
	public class MyOnItemClickListener implements AdapterView.OnItemClickListener{

		/**
		 * Horizontal position of the last touch-down, written by onTouchEvent while a header
		 * exists.
		 */
		public float pointX;

		MyOnItemClickListener() {
		}
		
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         	int width =  CommonUtil.getScreenWidth(view.getContext());
         	 // Each row maps to two banner indices. On a 1080-wide screen, a tap at x 300 on
         	 // position 3 gives index 4, because 1080 > 600; a tap at x 800 gives index 5. A
         	 // listener must be set through setBannerItemListener before clicks arrive.
         	 if(width > pointX * 2){
         		bannerItemListener.bannerClick((position-1) *2);
         	 }else{
         		bannerItemListener.bannerClick((position-1) *2+1);
         	 }
        }
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no header there is nothing to stretch, so events go straight to the list.
		if (!isHaveHead) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			itemListener.pointX = event.getX();
			if(isBacking)
				return super.onTouchEvent(event);
			int[] location = new int[2];  
			imageView.getLocationInWindow(location); 
			
			
			// A drag starts only when the header's top is at or below the window's top, that is,
			// while the header has not been scrolled up out of view.
			if(location[1] >=0){
				mode = MODE_DRAG;
				currentMatrix.set(imageView.getImageMatrix()); // 记录动画开始前matri

				startPoint.set(event.getX(), event.getY()); 
			}
			break;
		}
		case MotionEvent.ACTION_UP:{
			// With no break, ACTION_UP falls through to the pointer-up case, so a release both
			// starts bounce-back and leaves drag mode.
			mHandler.sendEmptyMessage(BACK_SCALE);
		}
		case MotionEvent.ACTION_POINTER_UP:
			
			mode = 0;
			break;
		case MotionEvent.ACTION_MOVE: {
			
			if (mode == MODE_DRAG) {          
				float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
				float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
				
				// Stretching stops at one and a half times the base height, which means dy may
				// reach at most imgHeight; with imgHeight 540 that is 540 pixels.
				if(imgHeight + (dy / 2) <= (imgHeight * 1.5) ){//限制放大范围 
					
					matrix.set(currentMatrix);
					
					float widthScale = (imgHeight + (dy / 2)) / imgHeight;
	 					
					// Only downward moves stretch the picture; an upward move leaves the last
					// stretched size as it is.
					if(dy >0){
						scaleY = dy;
						LayoutParams layoutParams = new LayoutParams((int)(imgWidth *widthScale), (int)(imgHeight * widthScale));
						imageView.setLayoutParams(layoutParams);
						matrix.postScale(widthScale, widthScale, imgWidth / 4, 0);
						imageView.setImageMatrix(matrix);	
					}
				}			
			} 
			break;
		}
		}

		return super.onTouchEvent(event);
	}
	public interface BannerInfoItemListener{
		public void bannerClick(int index);
	}
}
