/*
 * Forwards a host app's push ad calls to the shared PushAdManager and holds one static event
 * callback. setMainActivity must come first, because the manager builds promotion objects and
 * posts UI work with that activity. After that, either addPushAd or the init, fetch, check and
 * show sequence is used, and whichever reaches the manager first shuts out the other.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.os.Handler;

public class AdPlugInCore {
	private static AdPlugInCore singleton = null;
	
	/**
	 * Created on the first call and returned unchanged afterwards.
	 */
	public static AdPlugInCore getInstance() {
		if (singleton == null) {
			singleton = new AdPlugInCore();
		}
		
		return singleton;
	}
	
	public void DeBugFunction()
	{
		System.out.println("=====Java==========" + Thread.currentThread().getStackTrace()[2].getMethodName());
	}
	
	//******设置主Activity main activity****/

	public void setMainActivity(Activity activity)
	{
		PushAdManager.getInstance().setActivity(activity);
	}
	
	//********PushAd调用函数入口 interface of PushAd*********/
	public void initPushAd()
	{
		PushAdManager.getInstance().preload();
	}
	
	public void fetchPushAd(String AppID,int PushAppType)
	{
		PushAdManager.getInstance().fetchAd(AppID,PushAppType);
	}
	
	//业务层调用是否成功Fetch PushAd
	public boolean ifSucFetchPushAd()
	{
		return PushAdManager.getInstance().isReady();
	}
	
	//业务层显示广告弹出
	public void showPushAd()
	{
		PushAdManager.getInstance().showAd();
	}
	
	//*****提供业务层添加事件回调接口*****/	
	public static CallBackInterface callbackinterface = null;

	/**
	 * Only the first non-null callback is stored; later calls leave it in place.
	 */
	public void setCallBack(CallBackInterface _callbackinterface)
	{
		if (callbackinterface == null) {
			callbackinterface = _callbackinterface;
		}
	}
	
	
	public static Handler handle = new Handler();
    public void addPushAd(String game_id, int style) {
        PushAdManager.getInstance().loadAd(game_id, style);
    }
	
	//**************返回版本号************/
	public String getAdPlugInCoreVersion()
	{
		return "2.0";//*************需要手动改变sdk版本号********************/
	}
	
}
