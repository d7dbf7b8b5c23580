/*
 * Calls the newest-wallpapers request directly, with no screen, and records what its listener
 * receives in three fields. The tests cover a parsed page, the end of the list, a body whose data
 * cannot be read, a body with no data, and a server that does not answer.
 */
package com.teldeza.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.teldeza.wallpaper.entity.WallPaperBean;
import com.teldeza.wallpaper.http.ObtainListener;
import com.teldeza.wallpaper.http.ResultCode;
import com.teldeza.wallpaper.http.WallPaperNetController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataLayerTest extends AppTestBase {

	private List<WallPaperBean> page;
	private ResultCode error;
	private ResultCode finished;

	/**
	 * Returns only once onFinished has run; these tests expect it after an error as well as after
	 * a success.
	 */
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
		// Offset 40 lies past the served data, so onError and onFinished both get NO_MORE and
		// onSucceed never runs.
		fetchNewest(40);
		assertEquals(ResultCode.NO_MORE, error);
		assertEquals(ResultCode.NO_MORE, finished);
		assertNull(page);
	}

	/**
	 * Points the app at a server that answers every request with this body.
	 */
	private void answerWith(String body) throws Exception {
		// Only the port property changes; the proxy host set by useServer stays, so requests still
		// go to this local server.
		stopServer();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Test
	public void aSuccessWhoseDataCannotBeReadIsAServerErrorAndOneWithoutDataSucceeds() throws Exception {
		// A success code whose data is an object rather than a list comes back as SERVER_ERROR.
		answerWith("{\"code\":0,\"data\":{\"id\":1}}");
		fetchNewest(0);
		assertEquals(ResultCode.SERVER_ERROR, error);
		assertNull(page);

		answerWith("{\"code\":0}");
		// Cleared because the fields still hold the first fetch's results; with finished set, the
		// wait would end at once.
		error = finished = null;
		fetchNewest(0);
		assertEquals(ResultCode.SUCCESS, finished);
		assertNull(error);
	}

	@Test
	public void withoutAnAnsweringServerTheListenerGetsServerError() {
		// The proxy properties still name the closed port, so the request cannot connect.
		stopServer();
		fetchNewest(0);
		assertEquals(ResultCode.SERVER_ERROR, error);
		assertNull(page);
	}
}
