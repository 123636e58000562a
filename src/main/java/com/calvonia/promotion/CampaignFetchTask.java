/*
 * Background job that gets the campaign XML through CampaignFetcher.fetchXml and parses it into a
 * store. On success it saves the campaigns to preferences through the fetcher's activity and then
 * passes the store to the callback. A null XML or a null parse result goes to onFetchFailed
 * instead.
 */
package com.calvonia.promotion;

final class CampaignFetchTask implements Runnable {

	final CampaignFetcher fetcher;

	CampaignFetchTask(CampaignFetcher fetcher) {

		this.fetcher = fetcher;
	}

	@Override
	public final void run() {

		String xml = CampaignFetcher.fetchXml(fetcher,
				fetcher.url);
		
		if (xml != null) {
			
			CampaignParser parser = new CampaignParser(xml);
			CampaignStore store = parser.parseCampaigns();
			if (store != null) {

				store.saveCampaigns(fetcher.activityRef.get());
				fetcher.callback.onCampaignsFetched(
						store);
			} else {
				fetcher.callback.onFetchFailed();
			}

		} else {

			fetcher.callback.onFetchFailed();

		}

	}

}
