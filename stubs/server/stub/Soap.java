package stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the business SOAP web service endpoint: reads the action (the Body's first element,
 * or the SOAPAction header) and its {@code requestCode} JSON, runs the registered action and
 * answers {@code <actionResponse><out>JSON</out></actionResponse>}; an unknown action gets a SOAP
 * Fault. An action is a public static method {@code JsonObject name(JsonObject request)} of a
 * class given to {@link #register(Class)}; its name is the action name.
 */
public class Soap {

	static final String NS = "http://action.webservice.example";
	static final int NOT_LOGGED_IN = 1003302;

	private static final Map<String, Method> actions = new HashMap<String, Method>();
	private static final Gson gson = new Gson();

	static {
		register(Accounts.class);
		register(Orders.class);
		register(MeActions.class);
		register(OrderFlow.class);
	}

	public static void register(Class<?> c) {
		for (Method m : c.getDeclaredMethods()) {
			if (Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers())
					&& m.getReturnType() == JsonObject.class && m.getParameterTypes().length == 1
					&& m.getParameterTypes()[0] == JsonObject.class) {
				actions.put(m.getName(), m);
			}
		}
	}

	/** {"ask":0,"result":result}; result may be a JsonElement, a String or any object for gson. */
	public static JsonObject ok(Object result) {
		JsonObject o = new JsonObject();
		o.addProperty("ask", 0);
		o.add("result", result == null ? JsonNull.INSTANCE
				: result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
		return o;
	}

	public static JsonObject fail(int errorCode, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("ask", 1);
		o.addProperty("errorCode", errorCode);
		o.addProperty("errorMessage", message);
		return o;
	}

	public static JsonObject notLoggedIn() {
		return fail(NOT_LOGGED_IN, "您尚未登录或登录已失效，请重新登录");
	}

	/** The user owning the request's userToken, or null. */
	public static Store.User user(JsonObject req) {
		return Store.userByToken(str(req, "userToken"));
	}

	/** The key's value as text ("" when absent or null). */
	public static String str(JsonObject req, String key) {
		JsonElement e = req.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static void handle(HttpExchange ex) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		String action = null;
		String requestCode = "";
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			Element bodyElement = child(doc.getDocumentElement(), "Body");
			Element call = bodyElement == null ? null : child(bodyElement, null);
			if (call != null) {
				action = call.getLocalName();
				Element code = child(call, "requestCode");
				if (code != null) {
					requestCode = code.getTextContent().trim();
				}
			}
		} catch (Exception e) {
			System.out.println("SOAP: unreadable envelope: " + e);
		}
		if (action == null) {
			String soapAction = ex.getRequestHeaders().getFirst("SOAPAction");
			String path = ex.getRequestURI().getPath();
			String from = soapAction != null ? soapAction.replace("\"", "")
					: path.endsWith(StubServer.SOAP_PATH) ? "" : path;
			action = from.substring(from.lastIndexOf('/') + 1);
		}
		System.out.println("SOAP " + action + " " + requestCode);
		Method m = actions.get(action);
		if (m == null) {
			fault(ex, "soap:Client", "未知的接口: " + action);
			return;
		}
		JsonObject req;
		try {
			JsonElement parsed = JsonParser.parseString(requestCode);
			req = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			fault(ex, "soap:Client", "requestCode 不是 JSON: " + e.getMessage());
			return;
		}
		JsonObject reply;
		try {
			synchronized (Store.class) {
				reply = (JsonObject) m.invoke(null, req);
			}
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
			fault(ex, "soap:Server", String.valueOf(e.getCause()));
			return;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		String json = reply.toString();
		System.out.println("  -> " + json);
		StubServer.send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:" + action + "Response xmlns:ns=\"" + NS + "\"><out>" + escape(json) + "</out></ns:"
				+ action + "Response></soap:Body></soap:Envelope>");
	}

	private static void fault(HttpExchange ex, String code, String text) throws IOException {
		System.out.println("  -> fault " + code + ": " + text);
		StubServer.send(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
	}

	/** The first child element with the local name, or the first child element when name is null. */
	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
