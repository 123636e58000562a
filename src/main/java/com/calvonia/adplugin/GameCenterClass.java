/*
 * Connects the game to Google Play Games leaderboards and achievements through a GameHelper held
 * by a singleton. init must run first: it builds the helper and registers a sign-in listener. The
 * Activity must then forward its start, stop and activity-result events to the matching methods.
 * Opening a leaderboard while signed out stores the requested board and starts sign-in, and the
 * listener opens that board once sign-in succeeds; score submission and achievements need an
 * existing sign-in.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.example.games.basegameutils.GameHelper;

public class GameCenterClass {
	
	private static GameCenterClass instance = null;			//实例指针
	private Activity currentactivity = null;				//当前的活动
	private GameHelper helper = null;						//登录游戏中心的游戏助手
	private boolean ifresigned = false;						//是否是点击排行榜而重新登录
	private String chleaderboard = "";						//要显示的排行榜
	
	private final String getString(int resId) {
		return currentactivity.getResources().getString(resId);
	}
	
	//获得实例指针
	public static GameCenterClass getInstance( ) {
	
		if( instance==null ){
		
			instance = new GameCenterClass();
		}
		return instance;
	}
	
	//初始化游戏中心
	public void init( Activity activity ) {
	
		currentactivity = activity;
		
		//初始化游戏助手(客户端类型标志为1)
		helper = new GameHelper(currentactivity, 1);
		
		//设置游戏助手回调方法
		GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
	        @Override
	        public void onSignInSucceeded() {
	        	
	        	System.out.println("<=============>onSignInSucceeded");
	        	
	        	// Only showLeaderboard sets ifresigned, and only when signed out, so an ordinary
	        	// sign-in opens nothing; the flag is cleared after the stored board opens so the
	        	// next sign-in does not reopen it.
	        	if( ifresigned==true ) {

	                currentactivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(helper.getApiClient(),chleaderboard), 9002);
	                ifresigned = false;      		
	        	}
	        }
	        @Override
	        public void onSignInFailed() {
	        	
	        	System.out.println("<============>onSignInFailed");
	        	
	            // A failed sign-in drops the pending leaderboard request.
	            ifresigned = false;
	        }
	    };
	    
	    helper.setup(listener);
	    // Automatic sign-in attempts are capped at zero; sign-in starts from
	    // beginUserInitiatedSignIn in authenticateLocalPlayer.
	    helper.setMaxAutoSignInAttempts(0);
	}
	
	//认证
	public void authenticateLocalPlayer( ){
		
		currentactivity.runOnUiThread( new Runnable() {
			
			@Override
			public void run() {

				helper.beginUserInitiatedSignIn();
			}
		});
	}
	
	//活动start事件
	public void onGameCenterStart(){
		
		helper.onStart(currentactivity);
	}
	
	//活动stop事件
	public void onGameCenterStop(){
		
		// Forwards stop to the helper, then disconnects its API client explicitly.
		helper.onStop();
		helper.disconnect();
	}
	
	//处理回调
	public void onActivityResult(int request, int response, Intent data){
		
		// Every result, including those for request code 9002 used to open leaderboards and
		// achievements, goes to the helper unchanged.
		helper.onActivityResult(request, response, data);
	}
	
	
	//向排行榜提交新的分数，未登录时不提交
	public void submitScoreToCatagory( final int score, final String chcat ) {
		
		System.out.println("<---:"+chcat+":"+score );
		
		currentactivity.runOnUiThread( new Runnable(){
			@Override
			public void run() {
				
				// The sign-in check runs inside the posted runnable, so a score submitted while
				// signed out is dropped, not queued.
				if( helper.isSignedIn() ){
			
					Games.Leaderboards.submitScore(helper.getApiClient(), chcat,score);			
				}
			
			}	
		} );
	}
	
	//显示排行榜活动
	public void showLeaderboard( final String chcat ) { 
		
		System.out.println("<***************>showLeaderboard"+chcat);
		if( helper.isSignedIn() ){

	        //显示排行榜
			currentactivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(helper.getApiClient(),chcat), 9002);
		}
		else{
	
			//在重新登录时记住显示的排行榜
			chleaderboard = chcat;
			ifresigned = true;
			
			//重新登录尝试
			authenticateLocalPlayer();
		}
	}
	
	//进入游戏中心主场景活动
	public void showGameCenter( ) {
		
	}
	
	//进入成就活动
	public void showAchievements( ) {
		
		if( helper.isSignedIn() ){

			currentactivity.startActivityForResult(Games.Achievements.getAchievementsIntent(helper.getApiClient()), 9002);
		}
		else{
	
			currentactivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {

					// Signed-out players get a dialog with the achievements_not_available string
					// instead of a sign-in attempt; getString reads resources through
					// currentactivity, so init must have run.
					BaseGameUtils.makeSimpleDialog(currentactivity, getString(R.string.achievements_not_available)).show();
				}	
				} );
		}		
	}
}
