/*
 * Drives the main PhotoShower screen under Robolectric through the Host helpers. Each test gets a
 * freshly launched activity and its MainLayout, makes photo files under DCIM, then queues, selects
 * and taps menu buttons and answers their dialogs. Results are read from the static PhotoShower
 * fields imagelist, photoPosition and isAlbumPublic. Most tests close the notice first, since a
 * menu action taken while it is up first shows the notice dialog. Here button 0 is photos, 1 edit,
 * 3 cover, 4 delete and 5 setting.
 */
package com.fenvinix.android.project.picasa_en_lite_main;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_file_util.SettingItemView;
import com.fenvinix.android.project.picasa_en_lite_layout.MainLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The main screen's own jobs: the notice, the menu, preview, edit, cover, delete, setting, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.DISPLAY)
public class PhotoShowerTest {
	/**
	 * Recognises the notice dialog, whether the overlay or a menu action opened it.
	 */
	private static final String LITE_TITLE = "Batch Photos Uploader - Picasa Lite version";
	private PhotoShower shower;
	private MainLayout main;

	@Before
	public void launch() throws Exception {
		shower = Host.mainScreen();
		main = Host.mainLayout(shower);
	}

	/**
	 * Each name becomes a 64 x 48 photo, and its file name is the title the screen shows by
	 * default.
	 */
	private File[] photos(String... names) throws Exception {
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++) {
			files[i] = Host.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/" + names[i]), 64, 48);
		}
		return files;
	}

	/**
	 * Reads the static list in queue order, so index 0 is the first queued photo or, after a cover
	 * change, the cover.
	 */
	private String title(int position) {
		return PhotoShower.imagelist.get(position).getTitle();
	}

	@Test
	public void noticeOverlayShowsTheLiteDialogAndCloseRemovesIt() {
		// Touching the overlay itself covers the path through the notice dialog; closing it must
		// leave the menu popup up.
		Host.touch(Host.notice(shower));
		assertEquals(LITE_TITLE, shadowOf(Host.dialog()).getTitle().toString());
		Host.click(BUTTON_POSITIVE);
		assertNull(Host.notice(shower));
		assertTrue(Host.menu().isShowing());
	}

	@Test
	public void aMenuActionUnderTheNoticeGoesOnOnceItIsClosed() {
		// The edit action waits behind the notice; after OK it runs and, with nothing queued, asks
		// for photos.
		Host.touch(Host.menuButton(1));
		assertEquals(LITE_TITLE, shadowOf(Host.dialog()).getTitle().toString());
		Host.click(BUTTON_POSITIVE);
		assertNull(Host.notice(shower));
		assertEquals("Please select photos first", Host.message());
	}

	@Test
	public void menuTagsOpenAndCloseThePopupAndSwitchImages() {
		Host.closeNotice(shower);
		ImageView mainTag = main.getMenuTrigger();
		ImageView popupTag = (ImageView) Host.menuTag();
		// A press without release already turns both tags to the down image; after that each touch
		// toggles the popup, and the popup's tag closes it too.
		Host.press(mainTag);
		assertEquals(R.drawable.menu_tag_down, shadowOf(mainTag.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.menu_tag_down, shadowOf(popupTag.getDrawable()).getCreatedFromResId());
		Host.touch(mainTag);
		assertFalse(Host.menu().isShowing());
		Host.touch(mainTag);
		assertTrue(Host.menu().isShowing());
		Host.touch(popupTag);
		assertFalse(Host.menu().isShowing());
		assertEquals(R.drawable.menu_tag_up, shadowOf(mainTag.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.menu_tag_up, shadowOf(popupTag.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void photosWithoutAnSdCardAsksForOne() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Host.touch(Host.menuButton(0));
		assertEquals("Please put your SD card into your device", Host.message());
	}

	@Test
	public void tappingAPhotoPreviewsItSampledAndSelectsIt() throws Exception {
		Host.closeNotice(shower);
		File big = Host.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/big.jpg"), 2000, 1000);
		Host.queue(shower, photos("a.jpg")[0], big);
		Host.select(shower, 1);
		// 2000 x 1000 = 2,000,000 pixels; a sample of 2 leaves 1000 x 500 = 500,000, under
		// 786,432, so the width becomes 1000.
		assertEquals(1, PhotoShower.photoPosition);
		// 2000 x 1000 is past 786432 pixels: decoded at half size
		assertEquals(1000, ((BitmapDrawable) main.getBigPic().getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void editSavesTitleAndDescriptionAndAnEmptyTitleKeepsTheOld() throws Exception {
		Host.closeNotice(shower);
		Host.queue(shower, photos("a.jpg"));
		Host.select(shower, 0);
		// Edit on a selected photo opens prefilled with its current title, here the file name.
		Host.touch(Host.menuButton(1));
		EditText title = Host.dialog().findViewById(R.id.edit_title);
		EditText description = Host.dialog().findViewById(R.id.edit_description);
		assertEquals("a.jpg", title.getText().toString());
		title.setText("Beach");
		description.setText("Sunny day");
		Host.click(BUTTON_POSITIVE);
		assertEquals("Beach", title(0));
		assertEquals("Sunny day", PhotoShower.imagelist.get(0).getDescription());

		// An empty title is ignored while the description is still replaced.
		Host.touch(Host.menuButton(1));
		((EditText) Host.dialog().findViewById(R.id.edit_title)).setText("");
		((EditText) Host.dialog().findViewById(R.id.edit_description)).setText("Windy");
		Host.click(BUTTON_POSITIVE);
		assertEquals("Beach", title(0));
		assertEquals("Windy", PhotoShower.imagelist.get(0).getDescription());
	}

	@Test
	public void setCoverMovesTheSelectedPhotoToTheFront() throws Exception {
		Host.closeNotice(shower);
		Host.queue(shower, photos("a.jpg", "b.jpg", "c.jpg"));
		Host.select(shower, 2);
		// OK moves the selected photo to index 0, shifts the earlier ones back in order, keeps the
		// count and moves the selection to 0.
		Host.touch(Host.menuButton(3));
		Host.click(BUTTON_POSITIVE);
		assertEquals("c.jpg a.jpg b.jpg", title(0) + " " + title(1) + " " + title(2));
		assertEquals(3, PhotoShower.imagelist.size());
		assertEquals(0, PhotoShower.photoPosition);
	}

	@Test
	public void deleteRemovesTheSelectedPhotoAndClearsTheSelection() throws Exception {
		Host.closeNotice(shower);
		Host.queue(shower, photos("a.jpg", "b.jpg", "c.jpg"));
		Host.select(shower, 1);
		Host.touch(Host.menuButton(4));
		// Cancel must leave the list untouched.
		Host.click(BUTTON_NEGATIVE);
		assertEquals(3, PhotoShower.imagelist.size());
		Host.touch(Host.menuButton(4));
		// OK removes only the selected photo; the counter follows the new size and -1 means no
		// selection.
		Host.click(BUTTON_POSITIVE);
		assertEquals("a.jpg c.jpg", title(0) + " " + title(1));
		assertEquals("2", main.getUploadCount().getText().toString());
		assertEquals(-1, PhotoShower.photoPosition);
	}

	/**
	 * The first setting row's checkbox: checked means a private album.
	 */
	private CheckBox privacy() {
		ListView list = Host.dialog().findViewById(android.R.id.list);
		return ((SettingItemView) list.getAdapter().getItem(0)).getHiddenCheck();
	}

	@Test
	public void settingSaveSetsPrivacyAndCancelKeepsIt() throws Exception {
		Host.closeNotice(shower);
		Host.queue(shower, photos("a.jpg"));
		Host.select(shower, 0);
		Host.touch(Host.menuButton(5));
		privacy().performClick();
		Host.click(BUTTON_POSITIVE);
		assertFalse(PhotoShower.isAlbumPublic);

		// Reopening shows the saved state; unchecking then cancelling must keep the album private.
		Host.touch(Host.menuButton(5));
		assertTrue(privacy().isChecked());
		privacy().performClick();
		Host.click(BUTTON_NEGATIVE);
		assertFalse(PhotoShower.isAlbumPublic);

		// After the cancel the box opens checked again, so this click unchecks it and Save makes
		// the album public.
		Host.touch(Host.menuButton(5));
		privacy().performClick();
		Host.click(BUTTON_POSITIVE);
		assertTrue(PhotoShower.isAlbumPublic);
	}

	@Test
	public void logoutClearsTheStoredAccount() {
		// Options item 1 is logout, which must empty the whole preferences file, not just these
		// keys.
		shower.getSharedPreferences(PhotoShower.PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("Username", "me@example.com").putString("Password", "secret").commit();
		shadowOf(shower).clickMenuItem(1);
		assertTrue(shower.getSharedPreferences(PhotoShower.PREFERENCES, Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals("Account is logout", ShadowToast.getTextOfLatestToast());
	}
}
