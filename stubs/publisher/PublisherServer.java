/*
 * Stand-in for the publisher's servers (m.publisher.example and push.publisher.example), which
 * can't be had here. The hosts file stubs/hosts points both names at this machine, where this
 * server listens on port 80 (127.0.0.1 in stubs/hosts). It answers the module's requests from the files in
 * stubs/publisher/data and records every request it gets, so that a run can read them.
 */
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PublisherServer {

	private static HttpServer server;
	private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private static int sessionId = 1000;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			// Listens where the hosts file points the publisher's names.
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("m.publisher.example"), 80), 0);
			server.createContext("/", PublisherServer::answer);
			server.start();
		}
	}

	/** Each request received so far, as "host path?query". */
	public static List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		requests.add(exchange.getRequestHeaders().getFirst("Host") + " " + path + (query == null ? "" : "?" + query));
		String flag = parameter(query, "flag");
		String body = null;
		if (path.equals("/link/term/term.php") && ("1".equals(flag) || "2".equals(flag))) {
			body = read("term" + flag + ".html");
		} else if (path.equals("/link/term/term_result_proc.php") || path.equals("/gcm/gcm.php")) {
			body = "OK";
		} else if (path.equals("/link/notice/notice.php")) {
			String notice = read("notice/" + new File(String.valueOf(parameter(query, "gameid"))).getName() + ".html");
			body = notice == null ? "" : notice;
		} else if (path.equals("/link/registration/register.php") && parameter(query, "appname") != null) {
			String registration = read("registration.json");
			synchronized (PublisherServer.class) {
				body = "{\"sessionid\": " + (++sessionId) + ", " + registration.trim().substring(1);
			}
		}
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String parameter(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return null;
	}

	private static String read(String name) throws IOException {
		File file = new File(System.getProperty("publisher.data", "stubs/publisher/data"), name);
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
	}
}
