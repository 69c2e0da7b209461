/*
 * Stand-in for Facebook's picture server, which can't be reached here; compiled with the tests
 * only. On 127.0.0.1 it answers GET /<id>/picture?width=W&height=H with a W x H PNG that it
 * draws, and 404 to anything else.
 */
package graph;

import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class PictureServer {
	private static final Pattern PICTURE = Pattern.compile("/[^/]+/picture\\?width=(\\d+)&height=(\\d+)");

	/** Starts the server on a free port of 127.0.0.1. */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Matcher m = PICTURE.matcher(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
			byte[] body = new byte[0];
			if (exchange.getRequestMethod().equals("GET") && m.matches()) {
				BufferedImage image = new BufferedImage(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), BufferedImage.TYPE_INT_RGB);
				image.getGraphics().fillOval(0, 0, image.getWidth(), image.getHeight());
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				body = png.toByteArray();
				exchange.getResponseHeaders().set("Content-Type", "image/png");
			}
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
