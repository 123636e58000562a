/*
 * Stand-in for the in-app billing helper's purchase (see IabHelper), read from the store's
 * purchase JSON.
 */
package com.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one store purchase's JSON and signature; unlike the billing helper's Purchase, this stub
 * parses only productId and developerPayload.
 */
public class Purchase {

	private final String itemType;
	private final String originalJson;
	private final String signature;
	private final String sku;
	private final String developerPayload;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		this.itemType = itemType;
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		this.sku = o.getString("productId");
		this.developerPayload = o.optString("developerPayload", null);
	}

	public String getItemType() {
		return itemType;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
