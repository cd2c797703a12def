/*
 * Sends one queued photo to an existing album as a single multipart/related POST. The first part
 * is an Atom entry carrying the photo's escaped title and description. The second part is the
 * file's raw bytes. The request goes through CreatingAlbum.open, so it needs the token from
 * GoogleAuthentication and an album id from CreatingAlbum. Success or failure only reaches the
 * log; startUploading returns nothing.
 */
package com.fenvinix.android.project.picasa_en_lite_upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Uploads one photo, with its title and description, into an album of the photo service.
 */
public class ImageUploader {
	/**
	 * The same text appears in the Content-Type header and in every delimiter written below; the
	 * two must match for the host to split the parts.
	 */
	private static final String BOUNDARY = "END_OF_PART";
	private PhotoInfo photo;
	private String email;
	private String albumId;
	private String auth;

	public ImageUploader(Context context, PhotoInfo photo, String email, String albumId, String auth) {
		this.photo = photo;
		this.email = email;
		this.albumId = albumId;
		this.auth = auth;
	}

	/** Posts the photo as multipart/related: its Atom entry, then the file's bytes. */
	public void startUploading() {
		// htmlEncode keeps characters such as < or & in a user's title or description from
		// breaking the entry's XML.
		String entry = "<entry xmlns='http://www.w3.org/2005/Atom'>"
				+ "<title>" + TextUtils.htmlEncode(photo.getTitle()) + "</title>"
				+ "<summary>" + TextUtils.htmlEncode(photo.getDescription()) + "</summary>"
				+ "<category scheme='http://schemas.google.com/g/2005#kind'"
				+ " term='http://schemas.google.com/photos/2007#photo'/></entry>";
		// The type is guessed from the file name alone, e.g. c.png gives image/png; an unknown
		// extension falls back to image/jpeg below.
		String type = URLConnection.guessContentTypeFromName(photo.getFile().getName());
		try {
			// The album id is appended unencoded, as CreatingAlbum returned it.
			HttpURLConnection connection = CreatingAlbum.open(auth, "/data/feed/api/user/"
					+ URLEncoder.encode(email, "UTF-8") + "/albumid/" + albumId,
					"multipart/related; boundary=" + BOUNDARY);
			connection.setRequestProperty("MIME-version", "1.0");
			OutputStream out = connection.getOutputStream();
			// Layout: a preamble line, a delimiter, the Atom part with its header and a blank
			// line, another delimiter, then the media part's header and blank line; the file's
			// bytes follow directly.
			out.write(("Media multipart posting\r\n--" + BOUNDARY
					+ "\r\nContent-Type: application/atom+xml\r\n\r\n" + entry + "\r\n--" + BOUNDARY
					+ "\r\nContent-Type: " + (type == null ? "image/jpeg" : type) + "\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(photo.getFile());
			byte[] buffer = new byte[8192];
			// The file is copied 8 KB at a time, so the whole photo is never held in memory.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The closing delimiter ends with an extra "--", marking the last part.
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			// Reading the answer is what sends the request and waits for the status; a refusal is
			// only logged.
			if (Utils.readAnswer(connection) == null) {
				Log.e("ImageUploader", photo.getPhotoPath() + " refused");
			}
		} catch (Exception e) {
			Log.e("ImageUploader", photo.getPhotoPath() + " not uploaded", e);
		}
	}
}
