/*
 * Robolectric tests for in-app purchases made through AdPlugIn from AppActivity.
 * IabHelper.setStore fixes the store's products and the purchases already owned. buy starts a
 * purchase, checks the intent sent to the store, and feeds a chosen result back through the
 * activity's onActivityResult. What reaches the game is read from ShadowAdPlugIn's call list.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.utils.IabHelper;
import com.utils.Purchase;
import com.utils.SkuDetails;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In-app purchases as the Cocos2d-x game makes them from AppActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calvonia.adplugin", shadows = ShadowAdPlugIn.class)
public class PurchasesTest {

	static final String PAYLOAD = "YOUR_DEVELOPER_PAYLOAD";

	/**
	 * Builds store details in USD from the given price text and micros, e.g. "$0.99" with 990000.
	 */
	static SkuDetails product(String sku, String price, int micros) throws JSONException {
		return new SkuDetails("{\"productId\":\"" + sku + "\",\"price\":\"" + price
				+ "\",\"price_currency_code\":\"USD\",\"price_amount_micros\":" + micros + "}");
	}

	/**
	 * The order id is "order-" plus the sku; the payload is what the plugin compares with PAYLOAD.
	 */
	static String purchaseJson(String sku, String payload) {
		return "{\"orderId\":\"order-" + sku + "\",\"productId\":\"" + sku + "\",\"developerPayload\":\"" + payload + "\"}";
	}

	// The store's answer to a purchase: its response code and, when paid, the purchase data.
	public static Intent answer(int response, String purchaseJson) {
		return new Intent().putExtra(IabHelper.RESPONSE_CODE, response)
				.putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, purchaseJson).putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, "sig");
	}

	/**
	 * The started intent must be the store's purchase action for this sku before the result is
	 * returned through receiveResult.
	 */
	static void buy(AppActivity activity, String sku, int type, int resultCode, Intent answer) {
		AdPlugIn.purchase(sku, type);
		Intent store = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(IabHelper.ACTION_PURCHASE, store.getAction());
		assertEquals(sku, store.getStringExtra("sku"));
		shadowOf(activity).receiveResult(store, resultCode, answer);
	}

	@Test
	public void pricesAreReportedAndOwnedProductsPurchased() throws JSONException {
		// Both products are already owned when the game starts.
		IabHelper.setStore(Arrays.asList(product("coins", "$0.99", 990000), product("noads", "$2.99", 2990000)),
				Arrays.asList(new Purchase("inapp", purchaseJson("coins", PAYLOAD), "sig"),
						new Purchase("inapp", purchaseJson("noads", PAYLOAD), "sig")));
		GameHost.startGame();
		AdPlugIn.declareNoneConsumableProducts(new String[] {"noads"}, 1);
		// "ghost" is not in the store, so its price report has INVALID fields and false.
		AdPlugIn.getAllProductsInfo(new String[] {"coins", "noads", "ghost"}, 3);
		// Compared as sets because the order of price and purchase reports is not fixed; the size
		// check rules out duplicates.
		assertEquals(new HashSet<String>(Arrays.asList("price coins  $0.99 true", "purchase coins true",
				"price noads  $2.99 true", "purchase noads true", "price INVALID INVALID INVALID false")),
				new HashSet<String>(ShadowAdPlugIn.calls));
		assertEquals(5, ShadowAdPlugIn.calls.size());

		ShadowAdPlugIn.calls.clear();
		// The first query consumed the owned consumable "coins", so only the declared
		// non-consumable "noads" is reported again.
		AdPlugIn.getAllProductsInfo(new String[] {"coins", "noads"}, 2);
		assertFalse("the consumable was consumed", ShadowAdPlugIn.calls.contains("purchase coins true"));
		assertTrue("the non-consumable stays owned", ShadowAdPlugIn.calls.contains("purchase noads true"));
	}

	@Test
	public void purchaseAnswersReachTheGame() throws JSONException {
		IabHelper.setStore(Collections.singletonList(product("coins", "$0.99", 990000)), Collections.<Purchase>emptyList());
		AppActivity activity = GameHost.startGame();

		// A cancel gives "purchase coins false"; the paid answer gives true.
		buy(activity, "coins", 1, Activity.RESULT_CANCELED, null);
		buy(activity, "coins", 1, Activity.RESULT_OK, answer(0, purchaseJson("coins", PAYLOAD)));
		// "noads" is bought with type 0, and the later assertion shows it is kept in
		// item2purchasemap.
		buy(activity, "noads", 0, Activity.RESULT_OK, answer(0, purchaseJson("noads", PAYLOAD)));
		// "gems" comes back with another payload and produces no call at all.
		buy(activity, "gems", 1, Activity.RESULT_OK, answer(0, purchaseJson("gems", "someone else's")));
		assertEquals(Arrays.asList("purchase coins false", "purchase coins true", "purchase noads true"), ShadowAdPlugIn.calls);
		assertTrue("a non-consumable is kept", IAPClass.getInstance().item2purchasemap.containsKey("noads"));

		ShadowAdPlugIn.calls.clear();
		AdPlugIn.declareNoneConsumableProducts(new String[] {"vip"}, 1);
		// Response 7 with no purchase data, which the message calls already owned, is reported as
		// success only for the declared non-consumable "vip".
		buy(activity, "vip", 1, Activity.RESULT_OK, answer(7, null));
		buy(activity, "coins", 1, Activity.RESULT_OK, answer(7, null));
		assertEquals("already owned is success for a non-consumable only", Arrays.asList("purchase vip true"), ShadowAdPlugIn.calls);
	}
}
