/*
 * Holds one campaign read from the feed: its id, the advertised app's package, the image location
 * handed to the downloader, the maximum number of displays, the displays made so far and a rotate
 * flag. The parser fills it through the setters, the store restores and persists displayCount, and
 * the manager compares count with limit and checks rotate when it chooses what to show.
 */
package com.calvonia.promotion;

public final class Campaign {
	private String id;
	 private String packageName;
	 private String image;
	 private int displayLimit;
	 private int displayCount;
	 /**
	  * The manager compares this with 1 on the last campaign in the list; that value makes it
	  * reset every display count and wrap round.
	  */
	 private int rotate;
	public Campaign(CampaignStore s) {
		
		store = s;
		
	}
	 final CampaignStore store;
	 
	public final int getRotate() {
		return rotate;
	}
	public final void setRotate(int rotate) {
		this.rotate = rotate;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final String getId() {
		return id;
	}
	public final void setDisplayLimit(int displayLimit) {
		this.displayLimit = displayLimit;
	}
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public final String getPackageName() {
		return packageName;
	}
	public final void setDisplayCount(int displayCount) {
		this.displayCount = displayCount;
	}
	public final void setImage(String image) {
		this.image = image;
	}
	public final String getImage() {
		return image;
	}
	public final int getDisplayLimit() {
		return displayLimit;
	}
	public final int getDisplayCount() {
		return displayCount;
	}
}
