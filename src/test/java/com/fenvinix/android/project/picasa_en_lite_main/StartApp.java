/*
 * Launches the app, waits for its menu popup, prints the front activity's class and the visible
 * texts of its window and the popup, then draws both into one bitmap saved as a PNG.
 */
package com.fenvinix.android.project.picasa_en_lite_main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric, its host here (not a test; the README's start command runs it):
 * prints the front activity and the texts on its screen and writes the screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.DISPLAY)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity front = Host.launch().get();
		// The capture includes the popup, so this blocks until it is showing.
		Host.waitFor(() -> Host.menu() != null && Host.menu().isShowing());
		System.out.println("Front activity: " + front.getClass().getName());
		View screen = front.getWindow().getDecorView();
		View menu = Host.menu().getContentView().getRootView();
		printTexts(screen);
		printTexts(menu);
		// NATIVE graphics mode makes draw() put real pixels into this bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		int[] at = new int[2];
		// The popup draws from its own window's origin, so the canvas is moved to its screen
		// position and it is drawn last, over the activity.
		menu.getLocationOnScreen(at);
		canvas.translate(at[0], at[1]);
		menu.draw(canvas);
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	/**
	 * Depth-first; a TextView, buttons and edit fields included, prints only while shown.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("Text: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
