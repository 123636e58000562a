/*
 * Stand-in for the GameAnalytics SDK, which no registry serves: nothing is sent to a server.
 * Each event is kept, in order, as the JSON text the collector would get; events sent before
 * initialization are dropped, as the SDK drops them.
 */
package com.gameanalytics.sdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameAnalytics {

	/** The events kept for sending, oldest first. */
	public static final List<String> events = new ArrayList<String>();

	private static String build = null;
	private static boolean initialized = false;

	public static void configureBuild(String build) {
		GameAnalytics.build = build;
	}

	public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
		initialized = true;
	}

	public static void addDesignEventWithEventId(String eventId, double value) {
		send("design", eventId, "value", value);
	}

	public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression) {
		send("progression", status + ":" + progression);
	}

	public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
			String cartType, String receipt, String store, String signature) {
		Map<String, String> receiptInfo = new LinkedHashMap<String, String>();
		receiptInfo.put("receipt", receipt);
		receiptInfo.put("store", store);
		receiptInfo.put("signature", signature);
		send("business", itemType + ":" + itemId, "amount", amount, "currency", currency, "cart_type", cartType,
				"receipt_info", new JSONObject(receiptInfo));
	}

	// Keeps the event as JSON: its category, id and build, then the given name and value pairs.
	private static void send(String category, String eventId, Object... fields) {
		if (!initialized)
			return;
		try {
			JSONObject event = new JSONObject().put("category", category).put("event_id", eventId).put("build", build);
			for (int i = 0; i < fields.length; i += 2)
				event.put((String) fields[i], fields[i + 1]);
			events.add(event.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
