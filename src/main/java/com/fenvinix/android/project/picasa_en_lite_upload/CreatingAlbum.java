/*
 * Builds an Atom album entry titled from the current time, with public or private access. It posts
 * the entry with the stored token to the user's feed on the photo host. The new album's gphoto:id
 * is then read from the returned XML. open is shared with ImageUploader, so both requests carry
 * the same headers. Every failure ends in a logged null rather than an exception.
 */
package com.fenvinix.android.project.picasa_en_lite_upload;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Creates a new album for the account on the photo service.
 */
public class CreatingAlbum {
	/**
	 * One namespace both declares the gphoto prefix in the request and finds the id element in the
	 * answer, so the two cannot drift apart.
	 */
	static final String GPHOTO = "http://schemas.google.com/photos/2007";
	private String auth;
	private String email;
	private boolean isPublic;

	public CreatingAlbum(String auth, String email, boolean isPublic) {
		this.auth = auth;
		this.email = email;
		this.isPublic = isPublic;
	}

	/**
	 * @return the new album's gphoto:id, or null when it could not be created
	 */
	public String getAlbumId() {
		// The pattern uses the device's default time zone and locale, so two albums made in the
		// same minute get the same title.
		String title = "Uploaded " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		// The title goes through htmlEncode before it enters the XML. The access element comes
		// only from the boolean, so it is always one of the two literals.
		String entry = "<entry xmlns='http://www.w3.org/2005/Atom' xmlns:gphoto='" + GPHOTO + "'>"
				+ "<title type='text'>" + TextUtils.htmlEncode(title) + "</title>"
				+ "<gphoto:access>" + (isPublic ? "public" : "private") + "</gphoto:access>"
				+ "<category scheme='http://schemas.google.com/g/2005#kind'"
				+ " term='http://schemas.google.com/photos/2007#album'/></entry>";
		try {
			// The email is URL-encoded because it becomes a path segment, so an @ or + in it
			// cannot change the path.
			HttpURLConnection connection = open(auth, "/data/feed/api/user/"
					+ URLEncoder.encode(email, "UTF-8"), "application/atom+xml");
			OutputStream out = connection.getOutputStream();
			out.write(entry.getBytes("UTF-8"));
			out.close();
			// A null here means the host answered with something other than 200 or 201.
			String answer = Utils.readAnswer(connection);
			if (answer == null) {
				return null;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Without namespace awareness, getElementsByTagNameNS would match nothing and every
			// album would come back as null.
			factory.setNamespaceAware(true);
			NodeList ids = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(answer.getBytes("UTF-8")))
					.getElementsByTagNameNS(GPHOTO, "id");
			// The first gphoto:id in document order is taken and trimmed of surrounding
			// whitespace; an answer without one gives null.
			return ids.getLength() == 0 ? null : ids.item(0).getTextContent().trim();
		} catch (Exception e) {
			Log.e("CreatingAlbum", "album not created", e);
			return null;
		}
	}

	/** A POST to the photo host, signed with the token. */
	static HttpURLConnection open(String auth, String path, String contentType) throws Exception {
		// The base address goes through Utils.server, so the picasa.server property redirects this
		// request and every upload.
		HttpURLConnection connection = (HttpURLConnection) new URL(
				Utils.server(Utils.PHOTO_SERVER) + path).openConnection();
		connection.setRequestMethod("POST");
		// Nothing is sent here: the request goes out when the caller opens the output stream, and
		// the answer is read through readAnswer.
		connection.setDoOutput(true);
		connection.setRequestProperty("Authorization", "GoogleLogin auth=" + auth);
		connection.setRequestProperty("GData-Version", "2");
		connection.setRequestProperty("Content-Type", contentType);
		return connection;
	}
}
