/*
 * Starts the game with the plugin in Cocos2d-x mode, loads the ads, starts the push service, and
 * forwards the lifecycle and activity results the plugin's game-services and purchase code act on.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugin.CallType;

/**
 * The game's launcher activity: sets the plugin going as the Cocos2d-x game does, and starts the
 * daily reminder.
 */
public class AppActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The activity and call type are registered before the ad loading and banner setup calls.
		AdPlugIn.setMainActivity(this, CallType.CALLTYPE_CALLBYCOCOS2DX);
		AdPlugIn.loadAD("YOUR_HEYZAP_PUBLISHER_ID", 0);
		AdPlugIn.initBannerAndInterstitial(0);
		
		startService(new Intent(this, ServerPushService.class));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AdPlugIn.onGameCenterStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AdPlugIn.onGameCenterStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the purchase handler first and then to the games handler, whatever
		// its request code.
		AdPlugIn.onIAPActivityResult(requestCode, resultCode, data);
		AdPlugIn.onGameCenterActivityResult(requestCode, resultCode, data);
	}
}
