/*
 * Shows the promotion banner full-screen. onCreate reads the temporary image path and the target
 * package from the intent extras, then fits the image inside 90% of the screen with its aspect
 * ratio kept and centres it. Close and validate buttons, each an eighth of the banner width, sit
 * on the banner's lower-left and lower-right corners. openStore and closePromotion are static
 * helpers that receive the activity, end it and notify AdPlugInCore's callback when one is set.
 * finish deletes the temporary image, so the file lasts only as long as this screen.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvonia.adplugincore.AdPlugInCore;
import com.calvonia.adplugincore.ResourceLookup;

import java.io.File;
import java.util.List;

public class PromotionActivity extends Activity {
	private String imagePath;
	String targetPackage;

	// Opens the store page of the promoted app, preferring Google Play; falls back to the browser
	static void openStore(PromotionActivity activity) {
		String packageName = activity.targetPackage;
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + packageName));
			PackageManager pm = activity.getApplicationContext().getPackageManager();
			Intent marketMainIntent = new Intent();
			marketMainIntent.setAction(Intent.ACTION_MAIN);
			marketMainIntent.addCategory(Intent.CATEGORY_APP_MARKET);
			List<ResolveInfo> handlers = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
			if (handlers.size() > 0)
			{
				ResolveInfo chosen = null;
				for (int i = 0; i < handlers.size(); i++)
				{
					String handlerPackage = handlers.get(i).activityInfo.applicationInfo.packageName;
					if (handlerPackage.equals("com.google.market") || handlerPackage.equals("com.android.vending"))
					{
						chosen = handlers.get(i);
						break;
					}
				}
				if (chosen == null)
					chosen = handlers.get(0);
				// Setting the class name makes the intent explicit, so the chosen store opens
				// directly with no chooser.
				intent.setClassName(chosen.activityInfo.applicationInfo.packageName, chosen.activityInfo.name);
				activity.startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
			intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
			activity.startActivity(intent);
		}
		// Runs after either branch, so the promotion closes even when no store page was opened.
		activity.finish();
		if(AdPlugInCore.callbackinterface != null){
		  AdPlugInCore.callbackinterface.onPushAdClickListener();
		}
	}

	static void closePromotion(PromotionActivity activity) {
		activity.finish();
		// The exit animation is looked up by name in the host package at runtime; 0 means no enter
		// animation for the screen underneath.
		activity.overridePendingTransition(0, ResourceLookup.getResourceId(activity.getApplicationContext().getPackageName(), "anim", "fade_out"));
		if(AdPlugInCore.callbackinterface != null){
		  AdPlugInCore.callbackinterface.onPushAdCloseListener();
		}
	}

	@Override
	public void finish() {
		// Deletes the temporary image whichever path ends the screen: openStore, closePromotion or
		// Back, since the default back handling calls finish.
		new File(imagePath).delete();
		super.finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), "layout", "promotion"));
		imagePath  = getIntent().getStringExtra("com.calvonia.EXTRA_TMP_IMAGE_PATH");
		targetPackage = getIntent().getStringExtra("com.calvonia.EXTRA_PACKAGE_NAME");
		assert (imagePath!=null && targetPackage!=null);
		ImageView img = (ImageView) findViewById(ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), "id", "banner_image"));
		WindowManager windowManager=  this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// The banner box starts at 90% of each screen dimension; for example, a 720x1280 screen
		// gives 648x1152.
		int frameWidth = (int)(screenWidth*0.9);
		int frameHeight = (int)(screenHeight*0.9);
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
	    // If the file cannot be decoded, the banner keeps its layout size, and the buttons below
	    // still use the unscaled 90% box.
	    if (bitmap!=null)
	    {
	    	img.setImageBitmap(bitmap);
	    	
	    	// Fits the image inside the box: a 600x300 bitmap in 648x1152 needs a height of
	    	// 648*300/600=324, which is below 1152, so the box becomes 648x324. A taller bitmap
	    	// shrinks the width instead.
	    	if ((float)frameWidth * bitmap.getHeight() / bitmap.getWidth() < frameHeight)
	    		frameHeight = (int)((float)frameWidth * bitmap.getHeight() / bitmap.getWidth());
	    	else
	    		frameWidth = (int)((float)frameHeight * bitmap.getWidth() / bitmap.getHeight());
	    	    	
	    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(frameWidth,frameHeight);
	        lp.gravity=Gravity.TOP;
	        // Top gravity plus equal margins centres the banner; 648x324 on 720x1280 gives a left
	        // margin of 36 and a top margin of 478.
	        lp.leftMargin=(screenWidth-frameWidth)/2;
	        lp.topMargin=(screenHeight-frameHeight)/2;
	        img.setLayoutParams(lp);
	    }
        img.setOnClickListener(new ImageClickListener(this));
        
        ImageView img2 = (ImageView) findViewById(ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), "id", "closeBtn"));
	    // Square button one eighth of the banner width, 81 px for 648. Bottom gravity with a
	    // bottom margin equal to the top gap puts it on the banner's lower edge: 1280-478=802,
	    // which is the banner's bottom.
	    FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(frameWidth/8,frameWidth/8);
	    lp2.gravity=Gravity.BOTTOM;
	    lp2.leftMargin=(screenWidth-frameWidth)/2;
	    lp2.bottomMargin=(screenHeight-frameHeight)/2;
	    img2.setLayoutParams(lp2);
	    img2.setOnClickListener(new CloseClickListener(this));
	    
	    ImageView img3 = (ImageView) findViewById(ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), "id", "validateBtn"));
	    FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(frameWidth/8,frameWidth/8);
	    // Mirrors the close button on the banner's right edge, using a right margin equal to the
	    // left gap.
	    lp3.gravity=Gravity.BOTTOM|Gravity.RIGHT;
	    lp3.rightMargin=(screenWidth-frameWidth)/2;
	    lp3.bottomMargin=(screenHeight-frameHeight)/2;
	    img3.setLayoutParams(lp3);
	    img3.setOnClickListener(new ValidateClickListener(this));
	    
	}
	@Override
	public void onBackPressed() {
		// The default handling finishes the activity, which also deletes the image, before the
		// fade-out and close notification.
		super.onBackPressed();
		overridePendingTransition(0, ResourceLookup.getResourceId(this.getApplicationContext().getPackageName(), "anim", "fade_out"));
		if(AdPlugInCore.callbackinterface != null){
		  AdPlugInCore.callbackinterface.onPushAdCloseListener();
		}
	}
}
