/*
 * Shared int constants: tab indices 0 to 3, with TAB_COUNT matching the four tabs, plus SIZE.
 */
package com.teldeza.wallpaper.utils;

public interface Constants {
	public static final int TAB_HOME = 0;
	public static final int TAB_HOT = 1;
	public static final int TAB_POPULARITY = 2;
	public static final int TAB_CATAGORYS = 3;
	
	public static final int TAB_COUNT = 4;
	
	public static final int SIZE = 10;
}
