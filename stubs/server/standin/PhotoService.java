package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Stand-in for the two services the uploader talks to, which can't be reached here, on this
 * machine only:
 * - the sign-in service (a plain stand-in): POST /accounts/ClientLogin answers a fresh token for
 *   the one account given at the start, and 403 with Error=BadAuthentication for any other;
 * - the photo service (a working replacement), a token required: POST /data/feed/api/user/EMAIL
 *   creates an album, a folder under the given folder keeping its title and access in
 *   album.properties, and answers its entry with its gphoto:id; POST
 *   /data/feed/api/user/EMAIL/albumid/ID stores the photo of a multipart/related upload in that
 *   folder, with its title and summary in a .properties file beside it. An unknown album answers
 *   404, a missing or wrong token 403.
 *
 * Start: java stubs/server/standin/PhotoService.java PORT FOLDER EMAIL:PASSWORD
 * and run the app with -Dpicasa.server=http://localhost:PORT
 */
public class PhotoService {
	private static final String GPHOTO = "http://schemas.google.com/photos/2007";
	private final File folder;
	private final String email;
	private final String password;
	/** token to account */
	private final Map<String, String> tokens = new HashMap<>();

	private PhotoService(File folder, String account) {
		this.folder = folder;
		int colon = account.indexOf(':');
		this.email = account.substring(0, colon);
		this.password = account.substring(colon + 1);
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), args[2]);
		System.out.println("Listening on http://localhost:" + server.getAddress().getPort());
	}

	/** Serves on the loopback address; port 0 takes a free one. */
	public static HttpServer start(int port, File folder, String account) throws IOException {
		PhotoService service = new PhotoService(folder, account);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/accounts/ClientLogin", service::signIn);
		server.createContext("/data/feed/api/user/", service::photos);
		server.start();
		return server;
	}

	private void signIn(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		if (!email.equals(form.get("Email")) || !password.equals(form.get("Passwd"))) {
			answer(exchange, 403, "text/plain", "Error=BadAuthentication\n");
			return;
		}
		// One random 32-hex token fills SID, LSID and Auth, where ClientLogin gave three different
		// values.
		String token = UUID.randomUUID().toString().replace("-", "");
		synchronized (tokens) {
			tokens.put(token, email);
		}
		answer(exchange, 200, "text/plain", "SID=" + token + "\nLSID=" + token + "\nAuth=" + token + "\n");
	}

	private void photos(HttpExchange exchange) throws IOException {
		// user/EMAIL or user/EMAIL/albumid/ID
		String[] path = exchange.getRequestURI().getPath().substring("/data/feed/api/user/".length()).split("/");
		String user = URLDecoder.decode(path[0], StandardCharsets.UTF_8);
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		String token = authorization == null ? "" : authorization.replace("GoogleLogin auth=", "");
		String account;
		synchronized (tokens) {
			account = tokens.get(token);
		}
		if (account == null || !(account.equals(user) || user.equals("default"))) {
			answer(exchange, 403, "text/plain", "Token invalid\n");
			return;
		}
		byte[] body = exchange.getRequestBody().readAllBytes();
		try {
			if (path.length == 1) {
				createAlbum(exchange, body);
			} else if (path.length == 3 && path[1].equals("albumid")) {
				addPhoto(exchange, path[2], body);
			} else {
				answer(exchange, 404, "text/plain", "Unknown feed\n");
			}
		} catch (Exception e) {
			answer(exchange, 400, "text/plain", e + "\n");
		}
	}

	/**
	 * Keeps only title and access; the Picasa Web Albums API also takes album fields such as
	 * summary and location, which are dropped here.
	 */
	private synchronized void createAlbum(HttpExchange exchange, byte[] body) throws Exception {
		Document entry = parse(body);
		String id = Long.toString(nextId(folder));
		File album = new File(folder, id);
		album.mkdirs();
		Properties properties = new Properties();
		properties.setProperty("title", text(entry, "http://www.w3.org/2005/Atom", "title"));
		properties.setProperty("access", text(entry, GPHOTO, "access"));
		store(properties, new File(album, "album.properties"));
		answer(exchange, 201, "application/atom+xml", entry(id, properties.getProperty("title")));
	}

	private synchronized void addPhoto(HttpExchange exchange, String albumId, byte[] body) throws Exception {
		File album = new File(folder, albumId);
		if (albumId.isEmpty() || !new File(album, "album.properties").isFile()) {
			answer(exchange, 404, "text/plain", "No such album\n");
			return;
		}
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim())
				.getBytes(StandardCharsets.UTF_8);
		// the parts: the Atom entry, then the photo's bytes
		int first = indexOf(body, boundary, 0);
		int second = indexOf(body, boundary, first + boundary.length);
		int end = indexOf(body, boundary, second + boundary.length);
		Document entry = parse(content(body, first + boundary.length, second));
		String photoHeaders = new String(body, second, Math.min(200, end - second), StandardCharsets.UTF_8);
		String type = photoHeaders.replaceAll("(?s).*Content-Type: *([^\\r\\n]+).*", "$1");
		String id = Long.toString(nextId(album));
		try (OutputStream out = new FileOutputStream(new File(album, id + "." + type.substring(type.indexOf('/') + 1)))) {
			out.write(content(body, second + boundary.length, end));
		}
		Properties properties = new Properties();
		properties.setProperty("title", text(entry, "http://www.w3.org/2005/Atom", "title"));
		properties.setProperty("summary", text(entry, "http://www.w3.org/2005/Atom", "summary"));
		properties.setProperty("type", type);
		store(properties, new File(album, id + ".properties"));
		answer(exchange, 201, "application/atom+xml", entry(id, properties.getProperty("title")));
	}

	/** A part's content: after its blank line, before the line break ahead of the next boundary. */
	private static byte[] content(byte[] body, int from, int nextBoundary) {
		int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), from) + 4;
		return java.util.Arrays.copyOfRange(body, start, nextBoundary - 2);
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		throw new IllegalArgumentException("malformed multipart body");
	}

	private static long nextId(File dir) {
		long id = 1;
		String[] names = dir.list();
		for (String name : names == null ? new String[0] : names) {
			String number = name.replaceAll("\\..*", "");
			if (number.matches("\\d+")) {
				id = Math.max(id, Long.parseLong(number) + 1);
			}
		}
		return id;
	}

	private static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	private static String text(Document document, String namespace, String name) {
		return document.getElementsByTagNameNS(namespace, name).getLength() == 0 ? ""
				: document.getElementsByTagNameNS(namespace, name).item(0).getTextContent();
	}

	/**
	 * Only title and gphoto:id, where the real API answers a full Atom entry with links, dates and
	 * counts.
	 */
	private static String entry(String id, String title) {
		return "<?xml version='1.0' encoding='UTF-8'?><entry xmlns='http://www.w3.org/2005/Atom' xmlns:gphoto='"
				+ GPHOTO + "'><title>" + title.replace("&", "&amp;").replace("<", "&lt;")
				+ "</title><gphoto:id>" + id + "</gphoto:id></entry>";
	}

	private static void store(Properties properties, File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		}
	}

	private static void answer(HttpExchange exchange, int code, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
