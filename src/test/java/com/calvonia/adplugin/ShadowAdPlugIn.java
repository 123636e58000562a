/*
 * Robolectric shadow that turns AdPlugIn's native methods into recorders. Each call appends one
 * string to the static calls list in call order, and tests compare that list with what the game
 * should have received.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Cocos2d-x game behind AdPlugIn's native methods: records each call, with
 * " audio on" when AdPlugIn.ifAudioOn is set at that moment.
 */
@Implements(AdPlugIn.class)
public class ShadowAdPlugIn {

	/**
	 * Static, so it is shared across tests until GameHost.startGame or a test clears it.
	 */
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		// The suffix reflects ifAudioOn at the moment of the call, which lets tests see when audio
		// was flagged.
		calls.add(call + (AdPlugIn.ifAudioOn ? " audio on" : ""));
	}

	@Implementation
	protected static void nativeFinishReward(String adId) { record("finishReward " + adId); }

	@Implementation
	protected static void nativeNotFinishReward(String adId) { record("notFinishReward " + adId); }

	@Implementation
	protected static void nativeHideAd() { record("hideAd"); }

	@Implementation
	protected static void nativeShowAd() { record("showAd"); }

	@Implementation
	protected static void nativeFinishAudio() { record("finishAudio"); }

	@Implementation
	protected static void nativeStartAudio() { record("startAudio"); }

	/**
	 * The boolean is written as given; in the tests true marks a completed purchase and false a
	 * cancelled one.
	 */
	@Implementation
	protected static void nativePurchaseID(String productid, boolean canceled) { record("purchase " + productid + " " + canceled); }

	@Implementation
	protected static void nativeGetProductPrice(String price, String id, String text1, boolean notsure) {
		// Arguments are recorded in parameter order, so an unknown product shows as "price INVALID
		// INVALID INVALID false".
		record("price " + price + " " + id + " " + text1 + " " + notsure);
	}

	@Implementation
	protected static void nativePushAdClose() { record("pushAdClose"); }

	@Implementation
	protected static void nativePushAdStart() { record("pushAdStart"); }

	@Implementation
	protected static void nativePushAdClick() { record("pushAdClick"); }
}
