package com.calvonia.adplugin;

/**
 * A product's store details, filled from its SkuDetails when the inventory is queried.
 */
public class InventoryInfo {
	
	public String sku_name = null;
	public String sku_price = null;
	public String sku_currencycode = null;
	/**
	 * Stays 0, and the strings null, until the product's details are read.
	 */
	public int sku_priceIncents = 0;
}
