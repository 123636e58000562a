/*
 * Stand-in for the in-app billing helper's product details (see IabHelper), read from the
 * store's JSON: productId, price, price_currency_code and price_amount_micros.
 */
package com.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

	private final String sku;
	private final String price;
	private final String currencyCode;
	private final long priceAmountMicros;

	public SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		// getString throws on missing keys; IabHelper's SkuDetails uses optString.
		this.sku = o.getString("productId");
		this.price = o.getString("price");
		this.currencyCode = o.getString("price_currency_code");
		this.priceAmountMicros = o.getLong("price_amount_micros");
	}

	String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public int getPriceInCents() {
		return (int) (priceAmountMicros / 10000);
	}
}
