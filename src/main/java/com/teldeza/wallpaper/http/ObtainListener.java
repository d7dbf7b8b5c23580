package com.teldeza.wallpaper.http;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of a WallPaperAPI request. Callers subclass it anonymously, so the type of T is read
 * from the subclass and handed to the JSON builder as {@link #type}.
 */
public abstract class ObtainListener<T> {

	public Type type;

	public ObtainListener() {
		type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public abstract void onSucceed(Context context, T result);

	public abstract void onError(Context context, ResultCode code);

	public abstract void onFinished(Context context, ResultCode code);

	/**
	 * Runs on the worker thread once the response is parsed, before the main-thread callbacks.
	 */
	public void onFinishInBackgroud(Context context, ResultCode code, T result) {
	}
}
