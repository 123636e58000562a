package com.calvonia.adplugin;

/**
 * Which host loaded the plugin, and so which bridge its events go back through.
 */
public enum CallType {
	
	/**
	 * The number getValue returns; it matches the declaration order, 0 to 2.
	 */
	CALLTYPE_NOT_DEFINED(0),
	CALLTYPE_CALLBYCOCOS2DX(1),
	CALLTYPE_CALLBYUNITY(2);
	
	private final int value;
	
	private CallType(int value) {
		
		this.value = value;
	}
	
	public int getValue() {
		
		return value;
	}
}
