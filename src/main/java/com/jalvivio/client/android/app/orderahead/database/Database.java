/*
 * Keeps last-known locations in one SQLite table keyed by a location-type string, through a
 * SQLiteOpenHelper that creates the table when the database file is first made. Reads return the
 * first matching row as an android Location. Writes either update every row of that type or insert
 * a new one, and updateOrInsertLocation chooses between them with a lookup. Times are stored as
 * whole seconds and restored as milliseconds, and each write closes the database when it finishes.
 */
package com.jalvivio.client.android.app.orderahead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.Date;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class Database {
    public static final String _ID = "_id";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LOC_TIME = "loc_time";
    public static final String LOC_TYPE = "loc_type";
    protected static final String LOCATION_TABLE_NAME = "location";
    public static final String LOC_LAST_ME = "LAST_ME";
    private final OpenHelper databaseOpenHelper;

    private class OpenHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        /**
         * Rows carry an autoincrement id, two REAL coordinates, a TEXT type and an INTEGER time in
         * seconds; nothing makes the type unique, so several rows may share one.
         */
        private static final String LOCATION_TABLE_CREATE = "CREATE TABLE " +
                LOCATION_TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                LATITUDE + " REAL, " + LONGITUDE + " REAL, " + LOC_TYPE + " TEXT, " + LOC_TIME
                + " INTEGER );";

        OpenHelper(Context context) {
            super(context, "orderAhead.db", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(LOCATION_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public Database(Context context) {
        databaseOpenHelper = new OpenHelper(context);
    }

    public void close() {
        databaseOpenHelper.close();
    }

    public Location getLocation(String loc_type) {
        Location location = null;
        SQLiteDatabase database = databaseOpenHelper.getReadableDatabase();

        String[] columns = new String[]{ActivityKeys.queryLatitudeColumn(), GeneralStringKeys.longitudeQueryColumn(), MiscStringKeys.locationTimeQueryColumn()};
        String selection = GeneralStringKeys.locationTypeSelection();
        String[] selectionArgs = new String[]{loc_type};
        Cursor cursor = database.query(GeneralStringKeys.locationQueryTable(), columns, selection, selectionArgs, null, null, null);

        // When no row exists for this type the method returns null, which updateOrInsertLocation
        // reads as the cue to insert.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        location = new Location(ActivityKeys.databaseLocationProvider());
        location.setLatitude(cursor.getDouble(cursor
                .getColumnIndex(columns[0])));
        location.setLongitude(cursor.getDouble(cursor
                .getColumnIndex(columns[1])));
        // Stored seconds become milliseconds: a saved 5 is read back as 5000, because sub-second
        // precision was dropped when the row was written.
        Date date = new Date(cursor.getLong(cursor.getColumnIndex(columns[2])) * 1000);
        location.setTime(date.getTime());

        cursor.close();
        return location;
    }

    public void insertLocation(String locType, double latitude, double longitude) {
        SQLiteDatabase database = databaseOpenHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The same column name serves as the type column and as the insert's null-column hack
        // argument.
        String nullColumnHack = ActivityKeys.locationTypeColumn();
        values.put(nullColumnHack, locType);
        values.put(AppConstantKeys.locLatitudeColumn(), latitude);
        values.put(AppConstantKeys.locLongitudeColumn(), longitude);
        // Integer division truncates, so 5,250 ms since the epoch is stored as 5.
        Long time = new Date().getTime() / 1000;
        values.put(MiscStringKeys.locationTimeColumn(), time);

        database.insert(GeneralStringKeys.locationInsertTable(), nullColumnHack, values);
        database.close();
    }

    public void updateLocation(String loc_type, double latitude, double longitude) {
        SQLiteDatabase database = databaseOpenHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(LATITUDE, latitude);
        values.put(LONGITUDE, longitude);
        Long time = new Date().getTime() / 1000;
        values.put(LOC_TIME, time);
        // Every row whose type matches is rewritten; a type with no rows stays absent, since
        // update inserts nothing.
        database.update(LOCATION_TABLE_NAME, values, LOC_TYPE + " = ?", new String[]{loc_type});
        database.close();
    }

    public void updateOrInsertLocation(String locType, double latitude, double longitude) {
        // getLocation, update and insert each open the database themselves, so these are separate
        // steps with no shared transaction.
        Location location = getLocation(locType);
        if (location != null) {
            updateLocation(locType, latitude, longitude);
        } else {
            insertLocation(locType, latitude, longitude);
        }

    }
}
