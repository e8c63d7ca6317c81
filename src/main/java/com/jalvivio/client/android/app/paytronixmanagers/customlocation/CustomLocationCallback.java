/*
 * Receives a location lookup's loading state, then either the found location or the failure.
 */
package com.jalvivio.client.android.app.paytronixmanagers.customlocation;

import android.location.Location;

public interface CustomLocationCallback {

    void onLoading(boolean isLoading);

    Location onCustomLocationReceived(Location location);

    Object onCustomLocationFailed(Exception e);
}
