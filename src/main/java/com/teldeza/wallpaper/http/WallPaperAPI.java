/*
 * Builds a WallPaperRequest with an action code for each server call and hands it to the generic
 * post method, which does the network work off the main thread. post wraps the request, the
 * listener and the application context in a Task. The AsyncTask then fills the device fields,
 * serializes the request to JSON, posts it and decodes the WallPaperResponse envelope; when the
 * code is 0 it also decodes the envelope's data into the listener's type. The listener first hears
 * onFinishInBackgroud on the worker thread, then onSucceed or onError followed by onFinished once
 * the AsyncTask completes.
 */
package com.teldeza.wallpaper.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.teldeza.wallpaper.entity.BannerEntity;
import com.teldeza.wallpaper.entity.HotWord;
import com.teldeza.wallpaper.entity.RecmomendSwitch;
import com.teldeza.wallpaper.entity.RecommendEntity;
import com.teldeza.wallpaper.entity.VersionInfo;
import com.teldeza.wallpaper.entity.WallPaperBean;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.aurora.library.json.JsonBuilder;
import org.aurora.library.json.JsonUtil;
import org.aurora.library.util.HttpUtil;

public class WallPaperAPI {


    //获取bannner
    public static void RequestBannerData(Context context, ObtainListener<List<BannerEntity>> listener) {
        // Sets nothing beyond action 1001; buildParams adds the device fields later.
        WallPaperRequest request = new WallPaperRequest(1001);
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //最新壁纸
    public static void getWallPaperNew(Context context, int width, int height, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        // Action 1003 carries screen size and paging, which go into the JSON keys width, height,
        // offset and size.
        WallPaperRequest request = new WallPaperRequest(1003);
        request.width = width;
        request.height = height;
        request.offset = offset;
        request.size = size;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //下载次数统计
    public static void downloadCountChanged(Context context, int id, ObtainListener<String> listener) {
        WallPaperRequest request = new WallPaperRequest(1003);
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //热词
    public static void requestHotWord(Context context, int offset, int size, ObtainListener<List<HotWord>> listener) {
        // Action 1006 is paged by offset and size, and its data decodes to a list of HotWord.
        WallPaperRequest request = new WallPaperRequest(1006);
        request.offset = offset;
        request.size = size;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //获取bannner详情数据
    public static void getBannerInfoData(Context context, int topic_id, int width, int height, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        // Action 1002 on the public URL; topic_id is sent under the topic_id key alongside offset
        // and size.
        WallPaperRequest request = new WallPaperRequest(1002);
        request.topic_id = topic_id;
        request.offset = offset;
        request.size = size;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //壁纸预览界面
    public static void getWallPaperInfo(Context context, String id, ObtainListener<List<WallPaperBean>> listener) {
        // The id travels as a String in picture_id, unlike the int id in WallPaperPraiseRequest.
        WallPaperRequest request = new WallPaperRequest(1010);
        request.picture_id = id;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }
    
    //上报反馈
    public static void commitFeedBack(Context context, String content, String qq, ObtainListener<Void> listener) {
        // Feedback text and contact go into the content and qq keys; the Void listener can only
        // receive a null result.
        WallPaperRequest request = new WallPaperRequest(1012);
        request.content = content;
        request.qq = qq;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //热门推荐
    public static void getPopList(Context context, int width, int height, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperRequest request = new WallPaperRequest(1005);
        request.offset = offset;
        request.size = size;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //获取最新排行
    public static void getHotList(Context context, int width, int height, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperRequest request = new WallPaperRequest(1004);
        request.offset = offset;
        request.size = size;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //获取分类
    public static void getCategoryList(Context context, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperRequest request = new WallPaperRequest(1008);
        request.offset = offset;
        request.size = size;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //获取赞
    public static void getPraise(Context context, String id, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperRequest request = new WallPaperRequest(1011);
        request.picture_id = id;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //获取分类壁纸信息
    public static void getCategoryInfoList(Context context, int id, int width, int height, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperRequest request = new WallPaperRequest(1009);
        request.category_id = id;
        request.offset = offset;
        request.size = size;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }

    //搜索
    public static void requestSearchResult(Context context, String keyWord, int offset, int size, ObtainListener<List<WallPaperBean>> listener) {
        WallPaperRequest request = new WallPaperRequest(1007);
        request.keyWord = keyWord;
        request.offset = offset;
        request.size = size;
        post(context, request, listener, Protocol.PUBLICSERVICE_URL);
    }
    
    //推荐
    public static void requestRecommend(Context context, int page, int size, ObtainListener<List<RecommendEntity>> listener) {
        // Action numbers only mean something together with the URL: 1001, 1002 and 1005 name
        // different calls on SERVICE than on PUBLICSERVICE_URL. This call pages by page number
        // rather than by offset.
        WallPaperRequest request = new WallPaperRequest(1001);
        request.page = page;
        request.size = size;
        post(context, request, listener, Protocol.SERVICE);
    }
	
	//版本更新
    public static void versionUpdate(Context context, ObtainListener<VersionInfo> listener) {
        // The listener type here is a single VersionInfo, so data must decode to one object rather
        // than a list.
        WallPaperRequest request = new WallPaperRequest(1002);
        post(context, request, listener, Protocol.SERVICE);
    }

    //推荐开关
    public static void recommendSwitch(Context context, ObtainListener<List<RecmomendSwitch>> listener) {
        WallPaperRequest request = new WallPaperRequest(1005);
        post(context, request, listener, Protocol.SERVICE);
    }
	
    //后台发送请求，主线程回调结果
    public static <T> void post(final Context context, final WallPaperRequest request, ObtainListener<T> listener, final String serverUrl) {
        // The Task carries the request, the listener and the result between the worker thread and
        // the main thread.
        final Task<T> task = new Task<T>(context, request, listener);

        // A new AsyncTask is created for each call because an AsyncTask instance can only be
        // executed once.
        AsyncTask<Object, Void, Task<T>> runner = new AsyncTask<Object, Void, Task<T>>() {
            @Override
            protected Task<T> doInBackground(Object... params) {
                // params[0] is the Task passed to execute below; the cast is unchecked.
                Task<T> task = (Task<T>) params[0];

                try {

                    // Must run before toJson so that os, version, network and package are part of
                    // the serialized body.
                    task.request.buildParams(task.context);

                    String requestStr = JsonUtil.toJson(task.request);

                    // new URL throws MalformedURLException for a malformed serverUrl, and the
                    // first catch turns that into NET_ERROR.
                    String responseStr = HttpUtil.doPost(new URL(serverUrl), requestStr);

                    Log.e("requestStr", requestStr);
                    Log.e("responseStr", responseStr);

                    // A null or empty reply leaves response null, which the finally block turns
                    // into SERVER_ERROR.
                    if (!TextUtils.isEmpty(responseStr)) {
                        task.response = JsonUtil.fromJson(responseStr, WallPaperResponse.class);

                        JsonBuilder builder = new JsonBuilder();

                        // Only code 0 triggers decoding of data; any other code, e.g. 2019, leaves
                        // result null and later reaches onError as NO_APP.
                        if (task.response.code == ResultCode.SUCCESS.code) {
                            if (!TextUtils.isEmpty(task.response.data)) {
                                // data is itself a JSON string inside the envelope, decoded a
                                // second time into the type held by the listener.
                                task.result = builder.fromJson(task.response.data, task.listener.type);
                            }
                        }
                    }

                } catch (MalformedURLException e) {
                    // An envelope that was already decoded keeps its own code; NET_ERROR is set
                    // only when none exists.
                    if (task.response == null) {
                        task.response = new WallPaperResponse();
                        task.response.code = ResultCode.NET_ERROR.code;
                    }
                } catch (Exception e) {
                    System.out.println("Exception");
                    // A reply that can't be read, or whose data can't be parsed, is a server error.
                    task.response = null;
                } finally {

                    // Runs on every path, success included, so that getEnum below and
                    // onPostExecute have a code to read.
                    if (task.response == null) {
                        task.response = new WallPaperResponse();
                        task.response.code = ResultCode.SERVER_ERROR.code;
                    }

                    // Called on the worker thread before onPostExecute; result is null unless the
                    // code was 0 and data was decoded.
                    task.listener.onFinishInBackgroud(task.context, ResultCode.getEnum(task.response.code), task.result);
                }

                return task;
            }

            @Override
            protected void onPostExecute(Task<T> task) {

                // Runs on the main thread after doInBackground returns; the finally block has made
                // sure response is non-null.
                ResultCode rc = ResultCode.getEnum(task.response.code);
                if (rc == ResultCode.SUCCESS) {
                    // Even on success, result can be null when data was empty.
                    task.listener.onSucceed(task.context, task.result);
                } else {
                    task.listener.onError(task.context, rc);
                }
                // onFinished follows both branches, so end-of-request work placed there runs
                // whatever the outcome.
                task.listener.onFinished(task.context, rc);
            }
        };
        // The Task is passed as the single AsyncTask parameter and arrives as params[0].
        runner.execute(task);
    }

    /**
     * Per-call state that doInBackground writes on the worker thread and onPostExecute reads on
     * the main thread.
     */
    static class Task<T> {
        WallPaperRequest request;
        ObtainListener<T> listener;
        WallPaperResponse response;
        Context context;
        T result;

        /**
         * Keeps the application context instead of the caller's. A null context leaves the field
         * null, buildParams then fails on it, and the generic catch reports SERVER_ERROR.
         */
        private Task(Context context, WallPaperRequest request, ObtainListener<T> listener) {
            this.request = request;
            this.listener = listener;
            if (context != null) {
                this.context = context.getApplicationContext();
            }
        }
    }

}
