/*
 * Gives a game engine one static bridge for ads, push ads, in-app purchases, game-center features,
 * analytics and sharing, and forwards each call to singletons such as AdvertiseClass, IAPClass,
 * GameCenterClass, GameAnalyticsClass and AdPlugInCore. setMainActivity must run first: it stores
 * the Activity and CallType that many other methods read, registers the push-ad listener with
 * AdPlugInCore and initialises the singletons. Push-ad events come back through that listener and
 * are routed by call_type either to the native methods or to the Unity callback interface. Many
 * forwarding calls catch any Exception and only print it, so the caller sees no error.
 */
package com.calvonia.adplugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.utils.Purchase;
import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.adplugincore.CallBackInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AdPlugIn {

	/**
	 * Set only by setMainActivity. The UI-thread posts, intent launches, package lookup and toast
	 * all read it, so those need setMainActivity to have run.
	 */
	static private Activity currentactivity = null;
	
	/**
	 * Decides where push-ad events go and whether setUnityListener takes effect. It stays
	 * CALLTYPE_NOT_DEFINED until setMainActivity, and in that state the push-ad callbacks only log
	 * an error.
	 */
	static public CallType call_type = CallType.CALLTYPE_NOT_DEFINED;
	
	public static boolean ifAudioOn = false;//声音的开关
	
	//以下是Jni方法的声明，当调用cocos2dx c++层
	public static native void nativeFinishReward(String adId);
	public static native void nativeNotFinishReward(String adId);
	public static native void nativeHideAd();
	public static native void nativeShowAd();
    public static native void nativeFinishAudio();
    public static native void nativeStartAudio();
    public static native void nativeSetInitEnvironment(Context activity);
	public static native void nativePurchaseID(String productid, boolean canceled);
	public static native void nativeGetProductPrice(String price, String id, String text1, boolean notsure);
	
	public static native void nativePushAdClose();
	public static native void nativePushAdStart();
	public static native void nativePushAdClick();
	
	public static native void nativeTestFunc(String noneed);

	private static void DeBugFunction()
	{
		// Index 2 of the stack trace is the method that called DeBugFunction, because index 0 is
		// getStackTrace and index 1 is this method. Called from authenticateLocalPlayer, it prints
		// that name.
		System.out.println("====== enter:" + Thread.currentThread().getStackTrace()[2].getMethodName());
	}
	
	//以下是unity的回调
	//===================BEGIN
	static public Map<Integer ,UnitySubscribeInfo > unitysubscribemap = null;
	static public CallBackInterfaceForUnity callbackinterfaceforunity = null;
	//===================END
	
	
	@SuppressLint("UseSparseArrays")
	static public void setUnityListener(CallBackInterfaceForUnity ciff)
	{
		// The listener and map are stored only when setMainActivity has already chosen the Unity
		// call type. With any other type the call is ignored without a message, so setMainActivity
		// must come first.
		if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY)
		{
			AdPlugIn.callbackinterfaceforunity = ciff;
			// An existing map is kept, so calling this again does not drop earlier subscriptions.
			if(AdPlugIn.unitysubscribemap == null)
			{
				AdPlugIn.unitysubscribemap = new HashMap<Integer, UnitySubscribeInfo>();
			}
		}
	}
	/**
	 * Registers one game object and method name per index. The first registration for an index
	 * wins, and a later one with the same index is logged and ignored.
	 */
	static public  void subscribeUnityCallBackFunctions(int callbackindex,String gameObjectname,String methodName)
	{
		if(AdPlugIn.unitysubscribemap == null)
		{
			Log.e("AdplugIn", "subscribeUnityCallBackFunctions: --- CallType is Unity ?? --- ");
		}
		else
		{
			UnitySubscribeInfo tmpusi = unitysubscribemap.get(callbackindex);
			
			if(tmpusi != null)
			{
				Log.e("AdplugIn", "subscribeUnityCallBackFunctions: subscribe index have exist!!");
			}
			else
			{
				tmpusi = new UnitySubscribeInfo();
				// The int index is converted through SubscribeType.valueOf, so the entry carries
				// the typed form as well as the integer map key.
				tmpusi.subscribe_type = SubscribeType.valueOf(callbackindex);
				tmpusi.gameobject_name = gameObjectname;
				tmpusi.mothold_name = methodName;
				
				AdPlugIn.unitysubscribemap.put(callbackindex, tmpusi);
			}
		}
	}
	public static String getAdPlugInVersion()
	{
		return "2.00";
	}
	
	public static String getAdNameAndVersion()
	{
		return "Heyzap_9.3.12";
	}
	
	/**
	 * The single listener handed to AdPlugInCore in setMainActivity. Each of its three methods
	 * forwards to the matching private callback, which does the call-type routing.
	 */
	private static CallBackInterface callbacklistener = new CallBackInterface()
	{
		public void onPushAdCloseListener()
		{
			AdPlugIn.pushAdCloseCallback();
		}

		@Override
		public void onPushAdStartListener() {
			AdPlugIn.pushAdStartCallback();
		}

		@Override
		public void onPushAdClickListener(){
			AdPlugIn.pushAdClickCallback();
		}
	};
	
	public static void loadAD(final String advertiseid,int type)
	{
		// A type of 0 loads on the calling thread. Any other value queues the load on the UI
		// thread through the Activity and is dropped without a message when no Activity is set.
		// For example, loadAD(id, 1) returns at once and the load runs later.
		if(type==0)
		{
			AdvertiseClass.getInstance().loadAD(advertiseid);
		}
		else
		{
			if(currentactivity!=null)
			{
				currentactivity.runOnUiThread(new Runnable() 
				{
					@Override
					public void run() {
						AdvertiseClass.getInstance().loadAD(advertiseid);
					}
				});
			}
		}
	}
	
	public static void initBannerAndInterstitial(int type)
	{
		// This uses the same split as loadAD, but the non-zero path posts to AdPlugInCore.handle
		// instead of runOnUiThread. The currentactivity check still gates it, so nothing is posted
		// before setMainActivity.
		if(type==0)
		{
			AdvertiseClass.getInstance().initBannerAndInterstitial();
		}
		else
		{
			if(currentactivity!=null)
			{
				AdPlugInCore.handle.post(new Runnable() 
				{
					@Override
					public void run() 
					{
						AdvertiseClass.getInstance().initBannerAndInterstitial();
					}
				});
			}
		}
	}
	
	public static int getCallType()
	{
		// Returns the numeric form of call_type through CallType.getValue, so the caller can check
		// which mode was set.
		return call_type.getValue();
	}
	
	public static void startTestActivity()
	{
		AdvertiseClass.getInstance().showTestActivity();
	}
	
	public static void setMainActivity(Activity activity,CallType ct)
	{
		// The call type and Activity are stored before any singleton is initialised below, so the
		// routing callbacks and UI-thread helpers already see them. The same Activity is then
		// handed to each singleton in turn.
		call_type = ct;
		currentactivity = activity;
		
		AdPlugInCore.getInstance().setCallBack(callbacklistener);
		AdPlugInCore.getInstance().setMainActivity(activity);
		AdvertiseClass.getInstance().setMainActivity(activity);
		IAPClass.getInstance().init(activity);
		GameCenterClass.getInstance().init(activity);
		GameAnalyticsClass.getInstance().init(activity);
	}

	public static void setTestFunc2(String testdata)
	{
	    String[] names = testdata.split(";");
	    if(names[0].equals("download"))
	    {
	    	String Httpstr= "market://details?id="+names[1];
	        Uri uri = Uri.parse(Httpstr);
	        Intent it = new Intent(Intent.ACTION_VIEW, uri);
	        currentactivity.startActivity(it);
	    }
	    else if (names[0].equals("follow")) {
			// The follow action opens the page through dianZan for any argument except ketchapp.
			if(!names[1].equals("ketchapp"))
			{
				dianZan();
			}
		}
	    else if (names[0].equals("goto")) {
			if(names[1].equals("facebook"))
			{
				dianZan();
			}
			else {
				dianZan();
			}
		}	   
	}
	
	
	private static void IRateEvent()
	{
		if(currentactivity!=null)
		{
			currentactivity.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					
				}
			});
		}
	}

	
	public static void showLeaderboard(String chcat) {

		// Like the other game-center wrappers below, any Exception from GameCenterClass is printed
		// and swallowed, so the caller gets no signal that the leaderboard did not open.
		try {
			GameCenterClass.getInstance().showLeaderboard(chcat);
		} catch (Exception e) {
			System.out.println("Exception: showLeaderboard?? ");
			e.printStackTrace();
		}

	}
	
	public static void showGameCenter()
	{
		try {
			GameCenterClass.getInstance().showGameCenter();
		} catch (Exception e) {
			System.out.println("Exception: showGameCenter?? ");
			e.printStackTrace();
		}

	}

	public static void showAchievements() {
		try {
			GameCenterClass.getInstance().showAchievements();
		} catch (Exception e) {
			System.out.println("Exception: showAchievements?? ");
			e.printStackTrace();
		}

	}

	public static void purchase(String objid, int type) {
		// Returns before any purchase outcome is known; the outcome is handled inside IAPClass.
		// Only exceptions thrown while starting the purchase are caught here, and they are
		// printed.
		try {
			IAPClass.getInstance().purchase(objid, type);
		} catch (Exception e) {
			System.out.println("Exception: purchase?? ");
			e.printStackTrace();
		}

	}

	public static void declareNoneConsumableProducts(String[] noconiapnames,
			int noconiapcount) {
		// Unlike the neighbouring IAP wrappers, this has no try/catch, so exceptions from IAPClass
		// reach the caller.
		IAPClass.getInstance().declareNoneConsumbleProducts(noconiapnames, noconiapcount);
	}

	public static void getAllProductsInfo(String[] iapnames, int iapcount) {

		try {
			IAPClass.getInstance().getAllProductsInfo(iapnames, iapcount);
		} catch (Exception e) {
			System.out.println("Exception: getAllProductsInfo?? ");
			e.printStackTrace();
		}

	}

	public static void restorePurchase() {
	}

	public static void onIAPActivityResult(int requestcode,int resultcode,Intent datas)
	{
		
		try {
			// Receives the request code, result code and data unchanged and passes them to
			// IAPClass.handleActivityResult.
			IAPClass.getInstance().handleActivityResult(requestcode,resultcode,datas);
		} catch (Exception e) {
			System.out.println("Exception: onIAPActivityResult?? ");
			e.printStackTrace();
		}
	}
	
	
	public static int ifInstallSoftware(String app_package_name) {
		int flag=0;

		// currentactivity is dereferenced without a check, so setMainActivity must have run.
		PackageManager pm = currentactivity.getPackageManager();
		try {
			// Uses the exception as the answer: NameNotFoundException gives 0, and a successful
			// lookup falls through to 1. For example, the host's own package name returns 1. The
			// 0/1 int matches the ifSuc methods.
			pm.getPackageInfo(app_package_name,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			flag = 0;
			return flag;
		}
		flag = 1;
		
		return flag;
	}
	

	public static void recordGameStart() {

	}

	public static void recordGameEnd() {
	}

	public static void trackEvent(String name) {
	}

	public static void showRateApp(String sname, String sid) {
		try {
			// Opens the store page for sname through a market: URI with FLAG_ACTIVITY_NEW_TASK. If
			// no app handles the URI, the exception from startActivity is printed and ignored.
			Uri uri = Uri.parse("market://details?id="+sname);
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        currentactivity.startActivity(intent);
		} catch (Exception e) {
			System.out.println("Exception: showRateApp?? ");
			e.printStackTrace();
		}
	}

	public static void dianZan()
	{
		// Tries the app-scheme URI first. If starting it throws, for example because no app
		// handles that scheme, it falls back to the web URL. The fallback is outside any try, so
		// an exception there reaches the caller.
		try {  
		     Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));  
		     currentactivity.startActivity(intent);  
		} catch (Exception e) {  
			currentactivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/samplegamestudio")));  
		}   
	}
	
	public static void shareApp(String stext,String img, 
			String sname,
			String sid) {
		// Builds one ACTION_SEND intent and shows it through a chooser titled Share. It does
		// nothing when no Activity has been set, and any exception along the way is printed and
		// dropped.
		if(currentactivity!=null)
		{
			try {
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				if(img!=null&&!img.equals(""))
				{

					File file=new File(img);
					// When img is non-empty but names no existing regular file, neither a type nor
					// a stream is set, and only the text extra is added below.
					if(file!=null&&file.exists() && file.isFile()){
						Bitmap bmp = BitmapFactory.decodeFile(img);
						int scale = 1;
						// A scale of 1 keeps the original size: a 720 by 1280 bitmap becomes 720/1
						// by 1280/1.
						Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth()/scale, bmp.getHeight()/scale, true);
						
					    File filepath = Environment.getExternalStorageDirectory();
					    File dir = new File(filepath.getAbsolutePath() + "/screenshoot/");
					    // The mkdirs result is not checked. If the folder cannot be made, the
					    // FileOutputStream below throws and the catch handles it.
					    dir.mkdirs();
					    
					    
					    // Naming the copy after sid means a later share with the same sid
					    // overwrites the earlier file.
					    String tmpname = sid + ".png";
						File filetest = new File(dir, tmpname);
						OutputStream output = new FileOutputStream(filetest);	
						thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
						output.flush();
						output.close();
						
						// The source image is deleted only after the copy has been flushed and
						// closed, so the attachment is the one remaining file.
						file.delete();
						
						Uri uri = Uri.fromFile(filetest);												
						intent.setType("image/png");
						intent.putExtra(Intent.EXTRA_STREAM, uri);
					}
			        
			        
				}
				else
				{
					intent.setType("text/plain");
				}
				String tmpurl = String.format("https://play.google.com/store/apps/details?id=%s", sname);
				intent.putExtra(Intent.EXTRA_TEXT, stext+tmpurl);			
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				currentactivity.startActivity(Intent.createChooser(intent, "Share"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void sendMailUrl(String tostr,String ccstr,String subjectstr,String bodystr) {
		
	}
	
	public static String gameAnalyticsGetDevice()
	{
		return GameAnalyticsClass.getInstance().gameAnalyticsGetDevice();
	}
	
	public static void gameAnalyticsChargeRequst(String strOrderID, String strIapID, double currencyAmount, String strCurrencyType, double virtualCurrencyAmount, String strPayType)
	{
		GameAnalyticsClass.getInstance().gameAnalyticsChargeRequst(strOrderID, strIapID, currencyAmount, strCurrencyType, virtualCurrencyAmount, strPayType);
	}
	
	public static void gameAnalyticsChargeSuccess(String orderid,String itemtype,String wherebuy)
	{
		// Both records are looked up by the same orderid key from two separate IAPClass maps.
		Purchase puchase = IAPClass.getInstance().item2purchasemap.get(orderid);
		InventoryInfo inventoryinfo = IAPClass.getInstance().inventorymap.get(orderid);
		
		Log.d("InventoryInfo", "gameAnalyticsChargeSuccess error: " + inventoryinfo);
		Log.d("InventoryInfo", "gameAnalyticsChargeSuccess error: " + puchase);
		
		// Nothing is reported unless both records exist. Both are logged above even when null, so
		// the log shows which lookup failed.
		if ((null == puchase) || (null == inventoryinfo))
		{
			return;
		}
		
		GameAnalyticsClass.getInstance().gameAnalyticsChargeSuccess(puchase, inventoryinfo, itemtype, wherebuy);
	}
	
	public static void gameAnalyticsMissionBegin(String strMissionID)
	{
		GameAnalyticsClass.getInstance().gameAnalyticsMissionBegin(strMissionID);
		
	}
	public static void gameAnalyticsMissionComplete(String strMissionID)
	{
		GameAnalyticsClass.getInstance().gameAnalyticsMissionComplete(strMissionID);
	}
	public static void gameAnalyticsMissionFailed(String strMissionID, String strCause)
	{
		GameAnalyticsClass.getInstance().gameAnalyticsMissionFailed(strMissionID, strCause);
	}

	public static void gameAnalyticsEvent(String strEventID)
	{
		GameAnalyticsClass.getInstance().gameAnalyticsEvent(strEventID);
	}

	public static void gameAnalyticsEventData(String strEventID, String key, String value)
	{
		GameAnalyticsClass.getInstance().gameAnalyticsEventData(strEventID, key, value);
	}
	
	public static void gameAnalyticsEventData_2(String strEventID, String key_1, String value_1,String key_2, String value_2)
	{
		GameAnalyticsClass.getInstance().gameAnalyticsEventData_2(strEventID, key_1, value_1,key_2,value_2);
	}

	public static void gameAnalyticsGetGoal(String strEventID, int num)
	{
		GameAnalyticsClass.getInstance().gameAnalyticsGetGoal(strEventID, num);
	}

	public static void gameAnalyticsUseGoal(String strEventID, int num)
	{
		GameAnalyticsClass.getInstance().gameAnalyticsUseGoal(strEventID, num);
	}
	
	public static void showDebugToast(final String str)
	{
		// Posts to the UI thread because a Toast must be shown from there. It needs
		// setMainActivity first.
		currentactivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				Toast.makeText(currentactivity, str, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@SuppressLint("InlinedApi")
	public static void addPushAd(String appname,int linkaddr)
	{
		try {
			AdPlugInCore.getInstance().addPushAd(appname,linkaddr);
		} catch (Exception e) {
			System.out.println("Exception: addPushAd?? ");
			e.printStackTrace();
		}
	}
	public static void initPushAd()
	{
		AdPlugInCore.getInstance().initPushAd();
	}
	
	public static void fetchPushAd(String appname,int linkaddr)
	{
		AdPlugInCore.getInstance().fetchPushAd(appname, linkaddr);
	}
	
	public static int ifSucFetchPushAd()
	{
		// Converts AdPlugInCore's boolean to 1 or 0, the same form the other ifSuc methods return.
		return AdPlugInCore.getInstance().ifSucFetchPushAd()?1:0;
	}
	

	public static void showPushAd() {

		AdPlugInCore.getInstance().showPushAd();
	}
	
	private static void pushAdCloseCallback()
	{
		// Routes by call_type: CALLTYPE_CALLBYCOCOS2DX calls the native method, and
		// CALLTYPE_CALLBYUNITY calls the interface if setUnityListener stored one. Anything else,
		// including the initial CALLTYPE_NOT_DEFINED, only logs.
		if(call_type == CallType.CALLTYPE_CALLBYCOCOS2DX)
		{
			nativePushAdClose();
		}
		else if(call_type == CallType.CALLTYPE_CALLBYUNITY)
		{
			if(AdPlugIn.callbackinterfaceforunity != null)
			{
				AdPlugIn.callbackinterfaceforunity.onPushAdCloseListener();
			}
			else
			{
				Log.e("AdplugIn unity","AdPlugIn.callbackinterfaceforunity == null");
			}
		}
		else
		{
			//error
			Log.e("AdplugIn", "NO CALL TYPE");
		}
	}
	
	private static void pushAdStartCallback()
	{
		// Makes the same three-way choice as pushAdCloseCallback, ending in the start
		// notification.
		if(call_type == CallType.CALLTYPE_CALLBYCOCOS2DX)
		{
			nativePushAdStart();
		}
		else if(call_type == CallType.CALLTYPE_CALLBYUNITY)
		{
			if(AdPlugIn.callbackinterfaceforunity != null)
			{
				AdPlugIn.callbackinterfaceforunity.onPushAdStartListener();
			}
			else
			{
				Log.e("AdplugIn unity","AdPlugIn.callbackinterfaceforunity == null");
			}
		}
		else
		{
			//error
			Log.e("AdplugIn", "NO CALL TYPE");
		}
	}
	private static void pushAdClickCallback()
	{
		// Makes the same three-way choice as pushAdCloseCallback, ending in the click
		// notification.
		if(call_type == CallType.CALLTYPE_CALLBYCOCOS2DX)
		{
			nativePushAdClick();
		}
		else if(call_type == CallType.CALLTYPE_CALLBYUNITY)
		{
			if(AdPlugIn.callbackinterfaceforunity != null)
			{
				AdPlugIn.callbackinterfaceforunity.onPushAdClickListener();
			}
			else
			{
				Log.e("AdplugIn unity","AdPlugIn.callbackinterfaceforunity == null");
			}
		}
		else
		{
			//error
			Log.e("AdplugIn", "NO CALL TYPE");
		}
	}
	
	
	//========AD Method
	public static void showBanner() {
		// The banner and big-ad wrappers below each forward one call to AdvertiseClass and print
		// any exception, so a failed show or hide leaves the caller unaware.
		try {
			AdvertiseClass.getInstance().showBanner();
		} catch (Exception e) {
			System.out.println("Exception: showBanner?? ");
			e.printStackTrace();
		}

	}

	public static void hideBanner() {
		try {
			AdvertiseClass.getInstance().hideBanner();
		} catch (Exception e) {
			System.out.println("Exception: hideBanner?? ");
			e.printStackTrace();
		}

	}

	public static void removeBanner() {
		try {
			AdvertiseClass.getInstance().removeBanner();
		} catch (Exception e) {
			System.out.println("Exception: removeBanner?? ");
			e.printStackTrace();
		}

	}

	public static void showBigAd() {
		try {
			AdvertiseClass.getInstance().showBigAd();
		} catch (Exception e) {
			System.out.println("Exception: showBigAd?? ");
			e.printStackTrace();
		}

	}

	public static void hideBigAd() // NO NEED
	{
	}

	public static void fetchIncentivizedVideo() {
		try {
			AdvertiseClass.getInstance().fetchIncentivizedVideo();
		} catch (Exception e) {
			System.out.println("Exception: fetchIncentivizedVideo?? ");
			e.printStackTrace();
		}
	}

	public static int ifSucFetchIncentivizedVideo() {
		int flag = 0;
		try {
			// Returns 1 only when AdvertiseClass reports a ready video. An exception while asking
			// also yields 0, the same as not ready.
			if (AdvertiseClass.getInstance().ifSucFetchIncentivizedVideo()) {
				flag = 1;
			}
		} catch (Exception e) {
			System.out.println("Exception: ifSucFetchIncentivizedVideo?? ");
			e.printStackTrace();
		}

		return flag;
	}

	public static void showIncentivizedVideo() {

		try {
			// Readiness is checked first, so calling this before a fetch completes does nothing
			// instead of failing.
			if (AdvertiseClass.getInstance().ifSucFetchIncentivizedVideo()) {
				AdvertiseClass.getInstance().showIncentivizedVideo();
			}
		} catch (Exception e) {
			System.out.println("Exception: showIncentivizedVideo?? ");
			e.printStackTrace();
		}
	}

	public static void fetchNormalVideo() {
		try {
			AdvertiseClass.getInstance().fetchNormalVideo();
		} catch (Exception e) {
			System.out.println("Exception: fetchNormalVideo?? ");
			e.printStackTrace();
		}
	}

	public static int ifSucFetchNormalVideo() {
		int flag = 0;
		try {
			if (AdvertiseClass.getInstance().ifSucFetchNormalVideo()) {
				flag = 1;
			}
		} catch (Exception e) {
			System.out.println("Exception: ifSucFetchNormalVideo?? ");
			e.printStackTrace();
		}

		return flag;
	}

	public static void showNormalVideo()
	{

		try {
			// Like showIncentivizedVideo, this shows only when ifSucFetchNormalVideo reports a
			// ready video; otherwise it returns silently.
			if (AdvertiseClass.getInstance().ifSucFetchNormalVideo()) {
				AdvertiseClass.getInstance().showNormalVideo();
			}
		} catch (Exception e) {
			System.out.println("Exception: showNormalVideo?? ");
			e.printStackTrace();
		}
	}
	//========== 以下是 游戏中心
	public static void authenticateLocalPlayer() {
		try {
			DeBugFunction();
			// Skips authentication with a printed message when no Activity has been supplied,
			// because setMainActivity is where GameCenterClass receives it.
			if(currentactivity!=null)
			{
				GameCenterClass.getInstance().authenticateLocalPlayer();
			}
			else {
				System.out.print("??????? currentactivity == null ????\n");
			}
		} catch (Exception e) {
			System.out.println("Exception: authenticateLocalPlayer?? ");
			e.printStackTrace();
		}
	}

	public static void onGameCenterStart() {
		try {
			// onGameCenterStart and onGameCenterStop form a pair: each forwards to the same-named
			// GameCenterClass method and prints any exception.
			GameCenterClass.getInstance().onGameCenterStart();

		} catch (Exception e) {
			System.out.println("Exception: onGameCenterStart?? ");
			e.printStackTrace();
		}

	}

	public static void onGameCenterStop() {

		try {
			GameCenterClass.getInstance().onGameCenterStop();

		} catch (Exception e) {
			System.out.println("Exception: onGameCenterStop?? ");
			e.printStackTrace();
		}
	}

	public static void  onGameCenterActivityResult(int request, int response, Intent data)
	{
		try {

			// Passes the request code, response and data straight to
			// GameCenterClass.onActivityResult.
			GameCenterClass.getInstance().onActivityResult(request, response, data);

		} catch (Exception e) {
			System.out.println("Exception: onGameCenterActivityResult?? ");
			e.printStackTrace();
		}
	}

	public static void submitScoreToCatagory(int score,String chcat) {

		try {
			// Passes the score and category straight through and takes the same chcat string that
			// showLeaderboard uses.
			GameCenterClass.getInstance().submitScoreToCatagory(score,chcat);
		} catch (Exception e) {
			System.out.println("Exception: submitScoreToCatagory?? ");
			e.printStackTrace();
		}

	}
	
}
