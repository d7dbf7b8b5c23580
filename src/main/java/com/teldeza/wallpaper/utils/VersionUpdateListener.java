/*
 * Callbacks for the version check: a newer version exists, or none.
 */
package com.teldeza.wallpaper.utils;

import com.teldeza.wallpaper.entity.VersionInfo;

public interface VersionUpdateListener{

	public void onUpdate(VersionInfo result);
	public void unUpdate();
}
