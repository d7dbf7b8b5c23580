package com.teldeza.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Starts the app: the stand-in server, then the launcher activity under Robolectric, and writes a
 * screenshot of the home screen once its first pictures are in. Run it with the README's start
 * command; the test patterns leave it out of the test run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		launch();
		final ListView list = find(activity.getWindow().getDecorView(), R.id.plaWaterfallListView);
		waitUntil("the newest wallpapers", () -> list.getAdapter().getCount() > 2);
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			waitUntil("pictures", () -> true);
			Thread.sleep(100);
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}
}
