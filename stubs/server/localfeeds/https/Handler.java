/*
 * Part of the feed servers' stand-in (see FeedServer): named by java.protocol.handler.pkgs in the
 * test run, it reopens every https URL as http, so that the http proxy settings send it to the
 * local server.
 */
package localfeeds.https;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
	@Override
	protected URLConnection openConnection(URL u) throws IOException {
		// Opens plain http, unlike the JDK's https handler, which speaks TLS.
		return new URL("http", u.getHost(), u.getPort(), u.getFile()).openConnection();
	}
}
