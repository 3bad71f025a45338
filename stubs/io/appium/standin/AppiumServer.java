/*
 * Stand-in for an Appium server driving a phone, which is a device and cannot
 * be had here. A small HTTP server speaking the JSON wire protocol calls that
 * oTestMobileAppDriverFactory and its self-test make: new session (answering
 * the capabilities it was sent), implicit-wait timeouts, find element by xpath
 * and by name, element text, click and delete session. Element look-ups
 * evaluate the XPath on a UI-hierarchy XML file, the phone's screen.
 *
 * Usage: AppiumServer <port> <screen.xml>
 */
package io.appium.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AppiumServer {

	private static final int SUCCESS = 0;
	private static final int NO_SUCH_ELEMENT = 7;
	private static final int UNKNOWN_COMMAND = 9;

	private final Gson gson = new Gson();
	private final Document screen;
	private final HttpServer server;
	private final Map<String, Object> sessions = new HashMap<String, Object>();
	private final Map<String, Element> elements = new HashMap<String, Element>();

	public AppiumServer(int port, File screenFile) throws Exception
	{
		screen = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(screenFile);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public void start()
	{
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws Exception
	{
		AppiumServer appium = new AppiumServer(Integer.parseInt(args[0]), new File(args[1]));
		appium.start();
		System.out.println("Appium stand-in listening on 127.0.0.1:" + args[0] + " with screen " + args[1]);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException
	{
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		int at = path.indexOf("/session");
		String[] parts = (at < 0) ? new String[0] : path.substring(at + 1).split("/");
		JsonObject body = null;
		if (method.equals("POST")) {
			body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
		}
		String sessionId = (parts.length > 1) ? parts[1] : null;
		try {
			if (method.equals("POST") && parts.length == 1) {
				sessionId = UUID.randomUUID().toString();
				Object capabilities = gson.fromJson(body.get("desiredCapabilities"), Object.class);
				sessions.put(sessionId, capabilities);
				reply(exchange, 200, sessionId, SUCCESS, capabilities);
			} else if (sessionId == null || !sessions.containsKey(sessionId)) {
				reply(exchange, 404, sessionId, UNKNOWN_COMMAND, message("No session " + sessionId));
			} else if (method.equals("DELETE") && parts.length == 2) {
				sessions.remove(sessionId);
				reply(exchange, 200, sessionId, SUCCESS, null);
			} else if (method.equals("POST") && parts.length >= 3 && parts[2].equals("timeouts")) {
				// Timeouts are accepted and then ignored, unlike Appium, which applies the
				// implicit wait to later look-ups; here a look-up that finds nothing answers at
				// once.
				reply(exchange, 200, sessionId, SUCCESS, null);
			} else if (method.equals("POST") && parts.length == 3 && parts[2].equals("element")) {
				Element found = find(body.get("using").getAsString(), body.get("value").getAsString());
				if (found == null) {
					reply(exchange, 200, sessionId, NO_SUCH_ELEMENT, message("No element " + body.get("value").getAsString()));
				} else {
					String elementId = Integer.toString(elements.size() + 1);
					elements.put(elementId, found);
					Map<String, String> reference = new HashMap<String, String>();
					reference.put("ELEMENT", elementId);
					reply(exchange, 200, sessionId, SUCCESS, reference);
				}
			} else if (parts.length == 5 && parts[2].equals("element") && elements.containsKey(parts[3])) {
				Element element = elements.get(parts[3]);
				if (method.equals("GET") && parts[4].equals("text")) {
					reply(exchange, 200, sessionId, SUCCESS, text(element));
				} else if (method.equals("POST") && parts[4].equals("click")) {
					// A click is only logged and the parsed screen never changes, unlike a real
					// Appium server, which taps the device so later look-ups see the new screen.
					System.out.println("Appium stand-in: click on " + element.getTagName());
					reply(exchange, 200, sessionId, SUCCESS, null);
				} else {
					reply(exchange, 404, sessionId, UNKNOWN_COMMAND, message("Unknown command " + method + " " + path));
				}
			} else {
				reply(exchange, 404, sessionId, UNKNOWN_COMMAND, message("Unknown command " + method + " " + path));
			}
		} catch (XPathExpressionException e) {
			reply(exchange, 500, sessionId, 32, message("Invalid selector: " + e.getMessage()));
		}
	}

	/** The first element of the screen the locator finds; by name is the element's name, content-desc or text */
	private Element find(String using, String value) throws XPathExpressionException
	{
		String xpath = value;
		if (using.equals("name")) {
			// Apostrophes are removed from the name before it is matched, so a name that contains
			// one is looked up without it, which a real Appium server does not do.
			String literal = "'" + value.replace("'", "") + "'";
			xpath = "//*[@name=" + literal + " or @content-desc=" + literal + " or @text=" + literal + "]";
		} else if (!using.equals("xpath")) {
			return null;
		}
		return (Element) XPathFactory.newInstance().newXPath().evaluate(xpath, screen, XPathConstants.NODE);
	}

	/** An element's text: its text, value or name attribute, else its content */
	private static String text(Element element)
	{
		for (String attribute : new String[] { "text", "value", "name" }) {
			if (element.hasAttribute(attribute)) {
				return element.getAttribute(attribute);
			}
		}
		return element.getTextContent().trim();
	}

	private static Map<String, String> message(String text)
	{
		Map<String, String> value = new HashMap<String, String>();
		value.put("message", text);
		return value;
	}

	private void reply(HttpExchange exchange, int code, String sessionId, int status, Object value) throws IOException
	{
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("sessionId", sessionId);
		answer.put("status", status);
		answer.put("value", value);
		byte[] json = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, json.length);
		OutputStream out = exchange.getResponseBody();
		out.write(json);
		out.close();
	}
}
