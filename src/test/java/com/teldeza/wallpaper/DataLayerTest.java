package com.teldeza.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperNetController;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataLayerTest extends AppTestBase {

	private List<WallPaperBean> page;
	private ResultCode error;
	private ResultCode finished;

	private void fetchNewest(int offset) {
		WallPaperNetController.getWallPaperNew(RuntimeEnvironment.getApplication(), 500, 1080, offset, 10,
				new ObtainListener<List<WallPaperBean>>() {
					@Override
					public void onSucceed(Context context, List<WallPaperBean> result) {
						page = result;
					}

					@Override
					public void onError(Context context, ResultCode code) {
						error = code;
					}

					@Override
					public void onFinished(Context context, ResultCode code) {
						finished = code;
					}
				});
		waitUntil("the answer", () -> finished != null);
	}

	@Test
	public void aPageOfWallpapersArrivesParsed() {
		fetchNewest(10);
		assertEquals(ResultCode.SUCCESS, finished);
		assertEquals(10, page.size());
		WallPaperBean first = page.get(0);
		assertEquals(26, first.id);
		assertEquals("http://wallpaper.example/pic/26.png", first.path);
		assertEquals("Rice Terraces", first.name);
		assertEquals(2, first.praise);
	}

	@Test
	public void pastTheEndTheListenerGetsNoMore() {
		fetchNewest(40);
		assertEquals(ResultCode.NO_MORE, error);
		assertEquals(ResultCode.NO_MORE, finished);
		assertNull(page);
	}

	@Test
	public void withoutAnAnsweringServerTheListenerGetsServerError() {
		stopServer();
		fetchNewest(0);
		assertEquals(ResultCode.SERVER_ERROR, error);
		assertNull(page);
	}
}
