/*
 * Holds every field a wallpaper API call can send, each mapped to a JSON key by JsonColunm. The
 * API methods fill the call-specific fields, and buildParams adds os, version, network and package
 * just before serialization.
 */
package com.teldeza.wallpaper.http;

import android.content.Context;

import org.aurora.library.json.JsonColunm;
import org.aurora.library.util.NetworkUtil;

public class WallPaperRequest {

    @JsonColunm(name = "action")
    public int action;

    @JsonColunm(name = "package")
    public String apppackage;

    @JsonColunm(name = "height")
    public int height;

    @JsonColunm(name = "width")
    public int width;

    @JsonColunm(name = "picture_id")
    public String picture_id;

    @JsonColunm(name = "offset")
    public int offset;

    @JsonColunm(name = "size")
    public Integer size;

    @JsonColunm(name = "topic_id")
    public int topic_id;

    @JsonColunm(name = "category_id")
    public int category_id;

    @JsonColunm(name = "keyword")
    public String keyWord;

    //反馈与联系方式
    @JsonColunm(name = "content")
    public String content;

    @JsonColunm(name = "qq")
    public String qq;
    
    @JsonColunm(name = "os")
    public int os;

    @JsonColunm(name = "version")
    Integer sdkVersion;

    @JsonColunm(name = "network")
    int network;

    @JsonColunm(name = "package")
    String appPackage;

    @JsonColunm(name = "key")
    String key;

    /**
     * Boxed like size; page is set by requestRecommend for the SERVICE endpoint.
     */
    @JsonColunm(name = "page")
    Integer page;

    public WallPaperRequest() {
    }

    public WallPaperRequest(int action) {
        this.action = action;
    }

    /**
     * Needs a non-null Context for the package name and the network type; WallPaperAPI.post calls
     * it on the worker thread before toJson.
     */
    public void buildParams(Context context) {
        this.os = Protocol.OS;
        this.sdkVersion = Protocol.SDK_VERSION;
        this.network = NetworkUtil.getNetworkType(context);
        this.appPackage = context.getPackageName();
    }
}
