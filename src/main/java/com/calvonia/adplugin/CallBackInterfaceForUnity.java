/*
 * Defines the listener a Unity host implements. AdvertiseClass calls its reward, show, hide and
 * audio methods through AdPlugIn.callbackinterfaceforunity; the other methods report push-ad,
 * product-price, test and purchase results.
 */
package com.calvonia.adplugin;

public interface CallBackInterfaceForUnity {
	
	public void onNotFinishRewardListener(String tag);
	public void onFinishRewardListener(String tag);
	public void onHideAdListener();
	public void onShowAdListener();
	public void onFinishAudioListener();
	public void onStartAudioListener();
	public void onPushAdCloseListener();
	public void onPushAdClickListener();
	public void onPushAdStartListener();
	public void onGetProductPriceListener(String productInfo,String result,String info,boolean success);
	public void onnativeTestFuncListener(String error);
	public void onPurchaseIDListener(String purchaseSignature,boolean success,String orderID,String purchaseTime,String google_billing_id);
	
	
}
