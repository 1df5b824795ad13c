/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which phones ship and no
 * registry serves. Only the members the app calls; it renders no map tiles.
 */
package com.google.android.maps;

/**
 * Moves and zooms its map view at once, without animation.
 */
public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(int zoomLevel) {
		mapView.zoom = zoomLevel;
		mapView.invalidate();
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
