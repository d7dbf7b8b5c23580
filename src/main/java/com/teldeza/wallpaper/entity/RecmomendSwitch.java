/*
 * Holds one key/value setting from JSON, read from the keyname and value keys.
 */
package com.teldeza.wallpaper.entity;

import org.aurora.library.json.JsonColunm;

public class RecmomendSwitch {
	@JsonColunm(name = "keyname")
	public String keyName;
	
	@JsonColunm(name = "value")
	public String value;
}
