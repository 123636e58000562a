/*
 * Checks that subscribeUnityCallBackFunctions keeps the listener and subscriptions only after the
 * main activity is set with the Unity call type. Each callback index keeps its first subscription;
 * index 1 maps to the finish-reward type and 11 to the purchase-ID type.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityRegistrationTest {

	@Test
	public void subscriptionsAreKeptPerCallbackForUnityOnly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set up first with the Cocos2d-x call type, so the subscription below must leave both
		// static fields null.
		AdPlugIn.setMainActivity(activity, CallType.CALLTYPE_CALLBYCOCOS2DX);
		AdPlugIn.setUnityListener(new UnityRecorder());
		AdPlugIn.subscribeUnityCallBackFunctions(1, "Ads", "OnReward");
		assertNull("nothing is kept without the Unity call type", AdPlugIn.callbackinterfaceforunity);
		assertNull(AdPlugIn.unitysubscribemap);

		AdPlugIn.setMainActivity(activity, CallType.CALLTYPE_CALLBYUNITY);
		assertEquals(2, AdPlugIn.getCallType());
		UnityRecorder game = new UnityRecorder();
		AdPlugIn.setUnityListener(game);
		AdPlugIn.subscribeUnityCallBackFunctions(1, "Ads", "OnReward");
		// Index 1 again with other names: the map must still hold Ads and OnReward.
		AdPlugIn.subscribeUnityCallBackFunctions(1, "Other", "OnOther");
		AdPlugIn.subscribeUnityCallBackFunctions(11, "Shop", "OnPurchase");

		assertEquals(game, AdPlugIn.callbackinterfaceforunity);
		UnitySubscribeInfo reward = AdPlugIn.unitysubscribemap.get(1);
		assertEquals(SubscribeType.SUBSCRIBETYPE_FINISHREWARD, reward.subscribe_type);
		assertEquals("a second subscription of the same index is refused", "Ads", reward.gameobject_name);
		assertEquals("OnReward", reward.mothold_name);
		assertEquals(SubscribeType.SUBSCRIBETYPE_PURCHASEID, AdPlugIn.unitysubscribemap.get(11).subscribe_type);
	}
}
