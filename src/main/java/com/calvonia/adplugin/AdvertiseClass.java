/*
 * Bridges the HeyzapAds SDK to a game engine. A lazily created singleton holds the host Activity,
 * the bottom banner view and two flags. It registers SDK listeners for rewarded video, plain
 * video, interstitial and banner ads, and passes their events to private dispatchers that pick a
 * Cocos2d-x native call or a Unity callback interface by AdPlugIn.call_type. Call setMainActivity
 * first, then loadAD (starts the SDK and fetches rewarded video), then initBannerAndInterstitial;
 * with no Activity set, loadAD only prints a message and initBannerAndInterstitial does nothing.
 * Display work goes through AdPlugInCore.handle or runOnUiThread, not the caller's thread.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.heyzap.sdk.ads.VideoAd;
import com.calvonia.adplugincore.AdPlugInCore;

public class AdvertiseClass {
	
	private static AdvertiseClass instance = null;
	private Activity currentactivity = null;		//当前的活动
	private BannerAdView banneadview = null;		//显示Banner广告的view
	/**
	 * showBanner and hideBanner set this even before the banner exists, so a choice made while
	 * loading is still pending takes effect in onAdLoaded.
	 */
	private Boolean ifhide = false;					//是否隐藏横幅广告,在每次load的时候根据ifhide的值来确定是否显示
	private Boolean ifrewardcallbck = false;		//是否已经调用过了奖励的回调，每次视频的时候就将值重置
	
	//通过此函数得到本实例
	public static AdvertiseClass getInstance() {
		
		// Created on the first call; later calls return the same object, so the Activity and
		// banner state set earlier carry over.
		if( instance == null ) {
			
			instance = new AdvertiseClass();
		}

		return instance;
	}
	
	//隐藏或显示banner
	private void hideOrShowBanner(){
		
		// Applies the stored ifhide choice; the visibility change is handed to the UI thread with
		// runOnUiThread rather than made on the calling thread.
		if( ifhide == false ) {
			
			currentactivity.runOnUiThread( new Runnable(){
				@Override
				public void run() {
					
					banneadview.setVisibility(View.VISIBLE);
				}
			} );
		}
		else{
			
			currentactivity.runOnUiThread( new Runnable(){
				@Override
				public void run() {
					
					banneadview.setVisibility(View.GONE);
				}
			} );
		}
	}
	
	//设置主活动，一般是AppActivity
	public void setMainActivity( Activity activity ) { 
		
		currentactivity = activity;
	}
	
	//加载banner，激励视频，插屏广告，需要传入广告的参数，此函数必须在主线程调用！
	//必须先加载SDK才能开始初始化banner和插屏广告
	public void loadAD( String advertiseid ) {
		
		if( currentactivity == null ) {
			
			System.out.println("loadAD currentactivity == null ??\n");
		}
		else {
		
			// The SDK is started with the app id and Activity, and then the first rewarded video
			// is fetched.
			HeyzapAds.start( advertiseid, currentactivity );
			IncentivizedAd.fetch();
			
			// Rewarded-video status: audio start and finish and show and hide are passed to the
			// engine, while fetch results are only printed.
			IncentivizedAd.setOnStatusListener( new HeyzapAds.OnStatusListener() { 
				
				@Override
				public void onFailedToFetch(String tag) {
					
					System.out.println(" ========== onFailedToFetch ========= \n");
				}
				@Override
				public void onFailedToShow(String tag) {
					
				}
				@Override
				public void onAvailable(String tag) {

					System.out.println(" ======= onAvailable ========= \n");
				}
				@Override
				public void onAudioFinished() {
					
					AdvertiseClass.this.finishAudioCallback();
				}
				@Override
				public void onAudioStarted() {
					
					AdvertiseClass.this.startAudioCallback();
				}
				@Override
				public void onClick(String tag) {
					
					// Guards against a double reward. Example: onShow sets the flag to false,
					// onClick grants the reward and sets it to true, then onComplete sees true and
					// skips, so each showing yields at most one reward.
					if( ifrewardcallbck == false ) {
						
						AdvertiseClass.this.finishRewardCallback(tag);
						ifrewardcallbck = true;
					}
				}
				@Override
				public void onHide(String tag) {
					
					AdvertiseClass.this.hideAdCallback();
				}
				@Override
				public void onShow(String tag) {
					
					//还原激励视频的调用奖励回调的标志
					ifrewardcallbck = false;
					AdvertiseClass.this.showAdCallback();
				}
		
				});
			
			// onComplete grants the reward under the same once-per-showing guard; onIncomplete
			// reports the unfinished view and clears the guard.
			IncentivizedAd.setOnIncentiveResultListener( new HeyzapAds.OnIncentiveResultListener() {
				
				@Override
				public void onComplete(String tag) {

					if( ifrewardcallbck == false ) {
						
						AdvertiseClass.this.finishRewardCallback(tag);
						ifrewardcallbck = true;
					}
				}
				
				@Override
				public void onIncomplete(String tag) {
					
					AdvertiseClass.this.notFinishRewardCallback(tag);
					ifrewardcallbck = false;
				}
				
			});
		}
	}
	
	//初始化banner广告以及插屏广告，在onCreate函数中调用
	public void initBannerAndInterstitial() {
		
		if( currentactivity != null ) {

			//初始化强制在屏幕最低端的横幅的父view
			RelativeLayout parentlayput = new RelativeLayout( currentactivity.getApplicationContext() );
			// A full-screen RelativeLayout is added on top of the existing content through
			// addContentView, so the banner can be pinned to the bottom without changing the
			// game's own layout.
			RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
			
			//初始化横幅广告并和父view关联，并且设置其强制在屏幕低端
			banneadview = new BannerAdView(currentactivity);
			// The banner spans the full width and takes only its own height; ALIGN_PARENT_BOTTOM
			// pins it to the bottom edge of the overlay.
			RelativeLayout.LayoutParams layoutParamsBOTTOM = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParamsBOTTOM.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);    
			
			parentlayput.addView(banneadview, layoutParamsBOTTOM);  
			currentactivity.addContentView(parentlayput, parentLayputParams);
			banneadview.bringToFront();
			
			banneadview.setFocusable(true);
			banneadview.setClickable(true);
			
			//设置横幅广告的回调函数，加载成功后根据ifhide决定是否显示
			banneadview.setBannerListener( new HeyzapAds.BannerListener() {
				
				@Override
				public void onAdClicked(BannerAdView bannerView) {
					
				}
				
				@Override
				public void onAdError(BannerAdView bannerView, HeyzapAds.BannerError error) {
					
					System.out.println("AdvertiseClass load ad failed");
					Log.e("AdvertiseClass", "load ad failed");
				}
				
				@Override
				public void onAdLoaded(BannerAdView bannerView) {
					
					System.out.println("AdvertiseClass load ad success");
					Log.e("AdvertiseClass", "load ad success");

					// Once loaded, visibility follows the latest showBanner or hideBanner call, as
					// recorded in ifhide.
					AdvertiseClass.this.hideOrShowBanner();
				}
				
			});
			
			// Starts the banner request; onAdLoaded or onAdError then reports the outcome.
			banneadview.load();
			
			//请求一个插屏广告
			InterstitialAd.fetch();
			//请求一个视频
			VideoAd.fetch();
			
			// Plain video passes only audio start and finish to the engine; its show and hide are
			// not reported, unlike rewarded video and interstitial.
			VideoAd.setOnStatusListener( new HeyzapAds.OnStatusListener() {
				
				@Override
				public void onFailedToFetch(String tag) {

					System.out.println(" =====nvideo onFailedToFetch ===== \n");
				}
				
				@Override
				public void onFailedToShow(String tag) {
					
				}
				
				@Override
				public void onAudioFinished() {
					
					AdvertiseClass.this.finishAudioCallback();
				}
				
				@Override
				public void onAudioStarted() {
					
					AdvertiseClass.this.startAudioCallback();
				}
				
				@Override
				public void onAvailable(String tag) {
					
					System.out.println(" =====nvideo onAvailable ===== \n");
				}
				
				@Override
				public void onClick(String tag) {
					
				}
				
				@Override
				public void onHide(String tag) {
					
				}
				
				@Override
				public void onShow(String tag) {
				}
				
			});
			
			// Interstitial passes only show and hide to the engine; fetch, availability and click
			// events are ignored.
			InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
				
				@Override
				public void onFailedToFetch(String tag) {
					
					
				}
				
				@Override
				public void onFailedToShow(String tag) {
					
					
				}
				
				@Override
				public void onAvailable(String tag) {
					
					
				}

				@Override
				public void onAudioFinished() {
				}
				
				@Override
				public void onAudioStarted() {
				}
				
				@Override
				public void onClick(String tag) {
					
				}
				
				@Override
				public void onHide(String tag) {
					
					AdvertiseClass.this.hideAdCallback();
				}
				
				@Override
				public void onShow(String tag) {
					
					AdvertiseClass.this.showAdCallback();
				}
				
			});		
		}
	}
	
	//显示横幅广告
	public void showBanner( ) {
		
		// The flag is set even when the banner is not yet created, so a later onAdLoaded still
		// applies it.
		ifhide = false;
		
		if( banneadview != null && currentactivity != null ) {

			currentactivity.runOnUiThread( new Runnable(){
				@Override
				public void run() {
					
					banneadview.setVisibility(View.VISIBLE);
				}
			} );
		}
	}
	
	//隐藏横幅广告
	public void hideBanner( ) {
		
		ifhide = true;
		
		if( banneadview != null && currentactivity != null ) {

			currentactivity.runOnUiThread( new Runnable(){
				@Override
				public void run() {
					
					banneadview.setVisibility(View.GONE);
				}
			} );
		}
	}
	
	//移除横幅广告
	public void removeBanner( ) {
		
		// Removal runs on the UI thread: the banner is detached from its overlay parent,
		// destroyed, and the field set to null, so showBanner and hideBanner skip it afterwards.
		if( banneadview != null && currentactivity != null ) {

			currentactivity.runOnUiThread( new Runnable(){
				@Override
				public void run() {
					
					ViewGroup parent = (ViewGroup) banneadview.getParent();
					
					parent.removeView(banneadview);
					banneadview.destroy();
					banneadview = null;
				}
			} );
		}	
	}
	
	//显示出插屏广告
	public void showBigAd( ) {
		
		// Display is posted through AdPlugInCore.handle; currentactivity is read when the runnable
		// runs, not when it is posted.
		AdPlugInCore.handle.post( new Runnable(){
			@Override
			public void run() {
				
				InterstitialAd.display(currentactivity);
			}	
		} );
	}
	
	//隐藏插屏广告
	public void hideBigAd( ) {
		
		
	}
	
	//请求一个激励视频
	public void fetchIncentivizedVideo() {
		
		IncentivizedAd.fetch();
	}
	
	//返回是否成功请求到了一个激励视频
	public Boolean ifSucFetchIncentivizedVideo() {
		
		// Asks the SDK directly each time; no availability is cached in this class.
		return IncentivizedAd.isAvailable();
	}
	
	//显示激励视频
	public void showIncentivizedVideo() {
		
		AdPlugInCore.handle.post( new Runnable(){
			@Override
			public void run() {
				
				IncentivizedAd.display(currentactivity);
			}	
		} );
	}
	
	//请求一个普通视频
	public void fetchNormalVideo() {
		
		// Unlike fetchIncentivizedVideo, which fetches on the caller's thread, the plain-video
		// fetch is posted through AdPlugInCore.handle.
		AdPlugInCore.handle.post( new Runnable(){
			@Override
			public void run() {
				
				VideoAd.fetch();
			}	
		} );
	}
	
	//返回是否成功请求到了一个普通视频
	public Boolean ifSucFetchNormalVideo() {
		
		return VideoAd.isAvailable();
	}
	
	//显示普通视频
	public void showNormalVideo() {
		
		AdPlugInCore.handle.post( new Runnable(){
			@Override
			public void run() {
				
				VideoAd.display(currentactivity);
			}	
		} );
	}
	
	//显示广告测试活动
	public void showTestActivity() {
		
		HeyzapAds.startTestActivity(currentactivity);
	}

	
	//开始播放音乐的Callback，根据需要自动转化为对应的回调
	private void startAudioCallback( ){
		
		// Cocos2d-x gets a native call and AdPlugIn.ifAudioOn is set to true. Unity gets the
		// registered interface method if one is set, otherwise only a log line. Any other call
		// type is only logged. The dispatchers below follow the same three-way split.
		if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX ){
			
			AdPlugIn.nativeStartAudio();
			AdPlugIn.ifAudioOn = true;
		}else if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY ){
			
			if( AdPlugIn.callbackinterfaceforunity != null )
				AdPlugIn.callbackinterfaceforunity.onStartAudioListener();
			else
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null" );
		}else{
			
			Log.e("AdvertiseClass", "NO CALL TYPE" );
		}
	}
	
	//停止播放音乐的Callback，根据需要自动转化为对应的回调
	private void finishAudioCallback( ){
		
		// Same split as startAudioCallback, but ifAudioOn is set to false for Cocos2d-x.
		if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX ){
			
			AdPlugIn.nativeFinishAudio();
			AdPlugIn.ifAudioOn = false;
		}else if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY ){

			if( AdPlugIn.callbackinterfaceforunity != null )
				AdPlugIn.callbackinterfaceforunity.onFinishAudioListener();
			else
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null" );
		}else{
			
			Log.e("AdvertiseClass", "NO CALL TYPE" );
		}
	}
	
	//显示广告的Callback，根据需要自动转化为对应的回调
	private void showAdCallback( ){
		
		if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX ){
			
			AdPlugIn.nativeShowAd();
		}else if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY ){
			
			if( AdPlugIn.callbackinterfaceforunity != null )
				AdPlugIn.callbackinterfaceforunity.onShowAdListener();
			else
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null" );
		}else{
			
			Log.e("AdvertiseClass", "NO CALL TYPE" );
		}
	}
	
	//隐藏广告的Callback，根据需要自动转化为对应的回调
	private void hideAdCallback( ){
		
		if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX ){
			
			AdPlugIn.nativeHideAd();
		}else if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY ){
			
			if( AdPlugIn.callbackinterfaceforunity != null )
				AdPlugIn.callbackinterfaceforunity.onHideAdListener();
			else
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null" );
		}else{
			
			Log.e("AdvertiseClass", "NO CALL TYPE" );
		}
	}
	

	//完全看完视频的奖励Callback，根据需要自动转化为对应的回调
	private void finishRewardCallback( String tag ){
		
		// The SDK tag is passed unchanged to either engine.
		if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX ){
			
			AdPlugIn.nativeFinishReward(tag);		
		}else if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY ){

			if( AdPlugIn.callbackinterfaceforunity != null )
				AdPlugIn.callbackinterfaceforunity.onFinishRewardListener(tag);
			else
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null" );
		}else{
			
			Log.e("AdvertiseClass", "NO CALL TYPE" );
		}
	}
	
	//没有完全看完视频的奖励Callback，根据需要自动转化为对应的回调
	private void notFinishRewardCallback( String tag ){
		
		if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX ){
	
			AdPlugIn.nativeNotFinishReward(tag);
		}else if( AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY ){

			if( AdPlugIn.callbackinterfaceforunity != null )
				AdPlugIn.callbackinterfaceforunity.onNotFinishRewardListener(tag);
			else
				Log.e("AdvertiseClass unity", "AdPlugIn.callbackinterfaceforunity == null" );
		}else{
			
			Log.e("AdvertiseClass", "NO CALL TYPE" );
		}
	}
	
}
