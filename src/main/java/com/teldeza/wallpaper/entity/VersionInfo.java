/*
 * Holds one app version entry from JSON. Several fields differ from their keys, such as
 * resourseUrl from "rsurl" and appDesc from "appdesc", so the key to match is always the one named
 * in JsonColunm, not the field name.
 */
package com.teldeza.wallpaper.entity;

import org.aurora.library.json.JsonColunm;

public class VersionInfo {

	@JsonColunm(name = "id")
	public Integer id;
	@JsonColunm(name = "rsurl")
	public String resourseUrl;
	@JsonColunm(name = "package")
	public String packageName;
	@JsonColunm(name = "versionCode")
	public Integer versionCode;
	@JsonColunm(name = "versionName")
	public String versionName;
	@JsonColunm(name = "name")
	public String name;
	@JsonColunm(name = "appdesc")
	public String appDesc;
	@JsonColunm(name = "iconurl")
	public String iconUrl;
	@JsonColunm(name = "os")
	public Integer os;
	@JsonColunm(name = "sort")
	public Integer sort;
}
