/*
 * Mirrors each campaign into a private SharedPreferences file named after the host package plus
 * ".promotion". Every key takes the form prefix-id-field, so campaign ids must be unique: two
 * campaigns sharing an id also share a display count. saveCampaigns restores each displayCount
 * from earlier recordDisplay calls before any campaign is chosen.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Vector;

/**
 * Class which manages parsed campaigns in-memory
 * 
 *
 */
public final class CampaignStore {
	
	/**
	 * Static, so its value is shared by every store in the process; the manager sets it to true
	 * when a rotating list wraps round.
	 */
	public static boolean allExhausted = false;
	
	Vector campaigns = new Vector();
	String prefix = "default";
	final Vector getCampaigns() {
		return campaigns;
	}
	
	public final void saveCampaigns(Activity act) {
		
		SharedPreferences sp = act.getSharedPreferences(act.getPackageName()+".promotion", act.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		for (Iterator i = campaigns.iterator(); i.hasNext();) 
		{
			Campaign c = (Campaign)i.next();
			// The count is read back rather than taken from the feed: for id 7 it comes from
			// default-7-displayCount, or 0 if nothing was stored yet.
			c.setDisplayCount(sp.getInt(prefix+"-"+c.getId()+"-displayCount", 0));
			
			editor.putString(prefix+"-"+c.getId()+"-id", c.getId());
			editor.putString(prefix+"-"+c.getId()+"-package", c.getPackageName());
			editor.putInt(prefix+"-"+c.getId()+"-displayLimit", c.getDisplayLimit());
		}
		editor.commit();
	}
	
	public final void recordDisplay(Activity act, Campaign c) {
		SharedPreferences sp = act.getSharedPreferences(act.getPackageName()+".promotion", act.MODE_PRIVATE);
		// Both the in-memory count and the stored value go up, so the next fetch's saveCampaigns
		// restores the new total.
		c.setDisplayCount(c.getDisplayCount()+1);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(prefix+"-"+c.getId()+"-displayCount", c.getDisplayCount());
		editor.commit();
	}
	
	public final void addCampaign(Campaign c) {
		campaigns.add(c);
	}
	
	public final void resetDisplayCounts(Activity act) {
		SharedPreferences sp = act.getSharedPreferences(act.getPackageName()+".promotion", act.MODE_PRIVATE);
		
		for (Iterator i = campaigns.iterator(); i.hasNext();) 
		{
			Campaign c = (Campaign)i.next();
			// Zeroes memory and preferences together; otherwise the next saveCampaigns would bring
			// back the old counts.
			c.setDisplayCount(0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(prefix+"-"+c.getId()+"-displayCount", 0);
			editor.commit();	
		}
		
		
	}
	
    
}
