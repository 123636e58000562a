/*
 * Turns the campaign XML into a CampaignStore in one pull-parser pass. An opening app element
 * starts a new Campaign. The text of its id, repeat, image, package and rotate children is copied
 * in as each child closes, and the campaign joins the store when app closes. Any exception, such
 * as malformed XML or a non-numeric repeat or rotate, makes parseCampaigns return null, which the
 * caller treats as a failed fetch.
 */
package com.calvonia.promotion;

import android.util.Log;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CampaignParser {
	String xml;
	public CampaignParser(String xml)
	{
		this.xml = xml;
	}
	public final CampaignStore parseCampaigns() {
		try {
			CampaignStore campaignStore = new CampaignStore();
			
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			// The string is encoded as UTF-8 bytes and read back with that same encoding declared,
			// so the parser sees the characters unchanged.
			parser.setInput(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8");
			
			int eventType = parser.getEventType();
			Campaign currentCampaign = null;
			String txt = null;
			while (eventType != XmlPullParser.END_DOCUMENT){
		        switch (eventType){
		        	case XmlPullParser.START_DOCUMENT:
		        		
		        		break;
		            case XmlPullParser.START_TAG:
		                
		               if (parser.getName().equals("app")){
		            	   currentCampaign = new Campaign(campaignStore);
		               } 
		               
		               break;
		            case XmlPullParser.TEXT:
		            	// Only the latest text event is kept, so at an end tag txt holds the text
		            	// just before it; for example <id>42</id> leaves txt as 42 when id closes.
		            	txt = parser.getText();
		            	break;
		            case XmlPullParser.END_TAG:
		               if (parser.getName().equals("app")){
		            	   assert (currentCampaign != null);
		            	   campaignStore.addCampaign(currentCampaign);
		            	   Log.d("CampaignParser", currentCampaign.getId()+" - "+currentCampaign.getDisplayLimit()+" - "+currentCampaign.getImage()+" - "+currentCampaign.getPackageName());
		            	   currentCampaign = null;
		               } else if (parser.getName().equals("id")){
		            	   assert (currentCampaign != null && txt != null);
		            	   currentCampaign.setId(txt); 
		            	   // Clearing txt after each child stops stale text, such as the previous
		            	   // child's value, from being reused by the next field.
		            	   txt = null;
		               } else if (parser.getName().equals("repeat")){
		            	   assert (currentCampaign != null && txt != null);
		            	   // Integer.parseInt throws on a value such as " 3" or an empty string,
		            	   // and that aborts the whole parse through the catch below rather than
		            	   // skipping one campaign.
		            	   currentCampaign.setDisplayLimit(Integer.parseInt(txt));
		            	   txt = null;
		               } else if (parser.getName().equals("image")){
		            	   assert (currentCampaign != null && txt != null);
		            	   currentCampaign.setImage(txt);
		            	   txt = null;
		               } else if (parser.getName().equals("package")){
		            	   assert (currentCampaign != null && txt != null);
		            	   currentCampaign.setPackageName(txt);
		            	   txt = null;
		               } else if (parser.getName().equals("rotate")){
		            	   assert (currentCampaign != null && txt != null);
		            	   currentCampaign.setRotate(Integer.parseInt(txt));
		            	   txt = null;
		               }
		               
		               break;
		        }
		        eventType = parser.next();
		    }
		    
			// XML with no app elements still yields an empty store, not null, so the fetch counts
			// as a success.
			return campaignStore;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
