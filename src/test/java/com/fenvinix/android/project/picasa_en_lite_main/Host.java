/*
 * Stands in for the device and the user around the app under Robolectric. It fakes the splash
 * video ending, moves the main looper's clock, builds each next activity from the intent its
 * predecessor started, and sends touches and dialog clicks. Almost every helper idles the main
 * looper after acting, so posted work, such as worker-thread results, has run before the test
 * checks anything. State lives in Robolectric's shadows and PhotoShower's static list, not in Host
 * itself.
 */
package com.fenvinix.android.project.picasa_en_lite_main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.fenvinix.android.project.picasa_en_lite_layout.MainLayout;
import com.fenvinix.android.project.picasa_en_lite_layout.NoticeLayout;
import com.fenvinix.android.project.picasa_en_lite_upload.PhotoInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Does the host's part around the app: the display, the video player, touches and time. */
public final class Host {
	/** A landscape display, 480 x 320 px. */
	public static final String DISPLAY = "w480dp-h320dp-land-mdpi";

	/**
	 * Only static helpers; no instance is ever made.
	 */
	private Host() {
	}

	/**
	 * Launches StartAnimation with external storage mounted, ends its video as the player would,
	 * lets its 1 s delay pass and starts the activity it asked for.
	 */
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		// Set before the splash activity is created, so the app sees mounted storage from the
		// start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StartAnimation splash = Robolectric.setupActivity(StartAnimation.class);
		// The splash's layout is the content frame's first child, and its first child is taken as
		// the VideoView; the cast fails if that order changes.
		ViewGroup base = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		VideoView video = (VideoView) base.getChildAt(0);
		// The completion listener is called directly, with no player object, as if playback had
		// ended.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		// Advancing the looper clock by 1 s runs the delayed work the splash posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The class is resolved from the intent's name, and the activity is built with that same
		// intent; setup takes it through create, start and resume.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		idle();
		return controller;
	}

	/** Launches the app up to its main screen, with its menu popup showing. */
	public static PhotoShower mainScreen() throws ClassNotFoundException {
		PhotoShower shower = (PhotoShower) launch().get();
		// The menu popup appears on the main screen only after launch, so the check is repeated
		// until it shows.
		waitFor(() -> menu() != null && menu().isShowing());
		return shower;
	}

	public static MainLayout mainLayout(Activity shower) {
		return (MainLayout) ((ViewGroup) shower.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The lite notice overlay, or null once it is removed. */
	public static NoticeLayout notice(Activity shower) {
		MainLayout main = mainLayout(shower);
		// The notice is recognised only while it is the last child of MainLayout; once removed,
		// another view is last and null is returned.
		View last = main.getChildAt(main.getChildCount() - 1);
		return last instanceof NoticeLayout ? (NoticeLayout) last : null;
	}

	/** Touches the notice overlay and closes the lite-version dialog. */
	public static void closeNotice(Activity shower) {
		touch(notice(shower));
		click(AlertDialog.BUTTON_POSITIVE);
	}

	/** Writes a JPEG photo of the given size, its folders made. */
	public static File photo(File file, int width, int height) throws IOException {
		file.getParentFile().mkdirs();
		// The image is all black; only its size and JPEG encoding matter to the decoder.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** Queues photos on the main screen as the pickers do, titled by their file names. */
	public static void queue(Activity shower, File... files) {
		// Each file becomes a PhotoInfo in PhotoShower's static imagelist, which the main screen's
		// list adapter reads.
		for (File file : files) {
			PhotoInfo info = new PhotoInfo();
			info.setPhotoPath(file.getAbsolutePath());
			info.setFile(file);
			info.setTitle(file.getName());
			PhotoShower.imagelist.add(info);
		}
		// Without this notify, the list would not rebuild its rows for the new entries.
		mainLayout(shower).getImageAdapter().notifyDataSetChanged();
	}

	/** Taps the photo at that place of the main screen's list. */
	public static void select(Activity shower, int position) {
		MainLayout main = mainLayout(shower);
		// A null convertView makes the adapter build a fresh row, whose image view is then
		// clicked.
		main.getImageAdapter().getView(position, null, main.getListView())
				.findViewById(com.fenvinix.android.project.picasa_en_lite.R.id.image).performClick();
		idle();
	}

	/** Runs the main thread's work until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		// The bound uses the wall clock, so it holds however the looper's clock is moved.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Posted work runs before each check, so results that worker threads posted to the
			// main looper are seen.
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			SystemClock.sleep(20);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger pressed on the view and lifted. */
	public static void touch(View view) {
		press(view);
		// The press and release share the point (1, 1) and down time 0, which views take as a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	public static void press(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	public static PopupWindow menu() {
		// The application shadow reports the most recently shown popup, which is taken as the
		// menu.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The menu's buttons: 0 Photos, 1 Edit, 2 Upload, 3 Set Cover, 4 Delete, 5 Setting. */
	public static View menuButton(int index) {
		ViewGroup content = (ViewGroup) menu().getContentView();
		// The content's third child holds the buttons in the order listed above; the first child
		// is the menu tag.
		return ((ViewGroup) content.getChildAt(2)).getChildAt(index);
	}

	/** The popup's own menu tag. */
	public static View menuTag() {
		return ((ViewGroup) menu().getContentView()).getChildAt(0);
	}

	public static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String message() {
		// String.valueOf turns a missing message into "null" rather than throwing.
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	public static void click(int button) {
		// The click's handlers, and anything they post, run before returning.
		dialog().getButton(button).performClick();
		idle();
	}
}
