/*
 * Request body that pairs an action code with a numeric picture id, each mapped to a JSON key by
 * JsonColunm.
 */
package com.teldeza.wallpaper.http;

import org.aurora.library.json.JsonColunm;

public class WallPaperPraiseRequest {

	@JsonColunm(name = "action")
 public int action;

 @JsonColunm(name = "picture_id")
 public int picture_id;

public WallPaperPraiseRequest(int action,int id) {
	this.action = action;
	this.picture_id = id;
}

}
