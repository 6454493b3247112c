package stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's servers (the business SOAP web service, the news site, the login server's
 * address reply), written from the app's callers. State lives in {@link Store}; every answer is
 * computed from it. Runs as a program ({@code java -cp <test class path> stub.StubServer}, blocks)
 * or in-process ({@link #start()} / {@link #stop()}). Listens on 127.0.0.1, port = system property
 * {@code stub.http.port} (default 80). Use it with {@code -Djdk.net.hosts.file=stubs/hosts}.
 */
public class StubServer implements HttpHandler {

	static final String SOAP_PATH = "/fabao-api/webservice/businessExternalService";

	private static HttpServer http;

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		int port = Integer.getInteger("stub.http.port", 80);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new StubServer());
		http.start();
		System.out.println("stub server: http://127.0.0.1:" + port + "/");
		ImServer.start();
	}

	public static synchronized void stop() {
		ImServer.stop();
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if ("POST".equals(method) && (path.endsWith(SOAP_PATH) || path.contains(SOAP_PATH + "/"))) {
				Soap.handle(ex);
			} else if ("GET".equals(method)) {
				Web.handle(ex);
			} else {
				send(ex, 405, "text/plain; charset=utf-8", "method not allowed");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", "server error: " + e);
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes("UTF-8"));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
