/*
 * Stand-in for the app's event and upload server, which can't be had here. A small working
 * server on the JDK's com.sun.net.httpserver: it keeps the events in memory, read at start from
 * stubs/events.xml, and adds the reports that users upload. Every answer is built from that store.
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * GET /events/active: the active events (status 1 or not yet ended).
 * GET /events/crowd: those and the users' reports.
 * GET /events/push?id=N: the one event with that id.
 * POST /Test.aspx: a multipart report, stored as a crowd event.
 * Start: java -cp target/classes eventserver.EventServer [port] [data file]
 */
public class EventServer {

	/** An event as the feed's child elements, in order. */
	private final List<Map<String, String>> events = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	private final HttpServer server;

	public EventServer(int port, File data) throws Exception {
		NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data)
				.getElementsByTagName("GeoObject");
		for (int i = 0; i < nl.getLength(); i++) {
			Map<String, String> event = new LinkedHashMap<String, String>();
			for (Node n = nl.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					event.put(n.getNodeName(), n.getTextContent().trim());
				}
			}
			events.add(event);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/events/active", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, active());
			}
		});
		server.createContext("/events/crowd", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				List<Map<String, String>> all = active();
				synchronized (EventServer.this) {
					all.addAll(reports);
				}
				send(exchange, all);
			}
		});
		server.createContext("/events/push", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				String id = query == null ? "" : query.replaceFirst("^id=", "");
				List<Map<String, String>> found = new ArrayList<Map<String, String>>();
				for (Map<String, String> event : all()) {
					if (id.equals(event.get("id"))) {
						found.add(event);
					}
				}
				send(exchange, found);
			}
		});
		server.createContext("/Test.aspx", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				report(exchange);
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized List<Map<String, String>> all() {
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(events);
		all.addAll(reports);
		return all;
	}

	private synchronized List<Map<String, String>> active() {
		long now = System.currentTimeMillis() / 1000;
		List<Map<String, String>> active = new ArrayList<Map<String, String>>();
		for (Map<String, String> event : events) {
			String end = event.get("endTimestamp");
			if ("1".equals(event.get("status")) || (end != null && end.matches("\\d+") && Long.parseLong(end) > now)) {
				active.add(event);
			}
		}
		return active;
	}

	/**
	 * Stores a multipart report: coordinates back in degrees, its text under its language, now
	 * as its time, status 1. A report without a numeric position is refused with 400.
	 */
	private void report(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (!"POST".equals(exchange.getRequestMethod()) || type == null || !type.contains("boundary=")) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		Map<String, String> parts = parts(exchange.getRequestBody().readAllBytes(),
				type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
		String latitude, longitude;
		try {
			latitude = String.valueOf(Double.parseDouble(parts.get("latitude")) / 1E6);
			longitude = String.valueOf(Double.parseDouble(parts.get("longitude")) / 1E6);
		} catch (RuntimeException e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		String lang = parts.getOrDefault("language", "en");
		String suffix = lang.equals("en") ? "" : Character.toUpperCase(lang.charAt(0)) + lang.substring(1);
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, String> event = new LinkedHashMap<String, String>();
		synchronized (this) {
			long id = 0;
			for (Map<String, String> e : all()) {
				id = Math.max(id, Long.parseLong(e.get("id")));
			}
			event.put("id", String.valueOf(id + 1));
			event.put("address" + suffix, parts.get("address"));
			event.put("eventDescription" + suffix, parts.get("description"));
			event.put("latitude", latitude);
			event.put("longitude", longitude);
			event.put("eventType", parts.get("type"));
			event.put("eventCategory", "crowd");
			event.put("regionalCenter", "");
			event.put("status", "1");
			event.put("timestamp", now);
			event.put("endTimestamp", "0");
			event.put("lastModified", now);
			reports.add(event);
		}
		byte[] body = ("OK " + event.get("id")).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/**
	 * The text parts of a multipart/form-data body, by name.
	 */
	private static Map<String, String> parts(byte[] body, String boundary) {
		Map<String, String> parts = new LinkedHashMap<String, String>();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (split < 0 || name < 0 || name > split) {
				continue;
			}
			String value = part.substring(split + 4).replaceFirst("\r\n$", "");
			parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
					new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return parts;
	}

	private static void send(HttpExchange exchange, List<Map<String, String>> events) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("GeoObjects");
			doc.appendChild(root);
			for (Map<String, String> event : events) {
				Element geoObject = doc.createElement("GeoObject");
				for (Map.Entry<String, String> field : event.entrySet()) {
					Element child = doc.createElement(field.getKey());
					child.setTextContent(field.getValue());
					geoObject.appendChild(child);
				}
				root.appendChild(geoObject);
			}
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		} catch (Exception e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.size());
		OutputStream body = exchange.getResponseBody();
		body.write(out.toByteArray());
		exchange.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		File data = new File(args.length > 1 ? args[1] : "stubs/events.xml");
		new EventServer(port, data).start();
		System.out.println("Event server on http://localhost:" + port + "/");
	}
}
