/*
 * Stand-in for the Play games sample's GameHelper; no sign-in service is reached. A
 * user-initiated sign-in succeeds at once (or fails, when a test asks it to) and lasts until
 * disconnect, or until a games screen answers that a reconnect is required.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	// The result a games screen gives when the player signed out from it.
	public static final int RESULT_RECONNECT_REQUIRED = 10001;

	private static boolean signInFails = false;

	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener = null;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	/** For a test: whether the sign-ins that follow fail. */
	public static void setSignInFails(boolean fails) {
		signInFails = fails;
	}

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void setMaxAutoSignInAttempts(int max) {
	}

	public void beginUserInitiatedSignIn() {
		client.setConnected(!signInFails);
		if (signInFails)
			listener.onSignInFailed();
		else
			listener.onSignInSucceeded();
	}

	/**
	 * The sample's GameHelper connects here for auto sign-in. This stub signs in only through
	 * beginUserInitiatedSignIn.
	 */
	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void disconnect() {
		client.setConnected(false);
	}

	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		if (responseCode == RESULT_RECONNECT_REQUIRED)
			disconnect();
	}

	public boolean isSignedIn() {
		return client.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return client;
	}
}
