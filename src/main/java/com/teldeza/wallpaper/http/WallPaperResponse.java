/*
 * Envelope of every server reply: a status code read through ResultCode and a data string that is
 * decoded later.
 */
package com.teldeza.wallpaper.http;

import org.aurora.library.json.JsonColunm;
import org.json.JSONException;
import org.json.JSONObject;

public class WallPaperResponse {
	
	@JsonColunm(name = "code")
	public int code;

	@JsonColunm(name = "data")
	public String data;
	
	/**
	 * optInt makes a missing code read as 0, i.e. SUCCESS, and optString yields an empty data
	 * string for a missing key.
	 */
	public void parse(String value) throws JSONException {
		JSONObject jobj = new JSONObject(value);
		code = jobj.optInt("code");
		data = jobj.optString("data");
	}

}
