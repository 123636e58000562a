package com.calvonia.promotion;

import com.calvonia.adplugin.GameHost;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The push-ad server, on this machine: serves what a test puts, 404 for the rest. */
final class AdServer {

	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final HttpServer server;

	AdServer() throws IOException {
		// Port 0 lets the system pick a free port, and url() reads back the chosen one, so runs
		// never clash over a fixed port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			// A length of -1 sends headers with no body, as a 404 here has none. close() then ends
			// either answer.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		files.put("/ad.png", png());
	}

	static byte[] png() throws IOException {
		// The path is relative, so the tests must run from the directory that holds src/main.
		return Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	String app(String id, int repeat, String image, String packageName, int rotate) {
		return "<app><id>" + id + "</id><repeat>" + repeat + "</repeat><image>" + url(image) + "</image><package>"
				+ packageName + "</package><rotate>" + rotate + "</rotate></app>";
	}

	// Serves the campaign XML of these apps at path, and returns its URL.
	String campaigns(String path, String... apps) {
		files.put(path, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<apps>\n" + String.join("\n", apps) + "\n</apps>").getBytes());
		return url(path);
	}

	void stop() {
		server.stop(0);
	}

	// Waits for the campaign fetch, then the image download, then runs what they posted to the UI thread.
	static void settle() throws Exception {
		// On an executor that runs one task at a time, waiting on an empty task returns only after
		// the tasks queued ahead of it.
		CampaignFetcher.executor.submit(() -> { }).get();
		ImageDownloader.executor.submit(() -> { }).get();
		GameHost.settle();
	}
}
