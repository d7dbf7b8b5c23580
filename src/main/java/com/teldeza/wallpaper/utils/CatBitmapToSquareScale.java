package com.teldeza.wallpaper.utils;

import android.graphics.Bitmap;

public class CatBitmapToSquareScale {

	/**
	 * 将图片缩放裁剪成目标大小正方形图片
	 * 保证裁剪掉图片4边的一部分，以达到缩放效果
	 * @param bitmap 原始Bitmap
	 * @param edgeLength 目标大小
	 * @return 按照指定正方形图片
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength)  
	{  
		// Returns null for a null bitmap or a non-positive size, and also when scaling or cropping
		// fails.
		if(null == bitmap || edgeLength <= 0)   
		{  
			return null;  
		}  
        Bitmap result = null;  
        int widthOrg = bitmap.getWidth();  
        int heightOrg = bitmap.getHeight();  
        //压缩到一个最小长度是edgeLength的bitmap  
        int longerEdge = Math.max(widthOrg, heightOrg) * edgeLength / Math.min(widthOrg, heightOrg);
        int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
        int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
        Bitmap scaledBitmap;
        try{
        	scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        } catch (Exception e){
        	return null;
        }
        // Centres the crop: for 200x150 with edge 150, x = 25 and y = 0.
        int xTopLeft = (scaledWidth - edgeLength) / 2;
        int yTopLeft = (scaledHeight - edgeLength) / 2;
        try{
            // 从中间取出一个edgeLength的正方形区域图  
	        result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);  
		} catch (Exception e){
			result = null;
		} finally {  
			// The scale hands back the caller's bitmap when it already has the size, and the crop
			// may hand that one back too; the caller's bitmap is kept.
			if (scaledBitmap != bitmap) {
				scaledBitmap.recycle();  
			}
        }  
        return result;  
    }  
}
