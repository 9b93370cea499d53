/*
 * Stand-in for the app's server at apps.example: it answers each GET with the file of that path
 * from the first of its data folders that holds it (stubs/data by default), or 404. The app's
 * URLs stay as they are: the JVM reaches this server through http.proxyHost and http.proxyPort.
 */
package example.apps;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class AppsServer {

	private AppsServer() {
	}

	/** Starts the server on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
	public static HttpServer start(File... dataFolders) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = null;
			for (File folder : dataFolders) {
				File file = new File(folder, path);
				if (body == null && file.isFile()) {
					body = Files.readAllBytes(file.toPath());
				}
			}
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
