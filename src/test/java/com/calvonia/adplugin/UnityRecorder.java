/*
 * Test implementation of CallBackInterfaceForUnity that appends one string per callback to calls.
 * It uses ShadowAdPlugIn's wording but without the audio suffix.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the Unity game: records each callback it receives. */
public class UnityRecorder implements CallBackInterfaceForUnity {

	public final List<String> calls = new ArrayList<String>();

	public void onNotFinishRewardListener(String tag) { calls.add("notFinishReward " + tag); }
	public void onFinishRewardListener(String tag) { calls.add("finishReward " + tag); }
	public void onHideAdListener() { calls.add("hideAd"); }
	public void onShowAdListener() { calls.add("showAd"); }
	public void onFinishAudioListener() { calls.add("finishAudio"); }
	public void onStartAudioListener() { calls.add("startAudio"); }
	public void onPushAdCloseListener() { calls.add("pushAdClose"); }
	public void onPushAdClickListener() { calls.add("pushAdClick"); }
	public void onPushAdStartListener() { calls.add("pushAdStart"); }
	/**
	 * All four values are written in parameter order, separated by spaces.
	 */
	public void onGetProductPriceListener(String productInfo, String result, String info, boolean success) {
		calls.add("price " + productInfo + " " + result + " " + info + " " + success);
	}
	public void onnativeTestFuncListener(String error) { calls.add("testFunc " + error); }
	/**
	 * Only the signature, the success flag and the order id are recorded; the purchase time and
	 * billing id are dropped.
	 */
	public void onPurchaseIDListener(String purchaseSignature, boolean success, String orderID, String purchaseTime, String google_billing_id) {
		calls.add("purchase " + purchaseSignature + " " + success + " " + orderID);
	}
}
