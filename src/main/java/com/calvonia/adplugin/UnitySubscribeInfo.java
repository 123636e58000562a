package com.calvonia.adplugin;

/**
 * The Unity game object and method subscribed to one callback.
 */
public class UnitySubscribeInfo {
	
	public SubscribeType subscribe_type = null;
	public String gameobject_name = null;
	/**
	 * All three stay null until a subscription fills them in.
	 */
	public String mothold_name = null;
}
