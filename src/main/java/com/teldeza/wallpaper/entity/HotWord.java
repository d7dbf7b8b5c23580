/*
 * Holds one hot search word, an id and a name, each tagged with its JSON key.
 */
package com.teldeza.wallpaper.entity;

import org.aurora.library.json.JsonColunm;

public class HotWord {

	@JsonColunm(name = "id")
	public Integer id;
	
	@JsonColunm(name = "name")
	public String name;
}
