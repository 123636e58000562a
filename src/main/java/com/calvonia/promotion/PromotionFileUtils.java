/*
 * Maps a campaign image URL to its file in the app's cache directory, and checks whether an app
 * package is installed.
 */
package com.calvonia.promotion;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

final class PromotionFileUtils {

	// The cache file that holds the image downloaded from this URL.
	static File getFile(Context context, String url) {

		// The name holds only the URL's hash in hex, so two URLs with equal hashes share one cache
		// file.
		return new File(context.getCacheDir(), "promotion-" + Integer.toHexString(url.hashCode()));
	}

	static boolean isPackageInstalled(Context context, String packageName) {

		// getPackageInfo throws NameNotFoundException for a package that is not installed, and
		// that is returned as false.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
