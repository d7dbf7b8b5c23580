/*
 * Holds one wallpaper record from JSON, with fields named like their keys; the numeric fields are
 * primitive ints, so they read 0 when a value is not set. The class is declared Parcelable so it
 * can be passed through Android parcels.
 */
package com.teldeza.wallpaper.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.aurora.library.json.JsonColunm;

public class WallPaperBean implements Parcelable {
	
	@JsonColunm(name = "id")
	public int id;
	
	@JsonColunm(name = "path")
	public String path;
	
	@JsonColunm(name = "details")
	public String details;
	
	@JsonColunm(name = "downloads_show")
	public int downloads_show;
	
	@JsonColunm(name = "praise")
	public int praise;
	
	@JsonColunm(name = "rsurl")
	public String rsurl;
	
	@JsonColunm(name = "versionCode")
	public int versionCode;
	
	@JsonColunm(name = "versionName")
	public String versionName;
	
	@JsonColunm(name = "name")
	public String name;
	
	@JsonColunm(name = "appdesc")
	public String appdesc;
	
	@JsonColunm(name = "iconurl")
	public String iconurl;
	
	@JsonColunm(name = "banner_path")
	public String banner_path;

	@Override
	public int describeContents() {
		// Returning 0 declares that the parceled form carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
