package stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the news site and the login server's address reply (HTTP GETs): the news/ads list
 * computed from the seed file stubs/server/news.tsv, article pages from the same seed, the static
 * pages under stubs/server/pages, generated PNGs for /img/*.png, and /msg_server. Files are read
 * from the working directory (the project root).
 */
class Web {

	static final File SEED = new File("stubs/server/news.tsv");
	static final File PAGES = new File("stubs/server/pages");

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.endsWith("/msg_server")) {
			msgServer(ex);
		} else if (path.endsWith("/getAdvertisementAI.jhtml")) {
			news(ex);
		} else if (path.endsWith("/ListCollect.jhtml")) {
			MeActions.listCollect(ex);
		} else if (path.endsWith("/cancelCollect.jhtml")) {
			MeActions.cancelCollect(ex);
		} else if (path.endsWith("/addCollect.jhtml")) {
			MeActions.addCollect(ex);
		} else if (path.matches("/news/\\d+\\.html")) {
			article(ex, path.substring(6, path.length() - 5));
		} else if (path.endsWith(".html") || path.endsWith(".jhtml")) {
			File page = new File(PAGES, path.substring(path.lastIndexOf('/') + 1));
			if (page.isFile()) {
				StubServer.send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
			} else {
				notFound(ex);
			}
		} else if (path.equals("/qrcode")) {
			QrCode.serve(ex);
		} else if (path.matches("/img/[\\w.-]+\\.png")) {
			StubServer.send(ex, 200, "image/png", png(path));
		} else {
			notFound(ex);
		}
	}

	/** The login server's reply: every address is the name (and port) the client used to reach us. */
	static void msgServer(HttpExchange ex) throws IOException {
		String host = host(ex);
		String name = host.indexOf(':') > 0 ? host.substring(0, host.indexOf(':')) : host;
		JsonObject o = new JsonObject();
		o.addProperty("code", 0);
		o.addProperty("headlinkPrior", "http://" + host + "/");
		o.addProperty("msfsBackup", "http://" + host + "/");
		o.addProperty("webServicePrior", "http://" + host + "/");
		o.addProperty("priorIP", name);
		o.addProperty("backupIP", name);
		o.addProperty("port", Integer.getInteger("stub.im.port", 8000));
		StubServer.send(ex, 200, "application/json; charset=utf-8", o.toString());
	}

	/** ?rows=N&id=channel -> {"news":[...], "advertisement":[...]} on one line. */
	static void news(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		int rows = q.containsKey("rows") && q.get("rows").matches("\\d+") ? Integer.parseInt(q.get("rows")) : 10;
		String channel = q.containsKey("id") ? q.get("id") : "";
		String base = "http://" + host(ex);
		JsonArray news = new JsonArray();
		JsonArray ads = new JsonArray();
		for (String[] f : seed()) {
			if (!f[1].equals(channel)) {
				continue;
			}
			if ("news".equals(f[0]) && news.size() < rows) {
				JsonObject n = new JsonObject();
				n.addProperty("content_id", f[2]);
				n.addProperty("release_date", f[3]);
				n.addProperty("type_img", base + f[5]);
				n.addProperty("title", f[6]);
				n.addProperty("txt", f[7]);
				n.addProperty("views", f[4]);
				n.addProperty("url", base + "/news/" + f[2] + ".html");
				news.add(n);
			} else if ("ad".equals(f[0])) {
				JsonObject a = new JsonObject();
				a.addProperty("advertising_id", f[2]);
				a.addProperty("image_url", base + f[3]);
				a.addProperty("image_link", base + f[4]);
				ads.add(a);
			}
		}
		JsonObject o = new JsonObject();
		o.add("news", news);
		o.add("advertisement", ads);
		StubServer.send(ex, 200, "application/json; charset=utf-8", o.toString());
	}

	static void article(HttpExchange ex, String id) throws IOException {
		for (String[] f : seed()) {
			if ("news".equals(f[0]) && f[2].equals(id)) {
				StubServer.send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
						+ "<title>" + f[6] + "</title></head>\n<body><h2>" + f[6] + "</h2>\n<p>" + f[3] + " · 阅读 " + f[4]
						+ "</p>\n<p>" + f[7] + "</p>\n</body></html>\n");
				return;
			}
		}
		notFound(ex);
	}

	/** A plain picture whose colour comes from its name. */
	static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
		g.setColor(c);
		g.fillRect(0, 0, 320, 160);
		g.setColor(c.darker());
		g.fillRect(0, 120, 320, 40);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/**
	 * Seed lines, tab-separated, '#' for comments:
	 * {@code news <channel> <content_id> <release_date> <views> <image path> <title> <txt>} and
	 * {@code ad <channel> <advertising_id> <image path> <link path>}.
	 */
	static List<String[]> seed() throws IOException {
		List<String[]> lines = new ArrayList<String[]>();
		for (String line : Files.readAllLines(SEED.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				lines.add(line.split("\t"));
			}
		}
		return lines;
	}

	static String host(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return host != null ? host : "localhost";
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	static void notFound(HttpExchange ex) throws IOException {
		StubServer.send(ex, 404, "text/html; charset=utf-8", "<html><body>404 页面不存在</body></html>\n");
	}
}
