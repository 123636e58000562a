package com.calvonia.promotion;

import java.io.File;

final class ImageDownloadTask implements Runnable {

	final ImageDownloader downloader;

	ImageDownloadTask(ImageDownloader downloader) {
		
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		
		// Serves the image from the cache, which isCached first fills from the URL; a failed
		// download is reported as a failure.
		if (downloader.isCached(downloader.url))
		{
				File file = PromotionFileUtils.getFile(downloader.context.get(),downloader.url);
				
				// A zero-length cached file counts as a failed download.
				if (file.length()>0)
					downloader.callback.onDownloaded(downloader.url, file.getAbsolutePath());
				else
					downloader.callback.onFailed(); 
		}
		else
			downloader.callback.onFailed(); 
		
	}

}
