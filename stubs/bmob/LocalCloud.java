/*
 * Unlike the Bmob REST service, this one keeps nothing after stop. It does not check the
 * application or REST key headers, and it serves only the routes handle matches. Every other path,
 * and any download of a name never uploaded here, answers 404 with code 101.
 */
package bmob;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.UUID;

import net.dranelix.game.engine.utils.bmob.table.GameScore;

/**
 * Stand-in for the Bmob ranking cloud, which is not rebuilt: a small local HTTP server keeping its
 * data in memory. It answers the cloud functions the game calls, the GameScore table query, and
 * file upload and download, under {base} = http://localhost:{port}/1.
 */
public class LocalCloud implements HttpHandler {
	private final HttpServer server;
	private final ArrayList<GameScore> scores = new ArrayList<GameScore>();
	private final HashMap<String, Integer> closeFlags = new HashMap<String, Integer>();
	private final HashMap<String, byte[]> files = new HashMap<String, byte[]>();
	private final Json json = new Json(OutputType.json);
	// The ad_plugin answer: empty unless main is given a configuration file.
	private String adConfig = "{}";

	private LocalCloud(int port) throws IOException {
		json.setIgnoreUnknownFields(true);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/1/", this);
		server.start();
	}

	/** Port 0 takes any free port. */
	public static LocalCloud start(int port) throws IOException {
		return new LocalCloud(port);
	}

	public String getBaseUrl() {
		return "http://localhost:" + server.getAddress().getPort() + "/1";
	}

	public void stop() {
		server.stop(0);
	}

	/** Arguments: the port (default 8765), then optionally a file holding ad_plugin's configuration. */
	public static void main(String[] args) throws IOException {
		LocalCloud cloud = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		if (args.length > 1) {
			cloud.adConfig = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
		}
		System.out.println("Ranking cloud stand-in at " + cloud.getBaseUrl());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/1/".length());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String answer = null;
		if (path.startsWith("functions/")) {
			JsonValue params = new JsonReader().parse(new String(body, StandardCharsets.UTF_8));
			String result = call(path.substring("functions/".length()), params);
			answer = result == null ? null : "{\"result\":" + quote(result) + "}";
		} else if (path.equals("classes/GameScore")) {
			answer = query(exchange.getRequestURI().getQuery());
		} else if (path.startsWith("files/") && exchange.getRequestMethod().equals("POST")) {
			String filename = UUID.randomUUID() + "_" + path.substring("files/".length());
			files.put(filename, body);
			answer = "{\"filename\":" + quote(filename) + ",\"url\":" + quote(getBaseUrl() + "/files/" + filename) + "}";
		} else if (path.startsWith("files/") && files.containsKey(path.substring("files/".length()))) {
			reply(exchange, 200, "application/octet-stream", files.get(path.substring("files/".length())));
			return;
		}
		if (answer == null) {
			reply(exchange, 404, "application/json", "{\"code\":101,\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
		} else {
			reply(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The result text of a cloud function, or null for a function the cloud doesn't have. */
	private String call(String func, JsonValue params) {
		// On Bmob, cloud functions are code the app's developer deploys. Here the five the game
		// calls are fixed in this method, so changing a function's behaviour means editing this
		// chain.
		if (func.equals("updateScore")) {
			GameScore row = find(params.getString("objectId", null));
			if (row == null) {
				row = new GameScore();
				row.objectId = UUID.randomUUID().toString();
				scores.add(row);
			}
			String objectId = row.objectId;
			json.readFields(row, params);
			row.objectId = objectId;
			return ranked(row);
		} else if (func.equals("getOwnerRank")) {
			GameScore row = find(params.getString("objectId", null));
			return row == null ? "{}" : ranked(row);
		} else if (func.equals("checkCloseAdByUser")) {
			Integer flag = closeFlags.get(params.getString("imei", ""));
			return "{\"closeFlag\":" + (flag == null ? 0 : flag) + "}";
		} else if (func.equals("updateCloseAd")) {
			closeFlags.put(params.getString("imei", ""), params.getInt("closeFlag", 0));
			return "{\"messageType\":1}";
		} else if (func.equals("ad_plugin")) {
			return adConfig;
		}
		return null;
	}

	private GameScore find(String objectId) {
		for (GameScore row : scores) {
			if (row.objectId.equals(objectId)) return row;
		}
		return null;
	}

	/** The row with its rank (1 + the rows scoring more) and the row count in sumcnt. */
	private String ranked(GameScore row) {
		GameScore answer = new GameScore();
		json.copyFields(row, answer);
		answer.rank = 1;
		for (GameScore other : scores) {
			if (other.score > row.score) answer.rank++;
		}
		answer.sumcnt = scores.size();
		return json.toJson(answer);
	}

	/** order (keys by comma, "-" for descending), skip, limit (default 100) and count=1. */
	private String query(String query) {
		// The where constraint and keys selection that a Bmob query accepts are ignored here, so
		// every GameScore row is returned, ordered and paged.
		HashMap<String, String> params = new HashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2) params.put(keyValue[0], keyValue[1]);
		}
		ArrayList<GameScore> rows = new ArrayList<GameScore>(scores);
		Comparator<GameScore> order = (a, b) -> 0;
		for (String key : params.getOrDefault("order", "").split(",")) {
			String name = key.startsWith("-") ? key.substring(1) : key;
			Comparator<GameScore> byKey = (a, b) -> compare(field(a, name), field(b, name));
			order = order.thenComparing(key.startsWith("-") ? byKey.reversed() : byKey);
		}
		rows.sort(order);
		int skip = Math.min(Integer.parseInt(params.getOrDefault("skip", "0")), rows.size());
		int end = Math.min(skip + Integer.parseInt(params.getOrDefault("limit", "100")), rows.size());
		String results = json.toJson(new ArrayList<GameScore>(rows.subList(skip, end)), ArrayList.class, GameScore.class);
		String count = "1".equals(params.get("count")) ? ",\"count\":" + rows.size() : "";
		return "{\"results\":" + results + count + "}";
	}

	private static Comparable field(GameScore row, String name) {
		try {
			return (Comparable) GameScore.class.getField(name).get(row);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static int compare(Comparable a, Comparable b) {
		return a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareTo(b);
	}

	private String quote(String text) {
		return json.toJson(text);
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
