/*
 * Map overlay holding one marker per added GeoObject. addOverlay appends to two parallel lists, so
 * a marker's index is also its GeoObject's index, and onTap relies on that to open DetailsActivity
 * with the object's bundle. populate() runs after each change so the ItemizedOverlay base class
 * re-reads size() and createItem().
 */
package mk.ukim.finki.etnc.cuk.overlays;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

import mk.ukim.finki.etnc.cuk.DetailsActivity;
import mk.ukim.finki.etnc.cuk.MyMapActivity;
import mk.ukim.finki.etnc.cuk.model.GeoObject;

public class MixOverlay extends ItemizedOverlay<OverlayItem> {
    
	private ArrayList<OverlayItem> overlayItems = new ArrayList<OverlayItem>();
	private ArrayList<GeoObject> geoObjects = new ArrayList<GeoObject>();
    public Context mContext;
    SharedPreferences prefs;
    String lang;
   
	public MixOverlay(MyMapActivity mixMap, Drawable marker) {
		// boundCenterBottom anchors the default marker's bottom centre at the point; each
		// DisasterOverlayItem sets its own marker bounds instead.
		super(boundCenterBottom(marker));
		mContext = mixMap;
		populate();
    }

	@Override
	protected OverlayItem createItem(int i) {
		return overlayItems.get(i);
	}

	@Override
	public int size() {
		return overlayItems.size();
	}
	
	@Override
	protected boolean onTap(int index) {
		
		 prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		 lang = prefs.getString("PREF_LANGUAGE", "en");
		
		Intent detailsIntent = new Intent(mContext, DetailsActivity.class);
		detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// This is the same index as the tapped marker, because both lists grow together in
		// addOverlay.
		GeoObject selectedObject = geoObjects.get(index);
		detailsIntent.putExtras(selectedObject.getBundle());
		
		mContext.startActivity(detailsIntent);

		return true;
	}
    
	/**
	 * Unlike onTap, this sends only the title and the point in microdegrees, not the object's full
	 * bundle.
	 */
	public boolean onSingleTapUpHelper(int index, OverlayItem item) {
		Intent detailsIntent = new Intent(mContext, DetailsActivity.class);
		detailsIntent.putExtra("Title", overlayItems.get(index).getTitle());
		detailsIntent.putExtra("LatE6", overlayItems.get(index).getPoint().getLatitudeE6());
		detailsIntent.putExtra("LonE6", overlayItems.get(index).getPoint().getLongitudeE6());
		detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		mContext.startActivity(detailsIntent);

		return true;
	}
    
    public void addOverlay(GeoObject geoObject) {
    	
		// Degrees become integer microdegrees, truncated toward zero: latitude 41.5 gives
		// 41500000.
		GeoPoint point = new GeoPoint((int)(geoObject.latitude*1E6), (int)(geoObject.longitude*1E6));
		
    	OverlayItem overlayItem= new DisasterOverlayItem(
    			mContext, 
    			geoObject, 
    			point, 
    			geoObject.name.get(""), 
    			null);
		
		geoObjects.add(geoObject);
    	overlayItems.add(overlayItem);
    	populate();
    }
	
}
