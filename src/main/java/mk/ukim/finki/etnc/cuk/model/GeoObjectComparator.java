/*
 * Orders GeoObjects newest first by timestamp. In grouping mode it first orders by group
 * timestamp, newest group first, or, if either object lacks one, by ascending event type.
 */
package mk.ukim.finki.etnc.cuk.model;

import java.util.Comparator;

public class GeoObjectComparator implements Comparator<GeoObject> {

	public static final GeoObjectComparator GROUPING_GEO_OGJECT_COMPARATOR = new GeoObjectComparator(true);
	public static final GeoObjectComparator BASIC_GEO_OGJECT_COMPARATOR = new GeoObjectComparator(false);

	private boolean groupByHeader;
	
	private GeoObjectComparator(Boolean groupByHeader){
		this.groupByHeader = groupByHeader;
	}
	
	@Override
	public int compare(GeoObject lhs, GeoObject rhs) {
		// Both types are parsed on every call, even in basic mode, so a non-numeric event_type
		// throws NumberFormatException.
		Integer myType = Integer.parseInt(lhs.event_type);
		Integer anotherType = Integer.parseInt(rhs.event_type);
		
		// Order by date
		int res = 0;
		
		//group by date header and then by type
		if (groupByHeader){
			if (rhs.groupTimestamp != null && lhs.groupTimestamp != null)
				res = Long.compare(rhs.groupTimestamp, lhs.groupTimestamp);
			else 
				res = myType - anotherType;
		}
		
		if (res == 0)
			res = Long.compare(rhs.timestamp, lhs.timestamp);
		return res;
	}

}
