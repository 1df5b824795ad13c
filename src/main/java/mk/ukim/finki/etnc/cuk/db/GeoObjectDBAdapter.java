/*
 * Stores GeoObject records in one SQLite table and reads them back. The constructor only builds
 * the open helper; open() must run before any query or write because db stays null until then, and
 * close() releases it. Writes turn a GeoObject into ContentValues through constructContentValues,
 * and the reads turn cursor rows back into GeoObjects through makeItem, so both must agree on the
 * columns named by the KEY constants. The nested helper creates the table on first open and drops
 * and rebuilds it when DATABASE_VERSION is raised.
 */
package mk.ukim.finki.etnc.cuk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mk.ukim.finki.etnc.cuk.model.GeoObject;

public class GeoObjectDBAdapter {

	// public fields
	public static final String KEY_ID = "_id";
	public static final String KEY_EVENT_CATEGORY = "event_category";
	public static final String KEY_REGIONAL_CENTER = "regional_center";
	public static final String KEY_EVENT_TYPE = "event_type";
	public static final String KEY_NAME = "name";
	public static final String KEY_NAME_MK = "name_mk";
	public static final String KEY_NAME_AL = "name_al";
	public static final String KEY_NAME_SR = "name_sr";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_ADDRESS_MK = "address_mk";
	public static final String KEY_ADDRESS_AL = "address_al";
	public static final String KEY_ADDRESS_SR = "address_sr";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_DESCRIPTION_MK = "description_mk";
	public static final String KEY_DESCRIPTION_AL = "description_al";
	public static final String KEY_DESCRIPTION_SR = "description_sr";
	public static final String KEY_LATITUDE = "longitude";
	public static final String KEY_LONGITUDE = "latitude";
	public static final String KEY_TIMESTAMP = "timestamp";
	public static final String KEY_END_TIMESTAMP = "endtimestamp";
	public static final String KEY_STATUS = "status";
	public static final String KEY_LAST_MODIFIED = "lastModified";

	/**
	 * Projection used by every full-row query; makeItem looks columns up by name, so the order
	 * here does not matter, but a column missing from this list would make makeItem fail.
	 */
	public static final String[] ALL_KEYS = new String[] { KEY_ID, KEY_NAME,
			KEY_NAME_MK, KEY_NAME_AL, KEY_NAME_SR, KEY_ADDRESS, KEY_ADDRESS_MK,
			KEY_ADDRESS_AL, KEY_ADDRESS_SR, KEY_LATITUDE, KEY_LONGITUDE,
			KEY_DESCRIPTION, KEY_DESCRIPTION_MK, KEY_DESCRIPTION_AL,
			KEY_DESCRIPTION_SR, KEY_EVENT_CATEGORY, KEY_EVENT_TYPE,
			KEY_REGIONAL_CENTER, KEY_TIMESTAMP, KEY_END_TIMESTAMP, KEY_STATUS,
			KEY_LAST_MODIFIED };

	// private fields
	private final static String DATABASE_TABLE = "GEO_OBJECTS";
	/**
	 * Raising this makes the helper's onUpgrade run on the next open, which drops the table and
	 * all stored rows.
	 */
	private final static int DATABASE_VERSION = 6;

	private final static String DATABASE_NAME = "geo_objects.db";

	private final Context context;
	private GeoObjectsDBOpenHelper dbHelper;
	/**
	 * Null until open() succeeds; every query and write method dereferences it.
	 */
	private SQLiteDatabase db;

