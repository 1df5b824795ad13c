/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which phones ship and no
 * registry serves. Only the members the app calls; it renders no map tiles.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	/**
	 * Offered each tap on the map, top overlay first; true stops the offer.
	 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
