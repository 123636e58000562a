/*
 * Stand-in for the in-app billing helper's inventory (see IabHelper): the products' details and
 * the player's owned purchases, by product id.
 */
package com.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
	final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}
}