	public GeoObjectDBAdapter(Context _context) {
		context = _context;
		dbHelper = new GeoObjectsDBOpenHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	/**
	 * Does nothing if open() was never called.
	 */
	public void close() {
		if (db != null)
			db.close();
	}

	/**
	 * Falls back to the readable database when a writable one cannot be had, in which case later
	 * writes fail; if the readable one also fails the exception reaches the caller.
	 */
	public void open() throws SQLiteException {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}

	/**
	 * Acts as an upsert. With a non-null id that already exists the row is updated and the result
	 * is 1 or 0, not the id; otherwise a new row is inserted and the result is its row id, or -1
	 * when the insert fails, for example on a null value in a not-null column. A null id lets the
	 * autoincrement key choose one.
	 */
	public long insert(GeoObject object) {
		long ret = 0;

		if (object.id != null && hasItem(object.id)) {
			ret = update(object.id, object) ? 1 : 0;
		} else {
			ContentValues newTaskValues = constructContentValues(object);
			ret = db.insert(DATABASE_TABLE, null, newTaskValues);
		}

		return ret;
	}

	/**
	 * Passing no where clause removes every row in the table.
	 */
	public int deleteAll() {
		return db.delete(DATABASE_TABLE, null, null);
	}

	/**
	 * The name, address and description maps are keyed by language code; the "" entry fills the
	 * default column and the "mk", "al" and "sr" entries fill their own columns. An "en" entry is
	 * never written, since makeItem rebuilds "en" from the default column. The three maps must be
	 * non-null.
	 */
	private ContentValues constructContentValues(GeoObject object) {
		// Create row's data
		ContentValues newTaskValues = new ContentValues();

		newTaskValues.put(KEY_ID, object.id);
		newTaskValues.put(KEY_NAME, object.name.get(""));
		newTaskValues.put(KEY_NAME_MK, object.name.get("mk"));
		newTaskValues.put(KEY_NAME_AL, object.name.get("al"));
		newTaskValues.put(KEY_NAME_SR, object.name.get("sr"));
		newTaskValues.put(KEY_ADDRESS, object.address.get(""));
		newTaskValues.put(KEY_ADDRESS_MK, object.address.get("mk"));
		newTaskValues.put(KEY_ADDRESS_AL, object.address.get("al"));
		newTaskValues.put(KEY_ADDRESS_SR, object.address.get("sr"));
		newTaskValues.put(KEY_LATITUDE, object.latitude);
		newTaskValues.put(KEY_LONGITUDE, object.longitude);
		newTaskValues.put(KEY_DESCRIPTION, object.description.get(""));
		newTaskValues.put(KEY_DESCRIPTION_MK, object.description.get("mk"));
		newTaskValues.put(KEY_DESCRIPTION_AL, object.description.get("al"));
		newTaskValues.put(KEY_DESCRIPTION_SR, object.description.get("sr"));
		newTaskValues.put(KEY_EVENT_CATEGORY, object.event_category);
		newTaskValues.put(KEY_EVENT_TYPE, object.event_type);
		newTaskValues.put(KEY_REGIONAL_CENTER, object.regional_center);
		newTaskValues.put(KEY_TIMESTAMP, object.timestamp);
		newTaskValues.put(KEY_END_TIMESTAMP, object.end_timestamp);
		newTaskValues.put(KEY_STATUS, object.status);
		newTaskValues.put(KEY_LAST_MODIFIED, object.lastModified);

		return newTaskValues;
	}

	/**
	 * True when at least one row with that id was deleted.
	 */
	public boolean remove(long _rowIndex) {
		return db.delete(DATABASE_TABLE, KEY_ID + "=" + _rowIndex, null) > 0;
	}

	/**
	 * Overwrites every column, including _id, with values from the object; objectId only selects
	 * the row, so a differing object.id would move the row to that id.
	 */
	public boolean update(long objectId, GeoObject object) {
		ContentValues newValue = constructContentValues(object);

		return db.update(DATABASE_TABLE, newValue, KEY_ID + "=" + objectId,
				null) > 0;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllItemsCursor() {
		return db.query(DATABASE_TABLE, ALL_KEYS, null, null, null, null, null);
	}

	/**
	 * Orders ids descending and reads the first row, so the result is the highest stored id, or -1
	 * when the table is empty or reading fails.
	 */
	public Long getLastId() {
		Long result = -1L;

		Cursor c = db.query(DATABASE_TABLE, new String[] { KEY_ID }, null,
				null, null, null, KEY_ID + " DESC");

		try {
			if (c.moveToFirst()) {
				result = c.getLong(c.getColumnIndex(KEY_ID));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			c.close();
		}

		return result;
	}

	/**
	 * Builds one GeoObject per row through makeItem; on an exception the stack trace is printed
	 * and the objects read so far are returned. The cursor is closed in every case.
	 */
	public List<GeoObject> getAllItems() {

		Cursor result = getAllItemsCursor();
		List<GeoObject> lst = new ArrayList<GeoObject>();

		try {
			if (result.getCount() != 0) {
				if (result.moveToFirst())
					do {
						GeoObject object = makeItem(result);
						lst.add(object);
					} while (result.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			result.close();
		}

		return lst;
	}

	/**
	 * Returns objects inside an axis-aligned square of half-width radius around the point, not a
	 * circle; radius is in the same units as the stored coordinates. Errors are handled as in
	 * getAllItems.
	 */
	public List<GeoObject> getItemsInRadius(Double latitude, Double longitude,
			Double radius) {
		Cursor result = getItemsInRadiusCursor(latitude, longitude, radius);
		List<GeoObject> lst = new ArrayList<GeoObject>();

		try {
			if (result.getCount() != 0) {
				if (result.moveToFirst())
					do {
						GeoObject object = makeItem(result);
						lst.add(object);
					} while (result.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			result.close();
		}
		return lst;
	}

	/**
	 * Bounds are strict, so edges are excluded: latitude 41.99 with radius 0.01 keeps only rows
	 * strictly between 41.98 and 42.0. The Double arguments are unboxed, so a null one throws.
	 */
	private Cursor getItemsInRadiusCursor(Double latitude, Double longitude,
			Double radius) {
		String where = KEY_LATITUDE + ">" + (latitude - radius) + " and "
				+ KEY_LATITUDE + "<" + (latitude + radius) + " and "
				+ KEY_LONGITUDE + ">" + (longitude - radius) + " and "
				+ KEY_LONGITUDE + "<" + (longitude + radius);
		return db.query(DATABASE_TABLE, ALL_KEYS, where, null, null, null, null);
	}

	/**
	 * Returns null when no row has that id; otherwise the first matching row is converted and the
	 * cursor is closed on both paths.
	 */
	public GeoObject getItem(long _rowIndex) throws SQLException {
		Cursor cursor = db.query(true, DATABASE_TABLE, ALL_KEYS, KEY_ID + "="
				+ _rowIndex, null, null, null, null, null);
		GeoObject result = null;

		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				result = makeItem(cursor);
			}
			cursor.close();

		} else {
			cursor.close();
		}

		return result;
	}

	/**
	 * True only when the query finds a row with that id; the cursor is closed on every path.
	 */
	public boolean hasItem(long _rowIndex) throws SQLException {
		boolean result = true;
		Cursor cursor = db.query(true, DATABASE_TABLE, ALL_KEYS, KEY_ID + "="
				+ _rowIndex, null, null, null, null, null);

		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				cursor.close();
			} else {
				cursor.close();
				result = false;
			}
		} else {
			cursor.close();
			result = false;
		}

		return result;
	}

	/**
	 * Reads the cursor's current row, so the caller must position it first and the cursor must
	 * include every column this method reads. The default name, address and description columns
	 * are stored under both the "" key and the "en" key of the object's language maps.
	 */
	public GeoObject makeItem(Cursor cursor) {
		String eventCategory = cursor.getString(cursor
				.getColumnIndex(KEY_EVENT_CATEGORY));
		String eventType = cursor.getString(cursor
				.getColumnIndex(KEY_EVENT_TYPE));

		GeoObject result = new GeoObject(eventCategory, eventType);

		result.id = cursor.getLong(cursor.getColumnIndex(KEY_ID));

		result.addName("", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
		result.addName("en", cursor.getString(cursor.getColumnIndex(KEY_NAME)));
		result.addName("mk",
				cursor.getString(cursor.getColumnIndex(KEY_NAME_MK)));
		result.addName("al",
				cursor.getString(cursor.getColumnIndex(KEY_NAME_AL)));
		result.addName("sr",
				cursor.getString(cursor.getColumnIndex(KEY_NAME_SR)));
		result.addAddress("",
				cursor.getString(cursor.getColumnIndex(KEY_ADDRESS)));
		result.addAddress("en",
				cursor.getString(cursor.getColumnIndex(KEY_ADDRESS)));
		result.addAddress("mk",
				cursor.getString(cursor.getColumnIndex(KEY_ADDRESS_MK)));
		result.addAddress("al",
				cursor.getString(cursor.getColumnIndex(KEY_ADDRESS_AL)));
		result.addAddress("sr",
				cursor.getString(cursor.getColumnIndex(KEY_ADDRESS_SR)));
		result.addDescription("",
				cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)));
		result.addDescription(
				"en",
				cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)));
		result.addDescription("mk",
				cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION_MK)));
		result.addDescription("al",
				cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION_AL)));
		result.addDescription("sr",
				cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION_SR)));
		result.latitude = cursor.getDouble(cursor.getColumnIndex(KEY_LATITUDE));
		result.longitude = cursor.getDouble(cursor
				.getColumnIndex(KEY_LONGITUDE));
		result.regional_center = cursor.getString(cursor
				.getColumnIndex(KEY_REGIONAL_CENTER));
		result.timestamp = cursor
				.getLong(cursor.getColumnIndex(KEY_TIMESTAMP));
		result.end_timestamp = cursor.getLong(cursor
				.getColumnIndex(KEY_END_TIMESTAMP));
		result.status = cursor.getString(cursor.getColumnIndex(KEY_STATUS));
		result.lastModified = cursor.getLong(cursor
				.getColumnIndex(KEY_LAST_MODIFIED));

		return result;
	}

	/**
	 * Creates the table on first open and rebuilds it on upgrade. Each %s in DATABASE_CREATE is
	 * filled in order from the argument list after it, table name first, so a new column needs a
	 * placeholder and a KEY at the same position, plus entries in ALL_KEYS, constructContentValues
	 * and makeItem. Name, both coordinates, event category, event type and regional center are
	 * declared not null.
	 */
	private static class GeoObjectsDBOpenHelper extends SQLiteOpenHelper {
		public GeoObjectsDBOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		// SQL Statement to create a new database.
		private static final String DATABASE_CREATE = String.format(
				// geo_objects table
				"create table %s (" + "%s integer primary key autoincrement, "
						+ "%s text not null, " + "%s text, " + "%s text, "
						+ "%s text, " + "%s text, " + "%s text, " + "%s text, "
						+ "%s text, " + "%s real not null, "
						+ "%s real not null, " + "%s text, " + "%s text, "
						+ "%s text, " + "%s text, " + "%s text not null, "
						+ "%s text not null, " + "%s text not null, "
						+ "%s long, " + "%s long, " + "%s text, " + "%s long "
						+ ");",

				// table
				DATABASE_TABLE,
				// id
				KEY_ID,
				// names, addresses
				KEY_NAME, KEY_NAME_MK, KEY_NAME_AL, KEY_NAME_SR, KEY_ADDRESS,
				KEY_ADDRESS_MK, KEY_ADDRESS_AL, KEY_ADDRESS_SR,
				// latitude, longitude
				KEY_LATITUDE, KEY_LONGITUDE,
				// description
				KEY_DESCRIPTION, KEY_DESCRIPTION_MK, KEY_DESCRIPTION_AL,
				KEY_DESCRIPTION_SR,
				// event_category
				KEY_EVENT_CATEGORY,
				// event_type
				KEY_EVENT_TYPE,
				// regional_center
				KEY_REGIONAL_CENTER,
				// start and end timestamp
				KEY_TIMESTAMP, KEY_END_TIMESTAMP,
				// status, last modification
				KEY_STATUS, KEY_LAST_MODIFIED);

		// Called when no database exists in disk and the helper class needs
		// to create a new one.
		@Override
		public void onCreate(SQLiteDatabase _db) {
			// Also prints the generated statement to standard output, where the placeholder
			// filling can be checked.
			_db.execSQL(DATABASE_CREATE);
			System.out.println(DATABASE_CREATE);
		}

		// Called when there is a database version mismatch meaning that
		// the version of the database on disk needs to be upgraded to
		// the current version.
		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
				int _newVersion) {
			// Log the version upgrade.
			Log.w("TaskDBAdapter", "Upgrading from version " + _oldVersion
					+ " to " + _newVersion + ", which will destroy all old data");

			// The simplest case is to drop the old table and create a new one.
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			// Create a new one.
			onCreate(_db);
		}
	}
}
