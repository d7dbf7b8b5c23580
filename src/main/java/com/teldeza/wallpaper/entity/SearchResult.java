/*
 * Holds one search hit from JSON; the boxed Integer fields stay null when a value is not set,
 * unlike primitive ints.
 */
package com.teldeza.wallpaper.entity;

import org.aurora.library.json.JsonColunm;

public class SearchResult {

	@JsonColunm(name = "id")
	public Integer id;
	
	@JsonColunm(name = "details")
	public String details;
	
	@JsonColunm(name = "downloads_show")
	public Integer downloadCount;
	
	@JsonColunm(name = "praise")
	public Integer praiseCount;
	
	@JsonColunm(name = "path")
	public String imagePath;
	
}
