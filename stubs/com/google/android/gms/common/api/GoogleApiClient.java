/*
 * Stand-in for Google Play services' API client: connected while the player is signed in
 * through the GameHelper stand-in. No Google service is reached.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {

	private boolean connected = false;

	public boolean isConnected() {
		return connected;
	}

	/** Used by the GameHelper stand-in, which signs the player in and out. */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}
}
