package com.cyvino.app;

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
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from Launchpage in its host here, Robolectric, as a phone would, and saves the
 * screen it comes to as target/app-start.png (README: start the app).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(Launchpage.class).setup();
		Intent next = HomeTest.afterTimer();
		Activity tab = Robolectric.buildActivity(Tab.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = tab.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The app is on " + tab.getLocalClassName() + ": target/app-start.png shows its screen.");
	}
}
