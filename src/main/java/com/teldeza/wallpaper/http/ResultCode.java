/*
 * Maps server and client status codes to constants, each with a Chinese message; getEnum turns the
 * integer code of a WallPaperResponse into a constant.
 */
package com.teldeza.wallpaper.http;

public enum ResultCode {
	SUCCESS(0, "成功"), 
	
	SERVER_ERROR(-2, "服务器出错"), 
	ACTION_ERROR(-1, "Action出错"),
	
	NO_MORE(1, "无更多数据"),
	PARAMS_ERROR(2, "参数错误"),
	
	NO_EFFECT_OPERATION(2002, "无效的操作码"),
	NO_EFFECT_PARAMETER(2006, "无效的参数"),
	NO_DESC(2011, "记录未找到"),	
	NO_APP(2019, "APP不存在"),	
	
	NET_ERROR(99999, "网络异常"),
	UNKOWN(10099, "未知错误");

	public int code;
	public String msg;

	private ResultCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
	
	/**
	 * The first constant whose code matches wins, and any unlisted code, e.g. 500, maps to UNKOWN.
	 */
	public static ResultCode getEnum(int code) {
		for (ResultCode rc : values()) {
			if (rc.code == code) {
				return rc;
			}
		}
		return UNKOWN;
	}

}
