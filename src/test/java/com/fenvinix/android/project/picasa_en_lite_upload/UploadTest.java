/*
 * Runs the upload flow against PhotoService on a free local port with a fresh temporary albums
 * folder per test; the picasa.server property points the app at it. Each test queues photos, takes
 * the Upload button and its confirmation, builds PicasaUploader from the intent the main screen
 * started, signs in through the login popup where one appears, and reads the albums written to
 * disk and the stored account. After each test the property and default ProxySelector are restored
 * and the server stopped.
 */
package com.fenvinix.android.project.picasa_en_lite_upload;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_file_util.SettingItemView;
import com.fenvinix.android.project.picasa_en_lite_main.Host;
import com.fenvinix.android.project.picasa_en_lite_main.PhotoShower;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.PhotoService;

/** Uploads to the photo service's stand-in, started on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.DISPLAY)
public class UploadTest {
	private static final String EMAIL = "me@example.com";
	private static final String PASSWORD = "secret";
	@Rule
	public TemporaryFolder albums = new TemporaryFolder();
	private HttpServer server;
	/**
	 * Kept so stop() can restore the process-wide selector that one test replaces.
	 */
	private final ProxySelector proxies = ProxySelector.getDefault();
	private PhotoShower shower;
	private PopupWindow menu;

	@Before
	public void start() throws Exception {
		// Port 0 takes a free port; this email and password are the only ones the server accepts.
		server = PhotoService.start(0, albums.getRoot(), EMAIL + ":" + PASSWORD);
		System.setProperty("picasa.server", "http://localhost:" + server.getAddress().getPort());
		shower = Host.mainScreen();
		// The main menu popup, remembered so login() can tell the login popup apart by identity.
		menu = Host.menu();
		Host.closeNotice(shower);
	}

	@After
	public void stop() {
		System.clearProperty("picasa.server");
		ProxySelector.setDefault(proxies);
		server.stop(0);
	}

	/**
	 * Named p0.jpg, p1.jpg and so on, which become the uploaded titles.
	 */
	private File[] queue(int count) throws Exception {
		File[] files = new File[count];
		for (int i = 0; i < count; i++) {
			files[i] = Host.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/p" + i + ".jpg"), 64, 48);
		}
		Host.queue(shower, files);
		return files;
	}

	/** Upload, then OK in "Start uploading photos?" */
	private PicasaUploader upload() {
		Host.touch(Host.menuButton(2));
		assertEquals("Start uploading photos?", Host.message());
		Host.click(BUTTON_POSITIVE);
		// Robolectric only records the started activity, so the uploader is built from that intent
		// by hand.
		Intent intent = shadowOf(shower).getNextStartedActivity();
		return Robolectric.buildActivity(PicasaUploader.class, intent).setup().get();
	}

	/** Waits for the login popup and signs in there. */
	private void login(String email, String password) {
		// Any showing popup other than the main menu is taken as the login popup.
		Host.waitFor(() -> Host.menu() != menu && Host.menu().isShowing());
		View login = Host.menu().getContentView();
		((EditText) login.findViewById(R.id.Username)).setText(email);
		((EditText) login.findViewById(R.id.Password)).setText(password);
		login.findViewById(R.id.LoginButton).performClick();
		Host.idle();
	}

	private SharedPreferences account() {
		return shower.getSharedPreferences(PhotoShower.PREFERENCES, Context.MODE_PRIVATE);
	}

	private static Properties properties(File file) throws Exception {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	@Test
	public void uploadSignsInCreatesTheAlbumAndUploadsEachPhoto() throws Exception {
		// the threads that open connections
		List<Thread> callers = new CopyOnWriteArrayList<>();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// Records the calling thread and keeps every connection direct to the local
				// server.
				callers.add(Thread.currentThread());
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		File[] photos = queue(2);
		Host.select(shower, 1);
		// Photo 1 gets an edited title and description and the album is made private, so both must
		// reach the server.
		Host.touch(Host.menuButton(1));
		((EditText) Host.dialog().findViewById(R.id.edit_title)).setText("Beach");
		((EditText) Host.dialog().findViewById(R.id.edit_description)).setText("Sunny day");
		Host.click(BUTTON_POSITIVE);
		Host.touch(Host.menuButton(5));
		ListView setting = Host.dialog().findViewById(android.R.id.list);
		((SettingItemView) setting.getAdapter().getItem(0)).getHiddenCheck().performClick();
		Host.click(BUTTON_POSITIVE);
		PicasaUploader uploader = upload();
		// The queue is emptied as soon as the upload starts.
		assertEquals(0, PhotoShower.imagelist.size());
		login(EMAIL, PASSWORD);
		// The counter text uses no-break spaces between its words.
		Host.waitFor(() -> uploader.isFinishing() && uploader.textView.getText().toString().equals("2\u00a0of\u00a02"));

		assertEquals(PicasaWeb.class.getName(), shadowOf(uploader).getNextStartedActivity().getComponent().getClassName());
		assertEquals(uploader.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());
		// The first album is folder 1, its photos 1 and 2 in queue order; the .jpeg extension
		// comes from the photo part's image/jpeg type.
		File album = new File(albums.getRoot(), "1");
		assertEquals("private", properties(new File(album, "album.properties")).getProperty("access"));
		assertEquals("p0.jpg", properties(new File(album, "1.properties")).getProperty("title"));
		Properties edited = properties(new File(album, "2.properties"));
		assertEquals("Beach", edited.getProperty("title"));
		assertEquals("Sunny day", edited.getProperty("summary"));
		assertArrayEquals(Files.readAllBytes(photos[1].toPath()), Files.readAllBytes(new File(album, "2.jpeg").toPath()));
		// Four connections, for sign-in, the album and two photos, all opened off the test thread.
		assertEquals(4, callers.size());
		assertFalse(callers.contains(Thread.currentThread()));
		// Only the email and the 32-character token (a UUID without dashes from the server) are
		// kept; the password is not stored.
		assertEquals(EMAIL, account().getString("Username", ""));
		assertFalse(account().contains("Password"));
		assertEquals(32, account().getString("Auth", "").length());
	}

	@Test
	public void aStoredAccountUploadsWithoutTheLoginPopup() throws Exception {
		// A token from a real sign-in is stored, so the uploader uses it and the main menu stays
		// the only popup.
		account().edit().putString("Username", EMAIL)
				.putString("Auth", new GoogleAuthentication(EMAIL, PASSWORD).getAuthenticationString()).commit();
		queue(1);
		PicasaUploader uploader = upload();
		Host.waitFor(uploader::isFinishing);
		assertSame(menu, Host.menu());
		assertTrue(new File(albums.getRoot(), "1/1.jpeg").isFile());
	}

	@Test
	public void aWrongPasswordOrARefusedTokenClearsTheAccountAndClosesOnOk() throws Exception {
		// true: a stored token the server refuses with 403; false: an empty token, so the login
		// popup gets a wrong password. Both keep the uploader open until OK and then clear the
		// account.
		for (boolean stored : new boolean[] { true, false }) {
			queue(1);
			account().edit().putString("Username", EMAIL).putString("Auth", stored ? "refused" : "").commit();
			PicasaUploader uploader = upload();
			if (!stored) {
				login(EMAIL, "wrong");
			}
			Host.waitFor(() -> Host.dialog().isShowing());
			assertEquals("Google 驗證失敗.\n\n請確認你的電子信箱和密碼", Host.message());
			assertFalse(uploader.isFinishing());
			Host.click(BUTTON_POSITIVE);
			assertTrue(uploader.isFinishing());
			assertTrue(account().getAll().isEmpty());
		}
		// Neither failure may create an album folder.
		assertEquals(0, albums.getRoot().list().length);
	}

	@Test
	public void anEmptyUserNameOrPasswordIsAskedFor() throws Exception {
		queue(1);
		PicasaUploader uploader = upload();
		// An empty password shows a prompt and leaves the uploader open.
		login(EMAIL, "");
		assertEquals("請先填寫帳號和密碼", Host.message());
		assertFalse(uploader.isFinishing());
	}

	@Test
	public void uploadNeedsPhotosAndANetwork() throws Exception {
		// With nothing queued the photos check comes before the network check.
		Host.touch(Host.menuButton(2));
		assertEquals("Please select photos first", Host.message());
		queue(1);
		// A null active network counts as no connection.
		shadowOf((ConnectivityManager) shower.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Host.touch(Host.menuButton(2));
		assertEquals("No Connection", Host.message());
	}

	@Test
	public void picasaWebShowsThePageInItsWebView() {
		PicasaWeb web = Robolectric.setupActivity(PicasaWeb.class);
		assertEquals("http://picasaweb.google.com",
				shadowOf((WebView) web.findViewById(R.id.picasaweb)).getLastLoadedUrl());
	}

	@Test
	public void signInIsRefusedWhenTheHostCantBeReached() {
		// Nothing listens on local port 1, so sign-in can't connect and gives null; stop() clears
		// this property.
		System.setProperty("picasa.server", "http://localhost:1");
		assertNull(new GoogleAuthentication(EMAIL, PASSWORD).getAuthenticationString());
	}
}
