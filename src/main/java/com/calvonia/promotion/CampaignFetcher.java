package com.calvonia.promotion;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the campaign XML from the ad server off the UI thread; CampaignFetchTask does the work.
 */
final class CampaignFetcher {

	/**
	 * One thread shared by every fetcher, so fetches run one at a time in submission order.
	 */
	static final ExecutorService executor = Executors.newSingleThreadExecutor();

	final String url;
	/**
	 * Weak, so a queued fetch does not keep a finished Activity alive.
	 */
	final WeakReference<Activity> activityRef;
	final CampaignFetchCallback callback;

	CampaignFetcher(Activity activity, String url, CampaignFetchCallback callback) {

		this.activityRef = new WeakReference<Activity>(activity);
		this.url = url;
		this.callback = callback;
	}

	// The body of the url as UTF-8 text, or null on any error or non-200 answer.
	static String fetchXml(CampaignFetcher fetcher, String url) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!download(url, out))
			return null;
		try {
			// UTF-8 is always supported, so the catch below only satisfies the checked exception.
			return out.toString("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}

	// GETs the url into out; false on any error or non-200 answer.
	static boolean download(String url, OutputStream out) {

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Fifteen seconds to connect and per read, so a silent server cannot hold the single
			// fetch thread indefinitely.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on every path, the early non-200 return included.
			if (conn != null)
				conn.disconnect();
		}
	}
}
