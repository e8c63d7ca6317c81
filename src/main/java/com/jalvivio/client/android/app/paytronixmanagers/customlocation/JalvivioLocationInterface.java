/*
 * Receives locations: update is true for live fixes and false for cached ones.
 */
package com.jalvivio.client.android.app.paytronixmanagers.customlocation;

import android.location.Location;

public interface JalvivioLocationInterface {

    void onCustomLocationChanged(Location location, boolean update);
}
