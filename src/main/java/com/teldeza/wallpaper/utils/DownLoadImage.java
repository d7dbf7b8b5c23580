/*
 * Background task that saves the image at a URL as a PNG into the download folder and reports the
 * outcome by toast. doInBackground returns 0 when saved, 2 when a file of that name already
 * exists, and 1 when storage is not mounted or saving failed; onPostExecute maps these codes to
 * messages.
 */
package com.teldeza.wallpaper.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.aurora.library.imageloader.core.ImageLoader;

public class DownLoadImage extends AsyncTask<String, String, Integer>{

	private View view;
	
	public DownLoadImage(View view){
		this.view = view;
	}
	
	protected void onPreExecute() {
		Toast.makeText(view.getContext(), "准备下载...", Toast.LENGTH_SHORT).show();
		super.onPreExecute();
	};
	
	protected void onPostExecute(Integer result) {
		if(result == 0){
			Toast.makeText(view.getContext(), "下载成功", Toast.LENGTH_SHORT).show();
		}else if(result == 2){
			Toast.makeText(view.getContext(), "该壁纸已存在", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(view.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	};
	
	protected Integer doInBackground(String... params) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			// mkdir creates only the last folder, so the parent of the download path must already
			// exist.
			final File dir = new File(CommonUtil.DOWNLOAD_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			String url = params[0];
			// Existence is checked under this URL-derived name, so downloading an already-saved
			// URL again returns 2 without loading the image.
			File f = new File(dir.toString(), CommonUtil.getImageName(url));
			if(!f.exists()){
				try {
					// Opening the stream creates the file before the image loads; a null bitmap or
					// a write error falls through to the catches.
					FileOutputStream out = new FileOutputStream(f);
					try {
						Bitmap bm = ImageLoader.getInstance().loadImageSync(url);
						bm.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.flush();
					} finally {
						out.close();
					}
					return 0;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				// A failed download leaves no file behind, so a later try downloads again.
				f.delete();
			}else{
				return 2;
			}			
		}
		return 1;
	}
}
