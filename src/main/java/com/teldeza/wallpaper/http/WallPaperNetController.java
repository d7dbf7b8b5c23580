/*
 * Gives callers a single entry point for the wallpaper server calls: each method forwards its
 * arguments unchanged to the WallPaperAPI method of the same name. That method picks the action
 * code and the URL and does the asynchronous post. Listener callbacks, threading and error codes
 * therefore behave exactly as in WallPaperAPI.post, and each listener's generic type decides how
 * the reply's data is decoded.
 */
package com.teldeza.wallpaper.http;

import android.content.Context;

import com.teldeza.wallpaper.entity.BannerEntity;
import com.teldeza.wallpaper.entity.HotWord;
import com.teldeza.wallpaper.entity.RecmomendSwitch;
import com.teldeza.wallpaper.entity.RecommendEntity;
import com.teldeza.wallpaper.entity.WallPaperBean;

import java.util.List;

/**
 * Holds no state; every method is static and only needs a Context and a listener besides the
 * call's own values.
 */
public class WallPaperNetController {

    /**
     * Forwards to action 1001 on the public URL; the reply's data decodes to a list of
     * BannerEntity.
     */
    public static void RequestBannerData(Context context, ObtainListener<List<BannerEntity>> listener) {
        WallPaperAPI.RequestBannerData(context, listener);
    }

    /**
     * Paging values pass through untouched, so a caller fetching the next page must advance offset
     * itself.
     */
    public static void getWallPaperNew(Context context, int width, int height, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperAPI.getWallPaperNew(context, width, height, offset, size, listener);
    }

    public static void getBannerInfoData(Context context, int topic_id, int width, int height, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperAPI.getBannerInfoData(context, topic_id, width, height, offset, size, listener);
    }

    //壁纸预览界面
    public static void getWallPaperInfo(Context context, String wallpaper_id, ObtainListener<List<WallPaperBean>> listener) {
        // The id stays a String all the way into the picture_id key.
        WallPaperAPI.getWallPaperInfo(context, wallpaper_id, listener);
    }

    //热词搜索
    public static void requestHotWord(Context context, int offset, int size, ObtainListener<List<HotWord>> listener) {
        WallPaperAPI.requestHotWord(context, offset, size, listener);
    }
    
    //上报反馈
    public static void commitFeedBack(Context context, String content, String qq, ObtainListener<Void> listener) {
    	// Success shows through the onSucceed callback and the ResultCode given to onFinished; a
    	// Void result carries no data.
    	WallPaperAPI.commitFeedBack(context, content, qq, listener);
    }

    //热门推荐
    public static void getPopList(Context context, int width, int height, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperAPI.getPopList(context, width, height, offset, size, listener);
    }

    //获取最新排行
    public static void getHotList(Context context, int width, int height, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperAPI.getHotList(context, width, height, offset, size, listener);
    }

    //获取分类
    public static void getCategoryList(Context context, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperAPI.getCategoryList(context, offset, size, listener);
    }

    //获取分类壁纸
    public static void getCategoryInfoList(Context context, int id, int width, int height, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperAPI.getCategoryInfoList(context, id, width, height, offset, size, listener);
    }

    //获取赞
    public static void getPraise(Context context, String picture_id, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperAPI.getPraise(context, picture_id, listener);
    }

    //搜索
    public static void requestSearchResult(Context context, String keyWord, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperAPI.requestSearchResult(context, keyWord, offset, size, listener);
    }

    //下载次数
    public static void downloadCountChanged(Context context, int id, ObtainListener<String> listener) {
        WallPaperAPI.downloadCountChanged(context, id, listener);
    }
    
    //推荐
    public static void requestRecommend(Context context, int page, int size, ObtainListener<List<RecommendEntity>> listener) {
        // This call and recommendSwitch reach the SERVICE URL, where action numbers mean different
        // calls than on the public URL.
        WallPaperAPI.requestRecommend(context, page, size, listener);
    }
	
    //推荐开关
    public static void recommendSwitch(Context context, ObtainListener<List<RecmomendSwitch>> listener) {
        WallPaperAPI.recommendSwitch(context, listener);
    }
}
