/*
 * Stores device locations and a single notification record in a local SQLite database. Each
 * operation opens the database through the shared AppOpenHelper, runs one query, insert or update,
 * and closes its handle or cursor. The two upsert methods, updateOrInsertLocation and
 * setNotification, first read to decide whether to update an existing row or insert a new one.
 * Times are written as whole seconds and turned back into milliseconds when read.
 */
package com.jalvivio.client.android.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.Date;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class AppDatabase {
    
    
    /**
     * One helper is created per AppDatabase instance. It opens the database file and creates the
     * tables on first use; close() releases it.
     */
    private final AppOpenHelper databaseOpenHelper;

    /**
     * Used both in the CREATE TABLE statements below and in the notification queries.
     */
    protected static final String LOCATION_TABLE_NAME = "location";
    protected static final String NOTIFICATION_TABLE_NAME = "notification";


    public static final String NOTIFICATION_TIME = "notification_time";
    public static final String MESSAGE = "message";
    public static final String EXPIRATION_TIME = "expiration_time";
    public static final String _ID = "_id";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LOC_TYPE = "loc_type";
    public static final String LOC_TIME = "loc_time";
    public static final String LOC_LAST_ME = "LAST_ME";
    public static final String LOCATION_CODE = "location_code";


    /**
     * Building the helper does not open the database file; that happens on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public AppDatabase(Context context) {
        databaseOpenHelper = new AppOpenHelper(context);

    }

    public void close() {
        databaseOpenHelper.close();
    }

    /**
     * Returns null when no row matches. Otherwise it builds a Location from the first matching
     * row's latitude, longitude and time. The time is stored in seconds and multiplied back to
     * milliseconds.
     */
    public Location getLocation(String locationCode) {
        Location location;

        SQLiteDatabase sqLiteDatabase = databaseOpenHelper.getReadableDatabase();

        String latitudeColumn = GeneralStringKeys.latitudeColumn();
        String longitudeColumn = ActivityKeys.queryLongitudeColumn();
        String timeColumn = GeneralStringKeys.locationTimeColumn();
        String[] columns = new String[]{latitudeColumn, longitudeColumn, timeColumn};


        String args[] = {locationCode};

        // locationCode is the only bound argument for the selection string from MiscStringKeys, so
        // the code is passed as a parameter and not spliced into SQL.
        Cursor cursor = sqLiteDatabase.query(MiscStringKeys.locationTableName(), columns, MiscStringKeys.locationTypeSelection(), args, null, null, null);


        try {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            location = new Location(MiscStringKeys.databaseLocationProvider());
            location.setLatitude(cursor.getDouble(cursor.getColumnIndex(latitudeColumn)));
            location.setLongitude(cursor.getDouble(cursor.getColumnIndex(longitudeColumn)));
            // The column holds seconds, as written by insertLocation and updateLocation. For
            // example, 1000 stored becomes 1000000 ms.
            Date date = new Date(cursor.getLong(cursor.getColumnIndex(timeColumn)) * 1000);
            location.setTime(date.getTime());
            cursor.close();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return location;
    }

    /**
     * Adds a new row with the code, coordinates and current time. Each call inserts another row,
     * so callers wanting one row per code should go through updateOrInsertLocation.
     */
    public void insertLocation(String locationCode, double latitude, double longitude) {
       
            SQLiteDatabase sqLiteDatabase = databaseOpenHelper.getWritableDatabase();
            ContentValues locationValues = new ContentValues();
            String nullColumnHack = GeneralStringKeys.locationTypeColumn();
            locationValues.put(nullColumnHack, locationCode);
            locationValues.put(ActivityKeys.latitudeColumn(), latitude);
            locationValues.put(ActivityKeys.longitudeColumn(), longitude);
            // Dividing by 1000 drops the sub-second part, so 1234567 ms is stored as 1234.
            Long currentTime = (new Date().getTime()) / 1000;
            locationValues.put(ActivityKeys.locationTimeColumn(), currentTime);
            // The location code column is passed as SQLite's null-column hack, the column that
            // receives NULL if the values set is ever empty.
            sqLiteDatabase.insert(MiscStringKeys.locationInsertTableName(), nullColumnHack, locationValues);
            sqLiteDatabase.close();

    }

    /**
     * Overwrites coordinates and time on every row whose selection matches locationCode. No row is
     * added when nothing matches.
     */
    public void updateLocation(String locationCode, double latitude, double longitude) {
        SQLiteDatabase sqLiteDatabase = databaseOpenHelper.getWritableDatabase();
        ContentValues locationValues = new ContentValues();
        locationValues.put(AppConstantKeys.latitudeColumn(), latitude);
        locationValues.put(AppConstantKeys.longitudeColumn(), longitude);
        Long currentTime = (new Date().getTime()) / 1000;
        locationValues.put(MiscKeys.locationTimeColumn(), currentTime);

        String[] args = new String[]{locationCode};

        sqLiteDatabase.update(MiscKeys.locationTableName(), locationValues, MiscKeys.locationTypeWhereClause(), args);
        sqLiteDatabase.close();

    }

    /**
     * Checks with a read first, so a code that is already stored gets updated in place rather than
     * duplicated.
     */
    public void updateOrInsertLocation(String locationCode, double latitude, double longitude) {
        if (getLocation(locationCode) != null) {
            updateLocation(locationCode, latitude, longitude);
        } else {
            insertLocation(locationCode, latitude, longitude);
        }

    }

    /**
     * Reads the first row of the notification table with no selection or ordering, or returns null
     * when the table is empty. Stored seconds are scaled back to milliseconds for both dates.
     */
    public Notification getNotification() {
        Notification notification;
        SQLiteDatabase sqLiteDatabase = databaseOpenHelper.getReadableDatabase();

        String[] columns = new String[]{_ID, MESSAGE, EXPIRATION_TIME, NOTIFICATION_TIME};

        Cursor cursor = sqLiteDatabase.query(NOTIFICATION_TABLE_NAME, columns, null, null, null, null, null);

        //no notification yet
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        notification = new Notification(cursor.getInt(cursor.getColumnIndex(_ID)), cursor.getString(cursor.getColumnIndex(MESSAGE)),
                new Date(cursor.getLong(cursor.getColumnIndex(EXPIRATION_TIME)) * 1000), new Date(cursor.getLong(cursor.getColumnIndex(NOTIFICATION_TIME)) * 1000));
        cursor.close();
        return notification;

    }

    /**
     * Private because setNotification decides when a row may be inserted. Both dates are stored as
     * whole seconds.
     */
    private void insertNotification(String message, Date expirationTime, Date notificationTime) {
        SQLiteDatabase sqLiteDatabase = databaseOpenHelper.getWritableDatabase();
        ContentValues notificationValues = new ContentValues();

        notificationValues.put(MESSAGE, message);
        notificationValues.put(EXPIRATION_TIME, expirationTime.getTime() / 1000);
        notificationValues.put(NOTIFICATION_TIME, notificationTime.getTime() / 1000);

        sqLiteDatabase.insert(NOTIFICATION_TABLE_NAME, NOTIFICATION_TIME, notificationValues);
        sqLiteDatabase.close();

    }

    /**
     * Keeps at most one notification row written through this path. With no existing row it
     * inserts one. Otherwise it overwrites the row found by getNotification, matching on its _id.
     */
    public void setNotification(String message, Date expirationTime, Date notificationTime) {
        Notification notification = getNotification();
        if (notification == null) {
            insertNotification(message, expirationTime, notificationTime);
            return;
        }

        SQLiteDatabase sqLiteDatabase = databaseOpenHelper.getWritableDatabase();
        ContentValues notificationValues = new ContentValues();

        notificationValues.put(MESSAGE, message);
        notificationValues.put(EXPIRATION_TIME, expirationTime.getTime() / 1000);
        notificationValues.put(NOTIFICATION_TIME, notificationTime.getTime() / 1000);

        sqLiteDatabase.update(NOTIFICATION_TABLE_NAME, notificationValues, "_id = ?", new String[]{String.valueOf(notification.id)});
        sqLiteDatabase.close();
    }

    
    /**
     * Creates both tables the first time the database file is opened.
     */
    private class AppOpenHelper extends SQLiteOpenHelper {
        private static final String LOCATION_TABLE_CREATE =
                "CREATE TABLE " + LOCATION_TABLE_NAME + " (" +
                        _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        LATITUDE + " REAL, " + LONGITUDE + " REAL, " +
                        LOC_TYPE + " TEXT, " + LOC_TIME + " INTEGER" + " );";
        private static final String NOTIFICATION_TABLE_CREATE =
                "CREATE TABLE " + NOTIFICATION_TABLE_NAME + " (" +
                        _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        MESSAGE + " TEXT, " + EXPIRATION_TIME + " INTEGER, " +
                        NOTIFICATION_TIME + " INTEGER" + " );";
        private static final int DATABASE_VERSION = 1;

        AppOpenHelper(Context context) {
            // The database file name and schema version are fixed here. A null cursor factory
            // means the platform default cursors are used.
            super(context, "pxapp.db", null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(LOCATION_TABLE_CREATE);
            db.execSQL(NOTIFICATION_TABLE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }


}
