/*
 * Static helpers that open each screen from a BaseFragment: each creates a fresh target fragment,
 * packs its inputs into a new Bundle under fixed string keys, and hands both to the caller's
 * startFragment. Screens that take no inputs get null instead of a Bundle. The key strings are the
 * only link to the target fragments, so a key changed here must also change where the target reads
 * its arguments, as BannerInfoFragment does with "id", "url" and "TITLE".
 */
package com.teldeza.wallpaper.controller;

import android.os.Bundle;

import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.fragment.AboutUsFragment;
import com.teldeza.wallpaper.fragment.BannerInfoFragment;
import com.teldeza.wallpaper.fragment.BaseFragment;
import com.teldeza.wallpaper.fragment.CategoryInfoFragment;
import com.teldeza.wallpaper.fragment.FeedBackFragment;
import com.teldeza.wallpaper.fragment.GuideFragment;
import com.teldeza.wallpaper.fragment.OverViewFragment;
import com.teldeza.wallpaper.fragment.PreViewFragment;
import com.teldeza.wallpaper.fragment.RecommendFragment;
import com.teldeza.wallpaper.fragment.SearchFragment;
import com.teldeza.wallpaper.fragment.SearchResultsFragment;
import com.teldeza.wallpaper.fragment.localwallpaper.LocalAlbumByForderFragment;
import com.teldeza.wallpaper.fragment.localwallpaper.LocalPreviewFragment;
import com.teldeza.wallpaper.fragment.localwallpaper.LocalWallpaperFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 包含一组快速开关Fragment跳转的方法
 * 
 */
public class FragmentStarter {

	/**
	 * 精选
	 * @param fragment
	 */
	public static void startGuideFragment(BaseFragment fragment) {
		fragment.startFragment(new GuideFragment(), null);
	}
	
	/**
	 * 推荐
	 * @param fragment
	 */
	public static void startRecommendFragment(BaseFragment fragment) {
		fragment.startFragment(new RecommendFragment(), null);
	}
	
	
	/**
	 * 搜索
	 * @param fragment
	 */
	public static void startSearchFragemnt(BaseFragment fragment) {
		fragment.startFragment(new SearchFragment(), null);
	}
	
	/**
	 * 关于我们
	 * @param fragment
	 */
	public static void startAboutUsFragment(BaseFragment fragment) {
		fragment.startFragment(new AboutUsFragment(), null);
	}
	
	/**
	 * 反馈
	 * @param fragment
	 */
	public static void startFeedBackFragment(BaseFragment fragment) {
		fragment.startFragment(new FeedBackFragment(), null);
	}
	

	/**
	 * 本地壁纸
	 * @param fragment
	 */
	public static void startLocalWallpaperFragment(BaseFragment fragment) {
		fragment.startFragment(new LocalWallpaperFragment(), null);
	}
	/**
	 * 本地按文件夹显示的壁纸
	 * @param fragment
	 * @param list
	 */
	public static void startLocalAlbumByForderFragment(BaseFragment fragment, List<String> list,String forderName) {
		Bundle bundle = new Bundle();
		// The list must be an ArrayList at runtime; any other List implementation makes this cast
		// throw ClassCastException.
		bundle.putStringArrayList("LOCAL_BY_FORDER", (ArrayList<String>) list);
		bundle.putString("FORDER_NAME", forderName);
		fragment.startFragment(new LocalAlbumByForderFragment(), bundle);
	}
	
	/**
	 * 预览
	 * @param fragment
	 * @param list 图片地址集合
	 * @param position 图片位置
	 * @param type 从该界面去往预览界面
	 * @param categoryType 传过来的列表id
	 */
	public static void startPreViewFragment(BaseFragment fragment,List<WallPaperBean> list,int position,int type,int categoryType) {
		Bundle bundle = new Bundle();
		// The whole list is stored as one Serializable value, so the cast needs a list class that
		// implements Serializable, such as ArrayList.
		bundle.putSerializable("HOME_IMAGE", (Serializable)list);
		bundle.putInt("POSITION", position);
		// The type and categoryType values tell the preview where it was opened from:
		// BannerInfoFragment passes 4 with its topic id, and CategoryInfoFragment passes 3 with
		// its category id.
		bundle.putInt("TYPE", type);
		bundle.putInt("CATEGORY_TYPE", categoryType);
		fragment.startFragment(new PreViewFragment(), bundle);
	}
	
	/**
	 * 搜索预览
	 * @param fragment
	 * @param mKeyWord 搜索关键词
	 * @param list 图片地址集合
	 * @param position 图片位置
	 * @param type 从该界面去往预览界面
	 * @param categoryType 传过来的列表id
	 */
	public static void startSearchPreViewFragment(BaseFragment fragment,String mKeyWord,List<WallPaperBean> list,int position,int type,int categoryType) {
		Bundle bundle = new Bundle();
		// This builds the same bundle as startPreViewFragment plus the search keyword under
		// KEYWORD, so one PreViewFragment class serves both entry points.
		bundle.putSerializable("HOME_IMAGE", (Serializable)list);
		bundle.putInt("POSITION", position);
		bundle.putString("KEYWORD", mKeyWord);
		bundle.putInt("TYPE", type);
		bundle.putInt("CATEGORY_TYPE", categoryType);
		fragment.startFragment(new PreViewFragment(), bundle);
	}
	
	
	/**
	 * 预览大图
	 * @param fragment
	 */
	public static void startOverViewFragment(BaseFragment fragment,String imageUrl) {
		Bundle bundle = new Bundle();
		// The key here is lowercase "url", as in startBannerInfoFragment, while most other keys
		// are uppercase, so readers must use the exact case.
		bundle.putString("url", imageUrl);
		fragment.startFragment(new OverViewFragment(), bundle);
	}
	/**
	 * 轮播图片信息
	 * @param url 图片地址
	 * @param id 专辑id
	 */
	public static void startBannerInfoFragment(BaseFragment fragment,int id,String url,String title) {
		Bundle bundle = new Bundle();
		// BannerInfoFragment reads these three keys in onChildCreateView; an absent "id" would
		// read back as 0 through Bundle.getInt.
		bundle.putInt("id", id);
		bundle.putString("url", url);
		bundle.putString("TITLE", title);
		fragment.startFragment(new BannerInfoFragment(), bundle);
	}
	
	/**
	 * 搜索界面搜索结果
	 * @param fragment
	 */
	public static void startSearchResultFragment(BaseFragment fragment,String keyWord) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_WORD", keyWord);
		fragment.startFragment(new SearchResultsFragment(), bundle);
	}

	/**
	 * 分类信息
	 * @param fragment
	 */
	public static void startCategoryInfoFragment(BaseFragment fragment,int id) {
		Bundle bundle = new Bundle();
		// CategoryInfoFragment reads this key in onCreate, before its view exists.
		bundle.putInt("id", id);
		fragment.startFragment(new CategoryInfoFragment(), bundle);
	}
	/**
	 * 本地的大图预览
	 * @param fragment
	 */
	public static void startLocalPreviewFragment(BaseFragment fragment,List<String> pathsByForder,int position) {
		Bundle bundle = new Bundle();
		// The same ArrayList cast rule applies here, and the position key must be read with
		// exactly the spelling written here.
		bundle.putStringArrayList("PATH_BY_FORDER", (ArrayList<String>) pathsByForder);
		bundle.putInt("LOCAL_PREVIEW_POSITOIN", position);
		fragment.startFragment(new LocalPreviewFragment(), bundle);
	}
}
