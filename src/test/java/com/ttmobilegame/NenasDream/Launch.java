/*
 * Works as a manual tool that asserts nothing: it builds the activity named by the activity system
 * property, passes pay on as an extra when set, and saves its rendered window as a PNG under
 * target/. It then polls for the intent that activity starts and, if one arrives within ten
 * seconds, builds that activity and saves it as well. NATIVE graphics mode makes Robolectric draw
 * real pixels.
 */
package com.ttmobilegame.NenasDream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * 启动: mvn -q test -Dtest=Launch -Dactivity=<activity class> [-Dpay=<value>]
 * Starts the activity as Android would, writes its window to target/, waits for the activity that
 * it opens, then starts that one and writes its window too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		// Class.forName fails when the property is missing or names no class, and asSubclass
		// throws ClassCastException for a type that isn't an Activity.
		Class<? extends Activity> type = Class.forName(System.getProperty("activity")).asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (System.getProperty("pay") != null) {
			intent.putExtra("pay", System.getProperty("pay"));
		}
		Activity splash = Robolectric.buildActivity(type, intent).setup().get();
		write(splash, "target/" + type.getName() + ".png");

		Intent next = null;
		// Each pass idles the main looper so work posted by the splash thread runs, then checks
		// for a started intent; the 50 ms sleep sits in the update clause, and after 10 s the loop
		// gives up with next still null.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		System.out.println("started: " + next);
		System.out.println("splash finished: " + splash.isFinishing());
		if (next != null) {
			// The captured intent itself builds the next activity, so its component and extras
			// carry over.
			Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			write(opened, "target/" + next.getComponent().getClassName() + ".png");
		}
	}

	static void write(Activity activity, String file) throws Exception {
		View view = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the decor view must already be laid out;
		// PNG ignores the quality of 100, and target/ must exist or FileOutputStream throws.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file);
	}
}
