/*
 * Compares the installed version code with the server's latest version and tells the listener
 * whether an update exists. Only a non-null server result triggers a callback; errors and the
 * finish callback are ignored.
 */
package com.teldeza.wallpaper.utils;

import android.content.Context;

import com.teldeza.wallpaper.entity.VersionInfo;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperAPI;

public class VersionUpdate {
	
	public static void updateState(final Context context, final VersionUpdateListener updateListener){
	
		
		// Read before the request, so the callback compares against the installed version.
		final VersionInfo localVersion = CommonUtil.getVersion(context);
		
		WallPaperAPI.versionUpdate(context, new ObtainListener<VersionInfo>() {

			@Override
			public void onSucceed(Context context, VersionInfo result) {
				
				if(result != null){
					
					if(CommonUtil.checkVersionCodeUpdatable(localVersion.versionCode, result.versionCode)){
						
						if(updateListener != null){
							updateListener.onUpdate(result);
						}
					}else if(updateListener != null){
						updateListener.unUpdate();
					}
				}
			}

			@Override
			public void onFinished(Context context, ResultCode code) {
				
			}

			@Override
			public void onError(Context context, ResultCode code) {
				
			}
		});
		
	}
	
}
