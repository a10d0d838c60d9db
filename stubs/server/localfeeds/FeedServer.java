/*
 * Stand-in for the news sites' feed servers, which can't be reached here. An HTTP server on
 * 127.0.0.1 that answers each request with the file <folder>/<host><path> of the folder it is
 * given (the query left out; a path naming a folder serves its index.xml), or 404 where there is
 * none. The app's own URLs reach it through the JVM settings http.proxyHost=127.0.0.1 and
 * http.proxyPort=<port>, and https ones through the handler in the https package beside it.
 * Video searches are answered by VideoSearch.
 */
package localfeeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public final class FeedServer {
	private FeedServer() {
	}

	/** Starts serving the folder on 127.0.0.1:port; stop it with stop(0). */
	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				serve(folder, exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void serve(File folder, HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		// Through a proxy the request names the whole URL; asked directly, the Host header does.
		String host = uri.getHost() != null ? uri.getHost()
				: exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		if (host.equals(VideoSearch.HOST) && uri.getPath().equals(VideoSearch.PATH)) {
			send(exchange, 200, VideoSearch.answer(folder, uri.getRawQuery()));
			return;
		}
		File file = fileFor(folder, host, uri.getPath());
		if (!file.isFile()) {
			send(exchange, 404, new byte[0]);
			return;
		}
		send(exchange, 200, Files.readAllBytes(file.toPath()));
	}

	/** The file that answers host and path; a path naming a folder is answered by its index.xml. */
	public static File fileFor(File folder, String host, String path) {
		File file = new File(new File(folder, host), path);
		return path.endsWith("/") || file.isDirectory() ? new File(file, "index.xml") : file;
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
