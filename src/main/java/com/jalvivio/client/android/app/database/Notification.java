/*
 * Holds one notification's id, message, expiration time and display time, as read back by
 * AppDatabase.getNotification.
 */
package com.jalvivio.client.android.app.database;

import dv.GeneralStringKeys;

import java.io.Serializable;
import java.util.Date;

import app.keys.MiscKeys;

public class Notification implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 4253463432248720097L;
    public int id;
    public String message;
    public Date expirationTime;
    public Date notificationTime;


    public Notification(int id, String message, Date expirationTime, Date notificationTime) {
        this.id = id;
        this.message = message;
        this.expirationTime = expirationTime;
        this.notificationTime = notificationTime;
    }

    
   

    /**
     * Joins labels taken from key helpers with each field's value; the Date fields use their
     * default string form.
     */
    @Override
    public String toString() {
        return new StringBuilder(MiscKeys.notificationIdLabel()).append(id)
                .append(MiscKeys.notificationMessageLabel()).append(message)
                .append(MiscKeys.notificationExpirationTimeLabel()).append(expirationTime)
                .append(GeneralStringKeys.notificationTimeFieldLabel()).append(notificationTime)
                .toString();
    }
}
