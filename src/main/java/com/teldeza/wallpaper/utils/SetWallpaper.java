/*
 * AsyncTask that loads a wallpaper from its path, stretches it to the screen size and sets it as
 * the system wallpaper. It then saves the unscaled image once under a wapaperDown folder. A
 * listener gets true in onPreExecute and false in onPostExecute, so the two calls bracket the
 * work. doInBackground returns the wallpaper id only when it wrote a new file, and onPostExecute
 * then reports the download to the server.
 */
package com.teldeza.wallpaper.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperNetController;
import com.teldeza.wallpaper.views.Toaster;

import java.io.File;
import java.io.FileOutputStream;

import org.aurora.library.imageloader.core.ImageLoader;

public class SetWallpaper extends AsyncTask<WallPaperBean, Void, Integer>{
	private Context mContext;
	/** True once the wallpaper manager took the picture. */
	private boolean isSet;
	public SuccessedListener successedListener;
	public SetWallpaper(Context context, SuccessedListener successedListener){
		mContext = context;
		this.successedListener = successedListener;
	}
	protected void onPreExecute() {
		super.onPreExecute();
		if(successedListener != null){
			successedListener.successed(true);
		}
		Toaster.toast("设置中...");
	};
	
	@Override
	protected Integer doInBackground(WallPaperBean... params) {
		String uri = params[0].path;
		WallpaperManager manager = WallpaperManager.getInstance(mContext);
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri);
		try {
			int desiredMinimumWidth = DisplaySize.getScreenWidth(mContext);//根据图片实际大小去拉伸或者缩小来适应
			int desiredMinimumHeight = DisplaySize.getScreenHeight(mContext);
			manager.suggestDesiredDimensions(desiredMinimumWidth, desiredMinimumHeight);
			Bitmap bitmap2Set = zoomBitmap(bitmap, desiredMinimumWidth, desiredMinimumHeight);
			manager.setBitmap(bitmap2Set);
			isSet = true;
			// Saving runs only after the wallpaper was set, so a failed set skips it and returns
			// null. A save error after setting still leaves isSet true.
			if(params[0].path != null){
				String mSDPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
				File dir = new File(mSDPath+"/"+"wapaperDown"+"/");
				if(!dir.exists()){
					dir.mkdir();
				}
				String imageName = CommonUtil.getImageName(params[0].path);
				// A name already in the folder returns null, which onPostExecute treats as nothing
				// to download, so the count is reported once per newly saved file.
				if(!isFileExist(dir, imageName)){
					File file = new File(mSDPath+"/"+"wapaperDown"+"/", imageName);
					FileOutputStream fos = new FileOutputStream(file);
					try {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
					} finally {
						fos.close();
					}
					return params[0].id;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
    protected void onPostExecute(Integer wallpaperId) {
    	super.onPostExecute(wallpaperId);
    	// Null covers both an already-saved file and an exception in doInBackground; the success
    	// toast below depends on isSet instead.
    	if(wallpaperId == null){
    		Toaster.toast("无须下载");
    	}else{
			WallPaperNetController.downloadCountChanged(mContext, wallpaperId, new ObtainListener<String>() {
						@Override
						public void onSucceed(Context context, String result) {
						}
						@Override
						public void onFinished(Context context, ResultCode code) {
						}
						
						@Override
						public void onError(Context context, ResultCode code) {
							Toast.makeText(context, code.msg, Toast.LENGTH_SHORT).show();
						}
					});
    	}
    	
    	Toaster.toast(isSet ? "设置成功!" : "设置失败");
    	if(successedListener != null){
			successedListener.successed(false);
		}
    }
	
	/**
	 * 判断文件是否存在
	 * @param dir
	 * @param fileName
	 * @return
	 */
	public boolean isFileExist(File dir, String fileName){
		// Linear scan of the folder's entries, matching by exact name.
		boolean isFileExist = false;
		File[] files = dir.listFiles();
		for(File file: files){
			if(file.getName().equals(fileName)){
				isFileExist = true;
				break;
			}
		}
		return isFileExist;
	}
	
	/**
	 * 拉伸或者缩小图片
	 * @param b 壁纸图片
	 * @param w 要缩放的宽度
	 * @param h 要缩放的高度
	 * @return
	 */
	public Bitmap zoomBitmap(Bitmap b,int w,int h){
	    // Width and height scale independently, so the image is stretched to exactly w by h: a
	    // 1920 x 1080 image on a 1080 x 1920 screen gets factors 0.5625 and about 1.78.
	    int width = b.getWidth();    
	    int height = b.getHeight();    
	    float scaleWidth = ((float)w) / width;   
	    float scaleHeight = ((float)h) / height;    
	    Matrix matrix = new Matrix();    
	    matrix.postScale(scaleWidth, scaleHeight);   
	    return Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
	}
	
	/**
	 * Told true when the task starts and false when it ends.
	 */
	public interface SuccessedListener{
		public void successed(boolean successed);
	}
}
