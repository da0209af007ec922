/*
 * Stand-in for the game's score server (the score CGI), for playing and trying the game on this
 * machine only. It is not the real server: it serves the web folder and the built jar over HTTP
 * on 127.0.0.1, and answers cgi/addScoreLT.cgi from a list it keeps in memory.
 *
 * Usage: java stubs/ScoreServer.java PORT   (from the project's root, after mvn package)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {

	/** Each name's best score. */
	private static final Map<String, Integer> bests = new HashMap<>();

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		Path web = Path.of("web"), jar = Path.of("target", "game.jar");
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			if (path.endsWith("/cgi/addScoreLT.cgi")) {
				send(ex, 200, (addScore(ex.getRequestURI().getRawQuery()) + "\n").getBytes());
				return;
			}
			Path file = path.equals("/game.jar") ? jar : web.resolve(path.substring(1));
			if (Files.isRegularFile(file)) {
				send(ex, 200, Files.readAllBytes(file));
			} else {
				send(ex, 404, new byte[0]);
			}
		});
		server.start();
		System.out.println("ScoreServer: http://127.0.0.1:" + port + "/game.jnlp");
	}

	/**
	 * Keeps the name's best score and answers its rank among all the bests (1 is the top), or 0
	 * when the name already has a best at least as high.
	 */
	static synchronized int addScore(String query) {
		Map<String, String> q = new HashMap<>();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.ISO_8859_1));
			}
		}
		String name = q.getOrDefault("name", "");
		int score = Integer.parseInt(q.getOrDefault("score", "0"));
		Integer best = bests.get(name);
		if (best != null && best >= score) {
			return 0;
		}
		bests.put(name, score);
		int rank = 1;
		for (int s : bests.values()) {
			if (s > score) {
				rank++;
			}
		}
		return rank;
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
