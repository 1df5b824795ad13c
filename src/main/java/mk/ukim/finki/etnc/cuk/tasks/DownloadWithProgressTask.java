/*
 * Loads stored events from the database in the background, narrows them to a radius and the user's
 * filter preferences, groups them under type headers and hands them to handleResults. onPreExecute
 * starts the service and opens the adapter, doInBackground fills results, and onPostExecute closes
 * the adapter before delivering the list. The adapter therefore stays open across both threads for
 * the whole run. preFilterCount keeps the size before filtering.
 */
package mk.ukim.finki.etnc.cuk.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mk.ukim.finki.etnc.cuk.R;
import mk.ukim.finki.etnc.cuk.db.GeoObjectDBAdapter;
import mk.ukim.finki.etnc.cuk.model.GeoObject;
import mk.ukim.finki.etnc.cuk.model.GeoObjectComparator;
import mk.ukim.finki.etnc.cuk.services.ServiceHelper;
import mk.ukim.finki.etnc.tasks.DialogTask;

public abstract class DownloadWithProgressTask extends DialogTask<Integer> {
    /**
     * The long literal makes the product a long, 86,400,000 ms per day.
     */
    public static final Long DAY_MILISECONDS = 24 * 60 * 60 * 1000l;
    public static final Long WEEK_MILISECONDS = 7 * DAY_MILISECONDS;
    public static final int NOTIFICATION_ID = 1;

    private SharedPreferences prefs;
    private GeoObjectDBAdapter adapter;
    protected ArrayList<GeoObject> results = new ArrayList<GeoObject>();

    public abstract void handleResults(List<GeoObject> results);

    private int preFilterCount = 0;

    public DownloadWithProgressTask(Context context) {
        super(context, R.string.loading, R.string.loading_markers);
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**
     * The adapter is created lazily and then reused, so open and close act on the same instance.
     */
    private GeoObjectDBAdapter getDbAdapter() {
        if (adapter == null)
            adapter = new GeoObjectDBAdapter(ctx);
        return adapter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ServiceHelper.startSingletonService(ctx);
        getDbAdapter().open();
    }

    @Override
    protected void onPostExecute() {
        getDbAdapter().close();
        handleResults(results);
        super.onPostExecute();
    }

    @Override
    protected Void doInBackground(Integer... params) {

        // Location is stored as floats, and -1 marks that none has been saved.
        Double latitude = (double) prefs.getFloat("PREF_LOCATION_LATITUDE", -1);
        Double longitude = (double) prefs.getFloat("PREF_LOCATION_LONGITUDE", -1);
        String radiusStr = prefs.getString("PREF_DISPLAY_RADIUS", "10");
        // A radius of "-1" means no limit; otherwise the stored value is divided by 100, so the
        // default "10" gives 0.1.
        if (!"-1".equals(radiusStr)) {//non infinite range
            Double radius = Double.parseDouble(radiusStr) / 100.0;
            if (latitude != -1 && longitude != -1)  // loading items in radius from prefferences
                results.addAll(getDbAdapter().getItemsInRadius(latitude, longitude, radius));
            else if (params.length == 3) {  //loading items in radius from UI
                // params hold latitude and longitude multiplied by 1E6 and the radius multiplied
                // by 100, so 41996000 becomes 41.996 and 10 becomes 0.1.
                latitude = params[0] / 1E6;
                longitude = params[1] / 1E6;
                radius = params[2] / 100.0;
                results.addAll(getDbAdapter().getItemsInRadius(latitude, longitude, radius));
            } else// load all items
                results.addAll(getDbAdapter().getAllItems());
        } else {//load all items
            results.addAll(getDbAdapter().getAllItems());
        }
        // The count is taken before filterResults, so it includes the events the filters remove.
        preFilterCount = results.size();
        filterResults();

        initializeHeaders(results);
        return null;
    }

    /**
     * Marks the first object of each run with the same event_type as a header and gives every
     * object in the run the first one's timestamp as groupTimestamp. For types A, A, B the flags
     * are true, false, true, and both A objects share the first A's timestamp.
     */
    private void initializeHeaders(ArrayList<GeoObject> data) {

        Collections.sort(data, GeoObjectComparator.GROUPING_GEO_OGJECT_COMPARATOR);

        String lastType = "no_type";
        Long typeTimestamp = -1l;

        for (GeoObject go : data) {
            // Marked as set, so the list adapter shows these headers instead of working them out
            // again in the order its rows are first drawn.
            go.hasSetHeader = true;
            if (!lastType.equals(go.event_type)) {
                go.hasHeader = true;
                lastType = go.event_type;
                typeTimestamp = go.timestamp;
            } else {
                go.hasHeader = false;
            }
            go.groupTimestamp = typeTimestamp;
        }
        // The list is sorted again now that hasHeader and groupTimestamp are set on every object.
        Collections.sort(data, GeoObjectComparator.GROUPING_GEO_OGJECT_COMPARATOR);
    }

    /**
     * Removes results not matching the preferences: the shown types (semicolon separated codes)
     * and the filter period (1 - ongoing events, 2 - last day, 3 - last week).
     */
    protected void filterResults() {

        String types = prefs.getString("PREF_SHOW_TYPES", "1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22");
        String filter_period = prefs.getString("PREF_FILTER_PERIOD", "1");

        String[] indexes = types.split(";");
        List<String> filtered_types = new ArrayList<String>();
        for (String ind : indexes)
            filtered_types.add(ind);

        // now is in milliseconds, while event timestamps are multiplied by 1000 before each
        // comparison, so they are treated as seconds.
        Long now = new Date().getTime();

        List<GeoObject> removed = new ArrayList<GeoObject>();
        for (GeoObject go : results) {
            if ("1".equals(filter_period)) {//checking for crisis events
                // Period 1 keeps an event whose status is "1" or whose end time is still ahead; an
                // event with status "2" and no end time is removed.
                if (!"1".equals(go.status) && (go.end_timestamp == null || go.end_timestamp * 1000 < now)) {
                    removed.add(go);
                    continue;
                }
            } else if ("2".equals(filter_period)) {
                if (go.timestamp * 1000 < now - DAY_MILISECONDS) {
                    removed.add(go);
                    continue;
                }
            } else if ("3".equals(filter_period)) {
                if (go.timestamp * 1000 < now - WEEK_MILISECONDS) {
                    removed.add(go);
                    continue;
                }
            } else {
                // Any other period value keeps the object without checking its type.
                continue;
            }
            // Types are compared as strings, so event_type must equal one of the
            // semicolon-separated codes exactly.
            if (!filtered_types.contains(go.event_type)) {
                removed.add(go);
            }
        }
        // Removals are collected first and applied after the loop, because removing while
        // iterating over results would throw ConcurrentModificationException.
        results.removeAll(removed);
    }

    protected void addNewCUKEvent(GeoObject geoObj) {
        results.add(geoObj);
    }

    protected void clearResults() {
        results.clear();
    }

    public int getPreFilterCount() {
        return preFilterCount;
    }
}
