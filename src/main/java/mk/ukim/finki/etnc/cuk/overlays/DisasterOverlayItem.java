/*
 * Map marker for one GeoObject, whose icon is chosen by the object's event type.
 */
package mk.ukim.finki.etnc.cuk.overlays;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import mk.ukim.finki.etnc.cuk.model.GeoObject;

public class DisasterOverlayItem extends OverlayItem
{
	public DisasterOverlayItem(Context context, GeoObject geo, GeoPoint point, String title, String snippet)
	{
		super(point, title, snippet);

		Resources res = context.getResources();
		// The drawable name is built from the type, so type 3 resolves drawable/map_3. If no such
		// resource exists, getIdentifier returns 0 and getDrawable throws.
		int res_id = res.getIdentifier("drawable/map_" + geo.event_type, "drawable", "mk.ukim.finki.etnc.cuk");
		Drawable d = res.getDrawable(res_id);
		
		setMarker( d );

		// Anchor the marker's bottom-right corner at the point
		mMarker.setBounds( mMarker.getIntrinsicWidth()*-1, mMarker.getIntrinsicHeight()*-1, 0, 0 ); 
	}
}
