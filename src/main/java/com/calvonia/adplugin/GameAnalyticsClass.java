/*
 * Wraps GameAnalytics SDK calls behind a lazily created singleton. init stores the Activity, sets
 * the build label and starts the SDK with the game and secret keys; after that, each method turns
 * one game event into a business, progression or design event. Design events always carry the
 * value 1.0, and parameters are folded into the colon-separated event id instead of being sent as
 * separate fields.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.util.Log;

import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;
import com.utils.Purchase;

import java.util.Map;
import java.util.TreeMap;

public class GameAnalyticsClass {
	
	private static GameAnalyticsClass instance = null;
	
	private Activity currentactivity = null;
	
	private final String GAMEKEY = "YOUR_GAME_KEY";
	private final String SECRETKEY = "YOUR_SECRET_KEY";
	
	public static GameAnalyticsClass getInstance( ) {
		
		if( instance == null ) {
			
			instance = new GameAnalyticsClass( );
		}
		
		return instance;
	}
	
	public void init(Activity ca) {
		
		this.currentactivity = ca;
		// The build label is configured before initializeWithGameKey runs.
		GameAnalytics.configureBuild("android 1.0.0");
        GameAnalytics.initializeWithGameKey(currentactivity, GAMEKEY, SECRETKEY );
	}
	
	public String gameAnalyticsGetDevice( ) {
		
		return "";
	}
	
	//用户点击充值按钮
	public void gameAnalyticsChargeRequst(String strOrderID,String strIapID,double currencyAmount
                                               ,String strCurrencyType, double virtualCurrencyAmount, String strPayType) {
		
     
	
     }
	
	//充值成功
	public void gameAnalyticsChargeSuccess(Purchase purchase,InventoryInfo inventoryinfo,String itemtype,String wherebuy) {
		 
		Log.d("InventoryInfo","gameAnalyticsChargeSuccess error: " + inventoryinfo.sku_currencycode + ":" + inventoryinfo.sku_priceIncents);
		
		// Records a purchase: currency code and price in cents from InventoryInfo, item type, SKU
		// and purchase location, followed by the receipt JSON, the store name google_play and the
		// purchase signature.
		GameAnalytics.addBusinessEventWithCurrency(inventoryinfo.sku_currencycode,inventoryinfo.sku_priceIncents,itemtype,purchase.getSku(),wherebuy,
				purchase.getOriginalJson(), "google_play",purchase.getSignature());
	}
	
	//开始任务
	public void gameAnalyticsMissionBegin(String strMissionID) { 
    	
		// The mission id is sent as the only progression level; the Complete and Fail methods
		// below send the same id.
		GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Start, strMissionID);
	}
	
	//完成关卡和任务
	public void gameAnalyticsMissionComplete(String strMissionID) {
		
		GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Complete, strMissionID);
	}
	
	//任务失败
	public void gameAnalyticsMissionFailed(String strMissionID,String strCause) {
		
		GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Fail, strMissionID );
	}
	
	//发送自定义事件(参数是以：分割的字符串代表事件，值固定为1)
	public void gameAnalyticsEvent(String strEventID) {
		
		GameAnalytics.addDesignEventWithEventId( strEventID, 1.0 );
	}
	
	//发送带参数的事件(将事件、键和值以：拼接成一个事件发送)
	public void gameAnalyticsEventData(String strEventID, String key, String value) {
		
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put( key, value );
		
		// Example: ("shop", "item", "sword") sends the design event shop:item:sword with value
		// 1.0; the value string becomes part of the id, not the numeric value.
		GameAnalytics.addDesignEventWithEventId( strEventID+":"+key+":"+ value, 1.0 );
	}
	
	public void gameAnalyticsEventData_2(String strEventID, String key_1, String value_1,String key_2, String value_2) {
		
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put( key_1, value_1 );
		map.put( key_2, value_2 );
		
		// Each key/value pair becomes its own design event, so one call sends two:
		// id:key_1:value_1 and id:key_2:value_2.
		GameAnalytics.addDesignEventWithEventId( strEventID+":"+key_1+":"+value_1, 1.0 );
		GameAnalytics.addDesignEventWithEventId( strEventID+":"+key_2+":"+value_2, 1.0 );
	}
	
	//获得游戏货币
	public void gameAnalyticsGetGoal(String strEventID,int num) {

		
	}
	
	//使用游戏货币
	public void gameAnalyticsUseGoal(String strEventID,int num) {
		
		
	}
}
