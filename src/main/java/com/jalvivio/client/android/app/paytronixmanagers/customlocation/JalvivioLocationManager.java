package com.jalvivio.client.android.app.paytronixmanagers.customlocation;

import android.location.Location;

/**
 * Process-wide holder of the last location the tracker received, read where a fresh fix is not
 * at hand.
 */
public class JalvivioLocationManager {

    private static JalvivioLocationManager instance;

    private Location location;

    private JalvivioLocationManager() {
    }

    public static synchronized JalvivioLocationManager getInstance() {
        if (instance == null) {
            instance = new JalvivioLocationManager();
        }
        return instance;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
