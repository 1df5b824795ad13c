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
 * A plain view with a centre, a zoom level and overlays. Screen and map points are joined by the
 * Web Mercator projection of map tiles: at zoom z the world is 256 * 2^z pixels wide and high, so
 * every pixel is a point on the earth (latitude within about 85.05 degrees either way).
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

	private double worldSize() {
		return 256 * Math.pow(2, zoom);
	}

	/** The point's x on the world's pixels at this zoom, from the date line eastwards. */
	private double worldX(GeoPoint p) {
		return (p.getLongitudeE6() / 1E6 + 180) / 360 * worldSize();
	}

	/** The point's y on the world's pixels at this zoom, from the top edge southwards. */
	private double worldY(GeoPoint p) {
		double latitude = Math.toRadians(p.getLatitudeE6() / 1E6);
		return (1 - Math.log(Math.tan(Math.PI / 4 + latitude / 2)) / Math.PI) / 2 * worldSize();
	}

	Point toPixels(GeoPoint p) {
		return new Point(
				(int) Math.round(getWidth() / 2 + worldX(p) - worldX(center)),
				(int) Math.round(getHeight() / 2 + worldY(p) - worldY(center)));
	}

	/**
	 * The map point under the pixel: longitude wrapped into -180..180, and beyond the world's top
	 * or bottom edge the edge's latitude.
	 */
	GeoPoint fromPixels(float x, float y) {
		double world = worldSize();
		double wx = worldX(center) + x - getWidth() / 2;
		double wy = Math.max(0, Math.min(world, worldY(center) + y - getHeight() / 2));
		double longitude = ((wx / world * 360) % 360 + 360) % 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
		return new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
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
