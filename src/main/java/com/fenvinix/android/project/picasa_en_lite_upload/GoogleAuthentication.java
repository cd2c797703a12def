/*
 * Posts a ClientLogin form with the stored email and password for the lh2 service. It scans the
 * plain-text answer, line by line, for the Auth= line. The token it returns is what CreatingAlbum
 * and ImageUploader put in their Authorization header.
 */
package com.fenvinix.android.project.picasa_en_lite_upload;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Signs in to a Google account through ClientLogin for the photo service (lh2).
 */
public class GoogleAuthentication {
	private String email;
	private String password;

	public GoogleAuthentication(String email, String password) {
		this.email = email;
		this.password = password;
	}

	/**
	 * @return the token after "Auth=" in the answer, or null when the sign-in is refused or the
	 *         host can't be reached
	 */
	public String getAuthenticationString() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					Utils.server(Utils.LOGIN_SERVER) + "/accounts/ClientLogin").openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// Email and password are URL-encoded, so an & or = in either cannot split the form
			// into extra fields.
			String form = "accountType=HOSTED_OR_GOOGLE&Email=" + URLEncoder.encode(email, "UTF-8")
					+ "&Passwd=" + URLEncoder.encode(password, "UTF-8")
					+ "&service=lh2&source=fenvinix-picasa_en_lite-1.0";
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// A refused sign-in comes back as a non-200 status, which readAnswer turns into null.
			String answer = Utils.readAnswer(connection);
			if (answer == null) {
				return null;
			}
			// The answer holds one key=value pair per line; only the line starting exactly with
			// Auth= is used, and no such line gives null.
			for (String line : answer.split("\n")) {
				if (line.startsWith("Auth=")) {
					return line.substring("Auth=".length()).trim();
				}
			}
			return null;
		} catch (IOException e) {
			return null;
		}
	}
}
