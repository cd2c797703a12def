/*
 * Holds the HTTP helpers the upload classes share, plus a one-button dialog helper. server picks
 * the base address, and readAnswer turns a response into its body or null.
 */
package com.fenvinix.android.project.picasa_en_lite_upload;

import android.app.AlertDialog;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Package-private members are reached only by the upload classes in this package; textDialog is
 * the one public helper.
 */
public class Utils {
	/** Sign-in host */
	static final String LOGIN_SERVER = "https://www.google.com";
	/** Photo host */
	static final String PHOTO_SERVER = "https://picasaweb.google.com";

	/** Shows an information dialog with an OK button. */
	public static AlertDialog textDialog(Context context, String title, String message) {
		// A null listener on the positive button still closes the dialog when OK is pressed;
		// show() both displays the dialog and returns it.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * @return the base address of a host: the system property picasa.server when it is set, else
	 *         the given one
	 */
	static String server(String defaultServer) {
		// Both hosts pass through here, so setting picasa.server sends sign-in and photo requests
		// alike to that one base.
		return System.getProperty("picasa.server", defaultServer);
	}

	/** @return the answer's body, or null when the answer is not 200 or 201 */
	static String readAnswer(HttpURLConnection connection) throws IOException {
		// getResponseCode sends the request if it has not gone out yet, and blocks until the
		// status line arrives.
		int code = connection.getResponseCode();
		// Any other status, e.g. 403 for a bad token, gives null without reading the error body.
		if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED) {
			return null;
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		// The body is always decoded as UTF-8, whatever charset the response declares.
		return out.toString("UTF-8");
	}
}
