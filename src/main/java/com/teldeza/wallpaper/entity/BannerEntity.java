/*
 * Holds one banner from JSON, its image path, display name and id, with each field tagged with its
 * JSON key.
 */
package com.teldeza.wallpaper.entity;

import org.aurora.library.json.JsonColunm;

public  class BannerEntity{
		
		@JsonColunm(name = "banner_path")
		public String imageUrl;
		
		@JsonColunm(name = "name")
		public String desc;
		
		@JsonColunm(name = "id")
		public Integer id;
	}
