/*
 * Stand-in for the Google Maps v1 library (com.google.android.maps), which phones ship and no
 * registry serves. Only the members the app calls; it renders no map tiles.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain view with a centre, a zoom level and overlays. Screen and map points are joined by a
 * linear projection: at zoom z one pixel spans 360 / (256 * 2^z) degrees.
 */
public class MapView extends View {

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private boolean satellite;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, String apiKey) {
		super(context);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}

	private double degreesPerPixel() {
		return 360.0 / (256 * Math.pow(2, zoom));
	}

	Point toPixels(GeoPoint p) {
		double scale = 1E6 * degreesPerPixel();
		return new Point(
				(int) Math.round(getWidth() / 2 + (p.getLongitudeE6() - center.getLongitudeE6()) / scale),
				(int) Math.round(getHeight() / 2 - (p.getLatitudeE6() - center.getLatitudeE6()) / scale));
	}

	GeoPoint fromPixels(float x, float y) {
		double scale = 1E6 * degreesPerPixel();
		return new GeoPoint(
				(int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2) * scale),
				(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2) * scale));
	}

	/**
	 * A tap becomes a map point, offered to the overlays from the top one down.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint p = fromPixels(event.getX(), event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(p, this)) {
					break;
				}
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(satellite ? Color.rgb(40, 70, 40) : Color.rgb(235, 230, 215));
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}
}
