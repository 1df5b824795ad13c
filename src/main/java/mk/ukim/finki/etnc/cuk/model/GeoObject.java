package mk.ukim.finki.etnc.cuk.model;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A crisis event. Name, address and description are kept per language code.
 */
public class GeoObject{
 
	public static final String STATUS_ACTIVE = "1";
	public static final String STATUS_INACTIVE = "0";
	public static final String CATEGORY_EARTHQUAKE = "";
	public static final String CATEGORY_FLOODING = "";
	public static final String CATEGORY_FIRE = "";
	/**
	 * Only GeoObjectComparator reads this, when grouping. If either side is null, it orders by
	 * type instead.
	 */
	public Long groupTimestamp; // date in milliseconds that each group of disasters represents (used only for grouping)
	
	
	//id of the object from the server that this object represents (used to look for the corresponding object in the remote/server database)
	public Long id;
	
	public Map<String, String> name;
	
	public Map<String, String> address;
	
	public Double longitude;
	public Double latitude;
	
	public Map<String, String> description;
	
	public String event_category; // earthquake, flooding, fire
	
	public String event_type;
	
	public String regional_center;
	
	public Long timestamp; // date in milliseconds
	public Long end_timestamp;
	
	// active (1), inactive (0)
	public String status;
	
	public String creatorID;//non mandatory
	public Long lastModified;
	
	public Boolean hasHeader;
	public Boolean hasSetHeader;//help variable
	public Boolean isGlobalSet; //set as global
		
	
	/**
	 * Create the object at the Android user device.
	 * @param id The identification of the object (same ID as on the server side).
	 */
	public GeoObject(Long id, String name, String address, Double longitude, Double latitude, String description, String event_category, String event_type, String regional_center, String status, Long timestamp, Long end_timestamp){
		hasHeader = false;
		hasSetHeader = false;
		isGlobalSet = false;
		
		this.id = id;
		this.longitude = longitude;
		this.latitude = latitude;
		this.event_category = event_category;
		this.event_type = event_type;
		this.status = status;
		this.regional_center = regional_center;
		this.timestamp = timestamp;
		this.end_timestamp = end_timestamp;
		
		this.name = new HashMap<String, String>();
		this.name.put("", name);
		
		this.address = new HashMap<String, String>();
		this.address.put("", address);
		
		this.description = new HashMap<String, String>();
		this.description.put("", description);
	}
	
	/**
	 * Header-only form with empty text maps. Id, coordinates and timestamps stay null, so
	 * getBundle cannot be called on it.
	 */
	public GeoObject(String event_category, String event_type){
		hasHeader = false;
		hasSetHeader = false;
		isGlobalSet = false;
		
		this.event_category = event_category;
		this.event_type = event_type;
		this.name = new HashMap<String, String>();
		this.address = new HashMap<String, String>();
		this.description = new HashMap<String, String>();
	}
	
	
	/**
	 * Adding a language that is already present replaces the earlier text.
	 */
	public void addName(String lang, String name){
		this.name.put(lang, name);
	}
	
	public void addAddress(String lang, String address){
		this.address.put(lang, address);
	}
	
	public void addDescription(String lang, String description){
		this.description.put(lang, description);
	}
	
	
	/**
	 * Timestamps and coordinates are unboxed here, so any null one throws NullPointerException.
	 * The constructors always create HashMaps, so the Serializable casts hold.
	 */
	public Bundle getBundle(){
		Bundle bundle = new Bundle();
		
		bundle.putSerializable("Name", (Serializable)name);
		bundle.putSerializable("Address", (Serializable)address);
		bundle.putString("Type", event_type);
		bundle.putSerializable("Description", (Serializable)description);
		bundle.putLong("StartDate", timestamp);
		bundle.putLong("EndDate", end_timestamp);
		bundle.putDouble("Longitude", longitude);
		bundle.putDouble("Latitude", latitude);
		
		return bundle;
	}
	
}
