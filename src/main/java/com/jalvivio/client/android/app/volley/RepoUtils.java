/*
 * Parses JSON response text with Gson into either a list of stores or a user-information object. A
 * failed parse becomes an empty list or null instead of an exception.
 */
package com.jalvivio.client.android.app.volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.app.volley.gsonpojos.NearbyLocationObj;

import java.util.ArrayList;
import java.util.List;

public abstract class RepoUtils {

    public List<Store> convertStringToLocationList(String responseXML) {
        ArrayList<Store> nearbyLocationList = new ArrayList<>();
        try {
            // Parses the wrapper object and returns its locations. If Gson returns null, as it
            // does for null or empty input, calling getLocations throws, and the catch returns the
            // empty list.
            return ((NearbyLocationObj) new Gson().fromJson(responseXML, new TypeToken<NearbyLocationObj>() {
            }.getType())).getLocations();

        } catch (Exception e) {
            return nearbyLocationList;
        }
    }


    public UserInformation getUserInformationObj(String responseXML) {
        try {
            return new Gson().fromJson(responseXML, new TypeToken<UserInformation>() {
            }.getType());

        } catch (Exception e) {
            // Callers must handle null, which is returned when the JSON is malformed.
            return null;
        }
    }

}
