package com.calvonia.adplugin;

/**
 * One value per CallBackInterfaceForUnity callback; Unity subscribes to each by its index.
 */
public enum SubscribeType {
	
	/**
	 * The Unity index is the ordinal, so inserting or reordering here renumbers every later
	 * subscription; only append.
	 */
	SUBSCRIBETYPE_NOTFINISHREWARD,
	SUBSCRIBETYPE_FINISHREWARD,
	SUBSCRIBETYPE_HIDEAD,
	SUBSCRIBETYPE_SHOWAD,
	SUBSCRIBETYPE_FINISHAUDIO,
	SUBSCRIBETYPE_STARTAUDIO,
	SUBSCRIBETYPE_PUSHADCLOSE,
	SUBSCRIBETYPE_PUSHADCLICK,
	SUBSCRIBETYPE_PUSHADSTART,
	SUBSCRIBETYPE_GETPRODUCTPRICE,
	SUBSCRIBETYPE_NATIVETESTFUNC,
	SUBSCRIBETYPE_PURCHASEID;
	
	// The type of the callback at this index, or null for an unknown index.
	public static SubscribeType valueOf(int index) {
		
		SubscribeType[] types = values();
		return (index >= 0 && index < types.length) ? types[index] : null;
	}
}
