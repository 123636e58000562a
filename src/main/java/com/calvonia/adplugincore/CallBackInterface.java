/*
 * Hooks a host app supplies for the start, click and close of a push ad.
 */
package com.calvonia.adplugincore;

public interface  CallBackInterface {
	 public void onPushAdStartListener();
	 	 
     public void onPushAdClickListener();
     
     public void onPushAdCloseListener();

}
