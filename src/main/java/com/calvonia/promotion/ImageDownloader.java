package com.calvonia.promotion;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Brings a campaign image into its cache file off the UI thread; ImageDownloadTask serves it.
 */
final class ImageDownloader {

	/**
	 * A thread of its own, apart from the campaign fetcher's, so images queue one at a time.
	 */
	static final ExecutorService executor = Executors.newSingleThreadExecutor();

	final String url;
	final WeakReference<Context> context;
	final ImageDownloadCallback callback;

	ImageDownloader(Context context, String url, ImageDownloadCallback callback) {

		this.context = new WeakReference<Context>(context);
		this.url = url;
		this.callback = callback;
	}

	// True once the image is in its cache file, downloading it there first when it is missing;
	// a failed download leaves no file behind.
	final boolean isCached(String url) {

		Context ctx = context.get();
		// The context has been collected, so there is nowhere to cache; counted as not cached.
		if (ctx == null)
			return false;
		File file = PromotionFileUtils.getFile(ctx, url);
		// length() is 0 for a missing file, so only a non-empty file counts as cached.
		if (file.length() > 0)
			return true;
		boolean downloaded = false;
		try {
			OutputStream out = new FileOutputStream(file);
			downloaded = CampaignFetcher.download(url, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Deleting the file on failure stops a partial download from passing the length check next
		// time.
		if (!downloaded)
			file.delete();
		return downloaded;
	}
}
