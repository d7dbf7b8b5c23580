/*
 * Maps one row of the history_info table: the _id column goes to pid and the name column to name.
 */
package com.teldeza.wallpaper.entity;

import org.aurora.library.db.DbClassInfo;
import org.aurora.library.db.DbFieldInfo;

@DbClassInfo(tableName = "history_info")
public class History {

	@DbFieldInfo(columnName = "_id")
	public Integer pid;
	
	@DbFieldInfo(columnName = "name")
	public String name;
	
}
