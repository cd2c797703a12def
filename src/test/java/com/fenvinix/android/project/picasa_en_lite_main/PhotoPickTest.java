/*
 * Drives the main screen's Photos menu through its two paths, using Host to step from activity to
 * activity. The library path goes through PhotoList's folders and PhotoGridView's checks. The
 * camera path goes through TakePic with a faked surface and autofocus. The tests check what lands
 * in PhotoShower's static imagelist and the five-photo lite limit. Every test starts from a fresh
 * launch with the notice closed, and writes its photos under Robolectric's external storage
 * folder.
 */
package com.fenvinix.android.project.picasa_en_lite_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_camera.Preview;
import com.fenvinix.android.project.picasa_en_lite_camera.TakePic;
import com.fenvinix.android.project.picasa_en_lite_listphoto.PhotoGridView;
import com.fenvinix.android.project.picasa_en_lite_listphoto.PhotoList;
import com.fenvinix.android.project.picasa_en_lite_upload.PhotoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

/** Adding photos from the library and from the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.DISPLAY)
public class PhotoPickTest {
	/**
	 * The exact dialog text is compared, so any change in the app's wording breaks these tests.
	 */
	private static final String LIMIT = "You can upload 5 photos only with lite version";
	private ActivityController<? extends Activity> controller;
	private PhotoShower shower;
	private File sd;

	@Before
	public void launch() throws Exception {
		controller = Host.launch();
		shower = (PhotoShower) controller.get();
		Host.waitFor(() -> Host.menu() != null && Host.menu().isShowing());
		Host.closeNotice(shower);
		// This is Robolectric's external storage folder; photos written here are what the library
		// picker finds.
		sd = Environment.getExternalStorageDirectory();
	}

	/** Photos, then item 0 (library) or 1 (camera) of its dialog. */
	private void photos(int item) {
		Host.touch(Host.menuButton(0));
		// The Photos menu opens a list dialog; its items are picked by index from the latest
		// dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Host.idle();
	}

	private <T extends Activity> T start(Class<T> type, Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails fast if the previous screen started another activity than expected, before
		// building it with the same intent.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A picker screen once its worker thread has built it. */
	private ViewGroup screen(Activity picker) {
		Host.waitFor(() -> picker.findViewById(android.R.id.content) != null
				&& ((ViewGroup) picker.findViewById(android.R.id.content)).getChildCount() > 0);
		return (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
	}

	private Adapter albums(PhotoList list) {
		// The screen's second child is taken as the folder list.
		return ((ListView) screen(list).getChildAt(1)).getAdapter();
	}

	private PhotoGridView grid() throws Exception {
		photos(0);
		PhotoList list = start(PhotoList.class, shower);
		// Folder row 0 is opened; the callers create images only in DCIM, so that is the only
		// folder listed.
		albums(list).getView(0, null, null).performClick();
		return start(PhotoGridView.class, list);
	}

	private ImageView thumbnail(PhotoGridView grid, int position) {
		GridView view = (GridView) screen(grid).getChildAt(1);
		// Each call builds a new grid cell for the position, so a repeated call reflects the
		// adapter's current state.
		return view.getAdapter().getView(position, null, view).findViewById(R.id.grid_image);
	}

	/** The title bar's buttons: 1 All, 2 OK. */
	private Button titleButton(PhotoGridView grid, int index) {
		return (Button) ((ViewGroup) screen(grid).getChildAt(0)).getChildAt(index);
	}

	@Test
	public void libraryListsFoldersAndOkAppendsTheCheckedPhotos() throws Exception {
		// Three photos in two folders: DCIM and Pictures hold none directly, so only Camera and
		// Trip are listed.
		Host.photo(new File(sd, "DCIM/Camera/a.jpg"), 64, 48);
		Host.photo(new File(sd, "DCIM/Camera/b.jpg"), 64, 48);
		Host.photo(new File(sd, "Pictures/Trip/c.jpg"), 64, 48);
		photos(0);
		PhotoList list = start(PhotoList.class, shower);
		Adapter albums = albums(list);
		assertEquals(2, albums.getCount());
		View camera = null;
		for (int i = 0; i < albums.getCount(); i++) {
			View row = albums.getView(i, null, null);
			String name = ((TextView) row.findViewById(R.id.dirname)).getText().toString();
			String count = ((TextView) row.findViewById(R.id.photocount)).getText().toString().trim();
			// Each folder's count is shown in brackets, here (2) for Camera and (1) for Trip.
			assertEquals(name.equals("Camera") ? "(2)" : "(1)", count);
			camera = name.equals("Camera") ? row : camera;
		}
		camera.performClick();
		PhotoGridView grid = start(PhotoGridView.class, list);
		// the photo, once decoded, instead of the placeholder
		Host.waitFor(() -> thumbnail(grid, 0).getDrawable() instanceof BitmapDrawable);
		ImageView first = thumbnail(grid, 0);
		// A tap checks the photo, showing selected_check and raising picCount; a second tap below
		// unchecks it.
		first.performClick();
		ImageView check = ((View) first.getParent()).findViewById(R.id.select_image);
		assertEquals(R.drawable.selected_check, shadowOf(check.getDrawable()).getCreatedFromResId());
		assertEquals(1, PhotoGridView.picCount);
		first.performClick();
		assertEquals(0, PhotoGridView.picCount);
		// All checks both photos, and OK closes both pickers after appending them to imagelist.
		Host.touch(titleButton(grid, 1));
		Host.touch(titleButton(grid, 2));
		Host.waitFor(() -> grid.isFinishing() && list.isFinishing());
		assertEquals(2, PhotoShower.imagelist.size());
		// Compared as a set, since folder listing order decides which photo comes first.
		assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.jpg")), new HashSet<>(Arrays.asList(
				PhotoShower.imagelist.get(0).getTitle(), PhotoShower.imagelist.get(1).getTitle())));

		// A full stop and restart of the main activity, after which its count and list must show
		// the two appended photos.
		controller.pause().stop().restart().start().resume();
		assertEquals("2", Host.mainLayout(shower).getUploadCount().getText().toString());
		assertEquals(2, Host.mainLayout(shower).getListView().getAdapter().getCount());
	}

	@Test
	public void selectionStopsAtFivePhotosInAll() throws Exception {
		for (String name : new String[] { "a", "b", "c", "d", "e", "f" }) {
			// Six photos in one folder, one more than the lite limit.
			Host.photo(new File(sd, "DCIM/" + name + ".jpg"), 64, 48);
		}
		PhotoGridView grid = grid();
		// All on six photos is refused with the limit dialog.
		Host.touch(titleButton(grid, 1));
		assertEquals(LIMIT, Host.message());
		for (int i = 0; i < 6; i++) {
			// The sixth tap is refused, so picCount stays at 5 and the limit dialog shows again.
			thumbnail(grid, i).performClick();
		}
		assertEquals(5, PhotoGridView.picCount);
		assertEquals(LIMIT, Host.message());
		// Unchecking one photo drops the count to 4, and only those four are appended on OK.
		thumbnail(grid, 0).performClick();
		assertEquals(4, PhotoGridView.picCount);
		Host.touch(titleButton(grid, 2));
		Host.waitFor(grid::isFinishing);
		assertEquals(4, PhotoShower.imagelist.size());
	}

	private Preview preview(TakePic take) {
		Preview preview = (Preview) ((ViewGroup) take.findViewById(android.R.id.content)).getChildAt(0);
		// the host's part: the surface comes up
		preview.surfaceCreated(preview.getHolder());
		// The surface is reported as 480 x 320, the size the preview is then expected to use.
		preview.surfaceChanged(preview.getHolder(), 0, 480, 320);
		return preview;
	}

	/** Camera, then a touch on its preview; returns the camera screen once the shot is taken. */
	private TakePic shoot() throws Exception {
		photos(1);
		TakePic take = start(TakePic.class, shower);
		Preview preview = preview(take);
		// The preview's camera is private, so it is read by reflection to check its parameters and
		// drive its autofocus callback.
		Field field = Preview.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(preview);
		// previewed at the screen's size
		assertEquals(480, camera.getParameters().getPreviewSize().width);
		assertEquals(320, camera.getParameters().getPreviewSize().height);
		// A touch on the preview starts autofocus; the shot is taken only once the callback below
		// reports success.
		Host.touch(preview);
		// the device's part: focusing ends
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		return take;
	}

	@Test
	public void cameraShotIsSavedUnderDcimAndAppended() throws Exception {
		// no DCIM folder to save in
		assertTrue(shoot().isFinishing());
		assertEquals("Save Error", ShadowToast.getTextOfLatestToast());
		assertEquals(0, PhotoShower.imagelist.size());
		// Once DCIM exists, a second shot is saved directly in it and appended with its file name
		// as the title.
		new File(sd, "DCIM").mkdirs();
		assertTrue(shoot().isFinishing());
		assertEquals(1, PhotoShower.imagelist.size());
		File shot = PhotoShower.imagelist.get(0).getFile();
		assertEquals(new File(sd, "DCIM"), shot.getParentFile());
		assertTrue(shot.isFile());
		assertEquals(shot.getName(), PhotoShower.imagelist.get(0).getTitle());
	}

	@Test
	public void cameraRefusesPastFivePhotos() throws Exception {
		// Five blank entries already fill the lite allowance before the camera is chosen.
		for (int i = 0; i < 5; i++) {
			PhotoShower.imagelist.add(new PhotoInfo());
		}
		photos(1);
		assertEquals(LIMIT, Host.message());
		// The limit dialog replaces the camera screen, so no activity is started.
		assertNull(shadowOf(shower).getNextStartedActivity());
	}
}
