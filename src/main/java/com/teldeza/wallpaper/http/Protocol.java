/*
 * Endpoint URLs for the two services, plus the os and version values that buildParams stamps into
 * every request.
 */
package com.teldeza.wallpaper.http;

public class Protocol {
	public static final int OS = 1;
	public static final int SDK_VERSION = 1;
	public static final String PUBLICSERVICE_URL = "http://wallpaper.example/home.php";
	public static final String SERVICE = "http://appcenter.example/?s=/Home/Index/Api/";
}
