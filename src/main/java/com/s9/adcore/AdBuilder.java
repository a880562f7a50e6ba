/*
 * Builds an ad from four string settings: createAd returns null unless source, adUnitId, placement
 * and type are all non-empty and adUnitId is not "0".
 */
package com.s9.adcore;

import android.text.TextUtils;

public final class AdBuilder {
	String adUnitId;
	String source;
	String placement;
	String type;

	protected AdBuilder() {
		
	}
	
	final BaseAd createAd(){
		BaseAd ad = null;
		if(!TextUtils.isEmpty(source) && !TextUtils.isEmpty(adUnitId) && 
			!TextUtils.isEmpty(placement) && !TextUtils.isEmpty(type) &&
			!TextUtils.equals(adUnitId, "0")){
			// Any source other than "admob" gets a FacebookAd, including unknown sources.
			if(TextUtils.equals(source, "admob")){
				ad = new NoOpAd();
			}else{
				ad = new FacebookAd();
			}
			// Copies all four settings into the new ad, replacing BaseAd's defaults.
			ad.adUnitId = this.adUnitId;
			ad.source = this.source;
			ad.placement = this.placement;
			ad.type = this.type;
		}
		
		return ad;
	}
	

	
}
