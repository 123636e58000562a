/*
 * Wraps an in-app billing helper as a single shared object. It tracks product prices and purchases
 * and reports each result either to a Cocos2d-x native bridge or to a Unity callback interface,
 * chosen by AdPlugIn.call_type. init must run first: it creates the helper and starts setup, and
 * only a successful setup lets getAllProductsInfo and purchase do anything. Those two share the
 * ifstartAsync flag, so only one query or purchase flow starts at a time; the listeners clear it
 * when the helper answers. Items not declared non-consumable are consumed after a query or
 * purchase, and the consume listener then reports them as bought.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.utils.IabHelper;
import com.utils.IabResult;
import com.utils.Inventory;
import com.utils.Purchase;
import com.utils.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class IAPClass {
	
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static IAPClass instance = null;
	/**
	 * Keyed by SKU; holds the copies made by addPurchase2Map after a successful consumption or a
	 * successful non-consumable purchase.
	 */
	public Map<String,Purchase>item2purchasemap = new HashMap<String,Purchase>();
	/**
	 * Keyed by SKU; getAllProductsInfo creates blank entries and got_inventory_listener fills in
	 * price and currency.
	 */
	public Map<String,InventoryInfo>inventorymap = new HashMap<String,InventoryInfo>();
	/**
	 * Used as a set of non-consumable SKUs: key and value are the same string, and only
	 * containsKey is read.
	 */
	private Map<String,String>nocosumemap = new HashMap<String,String>();
	
	/**
	 * Set to true only when setup reports success; until then purchase and getAllProductsInfo
	 * return without doing anything.
	 */
	private boolean iap_network_conn = false;
	private Activity currentactivity = null;
	private IabHelper iaphelper = null;
	/**
	 * True while a query or purchase flow is running. The listeners reset it, and any new request
	 * made meanwhile is dropped silently.
	 */
	private boolean ifstartAsync = false;
	/**
	 * Used by purchase_finished_listener to name the product when a failure arrives without a
	 * Purchase object.
	 */
	private String pendingsku = null;

	private String base64EncodedPublicKey= "YOUR_BASE64_ENCODED_PUBLIC_KEY"; 
	/**
	 * Request code handed to launchPurchaseFlow; the activity result carrying it must reach
	 * handleActivityResult.
	 */
	private int RC_REQUEST = 10001; 
	private String payload = "YOUR_DEVELOPER_PAYLOAD"; 
	
	/**
	 * Returns true only when the purchase carries a non-null payload equal to the one sent with
	 * launchPurchaseFlow.
	 */
	private boolean verifyDeveloperPayload(Purchase purchase) { 
	   
		String remoteload=purchase.getDeveloperPayload();
		if(remoteload != null && remoteload.equals(payload))
		{	
			return true;
		}
		else
		{
	       return false; 
		}
	} 
	
	public static IAPClass getInstance() {
        if(instance == null) {
            instance = new IAPClass();
         }
        return instance;
    }
	
    public IAPClass()
    {
	     
    }
    public void init(Activity activity)
    {
    	currentactivity=activity;
    	// The listener below checks iaphelper for null before it sets the connection flag.
    	iaphelper = new IabHelper(currentactivity, base64EncodedPublicKey);
    	iaphelper.enableDebugLogging(true);
    	iaphelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
    	{
			   public void onIabSetupFinished(IabResult result) 
			   {
				   if (result.isSuccess()) {
			            if (iaphelper == null)
			                return;

			            iap_network_conn = true;
			            System.out.println("-------------------------" + result.getMessage());
			        }
			   }
			});
    }
    
    /**
     * Replaces the whole set. Only the first noconiapcount names are read, and a count larger than
     * the array throws ArrayIndexOutOfBoundsException.
     */
    public void declareNoneConsumbleProducts(String[] noconiapnames, int noconiapcount)
    {
    	nocosumemap.clear();
    	for (int jj=0; jj<noconiapcount; ++jj)
		{
			nocosumemap.put(noconiapnames[jj], noconiapnames[jj]);
		}
    }
    
    /**
     * Resets inventorymap to one blank entry per requested name, then starts the query on the UI
     * thread. Names missing from this list get no price, and their purchases report an INVALID
     * currency.
     */
    public void getAllProductsInfo(String[] iapnames, int iapcount){
    	if(iaphelper!=null&&iap_network_conn&&!ifstartAsync){
    		ifstartAsync=true;
    		inventorymap.clear();
    		for (int jj=0; jj<iapcount; ++jj){	
    			InventoryInfo tmpinven = new InventoryInfo();
    			tmpinven.sku_name = iapnames[jj];
    			inventorymap.put(tmpinven.sku_name, tmpinven);
    		}
    		currentactivity.runOnUiThread(new getAllProductsInfoRunnable(iapnames,iapcount));  		
        }
    }
    
    /**
     * Copies the requested names into a list and starts the asynchronous query, whose result goes
     * to got_inventory_listener.
     */
    public class getAllProductsInfoRunnable implements Runnable
	{
    	private String[] iapnames;
    	private int iapcount;
    	public getAllProductsInfoRunnable(String[] iap_names, int count )
    	{
    		iapnames = iap_names;
    		iapcount = count;
    	}

		@Override	
		public void run() 
		{			
			ArrayList<String> skuList = new ArrayList<String>();
			for (int jj=0;jj<iapcount; ++jj)
			{
				skuList.add(iapnames[jj]);
			}		
	    	if(iaphelper!=null) iaphelper.queryInventoryAsync(true, skuList, got_inventory_listener);
		}			
	};
    
    /**
     * Type 0 adds the SKU to the non-consumable set before launching; any other type leaves the
     * set unchanged, so that SKU is treated as consumable unless declared earlier.
     */
    public void purchase(final String objid, int type){
    	if(iaphelper!=null&&iap_network_conn&&!ifstartAsync){
    		if(type==0) nocosumemap.put(objid, objid);
    		pendingsku = objid;
    		ifstartAsync=true;
    		iaphelper.launchPurchaseFlow(currentactivity, objid, RC_REQUEST, purchase_finished_listener, payload);		
        }	
    }
    
    /**
     * Uses iaphelper without a null check, so init must have run first.
     */
    public void handleActivityResult(int request, int response, Intent data) {
    	iaphelper.handleActivityResult(request, response, data);
    }
    
    /**
     * Builds a new Purchase from the original JSON and signature; if parsing throws JSONException,
     * the stack trace is printed and nothing is stored.
     */
    private void addPurchase2Map(final Purchase purchase){
    	try{
    		Purchase tmppurchase= new Purchase(purchase.getItemType(),purchase.getOriginalJson(),purchase.getSignature());
    		item2purchasemap.put(purchase.getSku(), tmppurchase);
    	}
    	catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends the purchase result to the bridge chosen by AdPlugIn.call_type; if no bridge matches,
     * or the Unity interface is null, the result is only logged.
     */
    private void purchaseCallback (String nameid,Boolean ifsuccess,String currencycode,String receipt,String signature)
    {
		if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX)
		{
			 AdPlugIn.nativePurchaseID(nameid,ifsuccess);
		}
		else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY)
		{
			if(AdPlugIn.callbackinterfaceforunity!=null)
			{
				 AdPlugIn.callbackinterfaceforunity.onPurchaseIDListener(nameid,ifsuccess, currencycode, receipt,signature);
			}
			else
			{
				Log.e("IAPCLASS unity","AdPlugIn.callbackinterfaceforunity == null");
			}
		}
		else
		{
			Log.e("IAPCLASS","NO CALL TYPE");
		}
    }
    
    /**
     * Sends price results the same way purchaseCallback does; it takes no currency code or
     * receipt.
     */
    private void  getProductPriceCallback(String ret_purchaseid, String currencyshortname, String productprice, boolean ifgetproduct_success)
    {
    	if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX)
		{
    		AdPlugIn.nativeGetProductPrice(ret_purchaseid, currencyshortname, productprice, ifgetproduct_success);
		}
		else if(AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY)
		{
			if(AdPlugIn.callbackinterfaceforunity!=null)
			{
	    		AdPlugIn.callbackinterfaceforunity.onGetProductPriceListener(ret_purchaseid, currencyshortname, productprice, ifgetproduct_success);
			}
			else
			{
				Log.e("IAPCLASS unity","AdPlugIn.callbackinterfaceforunity == null");
			}
		}
		else
		{
			Log.e("IAPCLASS","NO CALL TYPE");
		}
    }
    
    /**
     * A failed query sends one INVALID price callback. A successful one sends one callback for
     * each entry in inventorymap.
     */
    IabHelper.QueryInventoryFinishedListener got_inventory_listener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			ifstartAsync=false;
			if (iaphelper == null)return;
			if(result.isFailure()){
				System.out.println("----- onQueryInventoryFinished::" + result.getMessage());
				getProductPriceCallback("INVALID", "INVALID", "INVALID",false);
			}
			else if (result.isSuccess()) {
				
				Iterator<Map.Entry<String, InventoryInfo>> iter = inventorymap.entrySet().iterator();
		        while (iter.hasNext()) {
		            Map.Entry<String, InventoryInfo> entry = iter.next();
		            String key = entry.getKey();
		            
		            SkuDetails tmpsd = inventory.getSkuDetails(key);
		            // An SKU without details gets an INVALID callback, keeps blank fields and is
		            // neither consumed nor reported as owned.
		            if(tmpsd == null)
		            {
		            	System.out.println("<=======> Can't get SkuDetails products");
						getProductPriceCallback("INVALID", "INVALID", "INVALID",false);
		            	continue;
		            }
		            
		            String strprice = tmpsd.getPrice();
		            
		            InventoryInfo invenval = entry.getValue();		            
		            invenval.sku_price=strprice;
		            invenval.sku_currencycode=tmpsd.getCurrencyCode();
		            invenval.sku_priceIncents=tmpsd.getPriceInCents();
					System.out.println("<=======> getProductPriceCallback::::"+key+"::::"+strprice);
					// Passes an empty currency short name; the currency code is kept only in
					// inventorymap.
					getProductPriceCallback(key, "", strprice,true);
								
					// Consumable items still owned are consumed; non-consumables are reported as owned
					Purchase purchase = inventory.getPurchase(key);
					if(!nocosumemap.containsKey(key))
					{
						// A consumable still owned is consumed here, and consume_finished_listener
						// then reports it as a successful purchase.
						if(purchase != null) iaphelper.consumeAsync(inventory.getPurchase(key), consume_finished_listener);
					}
					else
					{		
						if(purchase != null)purchaseCallback(key, true, invenval.sku_currencycode,purchase.getOriginalJson(), purchase.getSignature());
					}
		        }
				
				
				
		    }
		}
	};
	
	/**
	 * A failed consumption sends no callback at all.
	 */
	IabHelper.OnConsumeFinishedListener consume_finished_listener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			ifstartAsync=false;	
			
			if (iaphelper == null)return;
			if(result.isSuccess()){							
				addPurchase2Map(purchase);	
				
				// The currency comes from the last price query, or is "INVALID" if that SKU was
				// never queried.
				InventoryInfo tmpii =inventorymap.get(purchase.getSku());
				if(tmpii!=null){
					purchaseCallback(purchase.getSku(), true, tmpii.sku_currencycode,purchase.getOriginalJson(), purchase.getSignature());
				}
				else{
					purchaseCallback(purchase.getSku(), true, "INVALID",purchase.getOriginalJson(), purchase.getSignature());
				}
				
			}
		}
	};
	
	IabHelper.OnIabPurchaseFinishedListener purchase_finished_listener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        	ifstartAsync=false;
			
        	if (iaphelper == null) 
        		return;
            if(result.isFailure()) {
            	
            	// Response 7: item already owned
            	if(result.getResponse()==7){          		
            		if(purchase!=null){
            			InventoryInfo tmpii =inventorymap.get(purchase.getSku());
    					if(tmpii!=null){
    						purchaseCallback(purchase.getSku(), true, tmpii.sku_currencycode,purchase.getOriginalJson(), purchase.getSignature());
    					}
    					else{
    						purchaseCallback(purchase.getSku(), true, "INVALID",purchase.getOriginalJson(), purchase.getSignature());
    					}
            		}
                	else if(pendingsku!=null&&nocosumemap.containsKey(pendingsku)){
                		purchaseCallback(pendingsku, true, "INVALID","INVALID", "INVALID");
                	}
            	}
            	else{
            		// Every other failure is reported with success set to false.
            		if(purchase!=null){
    					InventoryInfo tmpii =inventorymap.get(purchase.getSku());
    					if(tmpii!=null){
    						purchaseCallback(purchase.getSku(), false, tmpii.sku_currencycode,purchase.getOriginalJson(), purchase.getSignature());
    					}
    					else{
    						purchaseCallback(purchase.getSku(), false, "INVALID",purchase.getOriginalJson(), purchase.getSignature());
    					}
            		}
                	else if(pendingsku!=null){
                		purchaseCallback(pendingsku, false, "INVALID","INVALID", "INVALID");
                	}
            	}            	
            }
            else{   
            	// A success whose Purchase is null or whose payload does not match sends no
            	// callback.
            	if(purchase!=null&&verifyDeveloperPayload(purchase)){	
            		if(nocosumemap.containsKey(purchase.getSku())){
            			addPurchase2Map(purchase);	
            			
            			InventoryInfo tmpii =inventorymap.get(purchase.getSku());
    					if(tmpii!=null){
    						purchaseCallback(purchase.getSku(), true, tmpii.sku_currencycode,purchase.getOriginalJson(), purchase.getSignature());
    					}
    					else{
    						purchaseCallback(purchase.getSku(), true, "INVALID",purchase.getOriginalJson(), purchase.getSignature());
    					}
                	}
    				else{	
    					// Consumables are reported only once consume_finished_listener sees the
    					// consumption succeed.
    					iaphelper.consumeAsync(purchase, consume_finished_listener);
    				}
            	}
            }
        }
     };	
     

}
