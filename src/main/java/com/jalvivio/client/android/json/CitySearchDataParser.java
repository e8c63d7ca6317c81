package com.jalvivio.client.android.json;

import android.content.Context;
import android.location.Location;

import com.jalvivio.client.android.api.GeoCodingCitySearchStatus;

import app.constants.AppConstantKeys;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * This class parses the Geo coding API response and logic to get desired latitude and longitude.
 * 
 */
public class CitySearchDataParser {

  private Context context;

  public CitySearchDataParser(Context applicationContext) {
    this.context = applicationContext;
  }

  /**
   * Parses a geocoding response into a status and a location. Any parse error is caught and
   * printed, and the status object is returned with the failure status and a null location.
   */
  public GeoCodingCitySearchStatus getCityLocation(String responseData) {
    GeoCodingCitySearchStatus geoCodingCitySearchStatus = new GeoCodingCitySearchStatus();
    Location cityLocation = new Location("");
    try {
     
      JSONObject cityLocationObject = new JSONObject(responseData);
      String geocodingStatus = cityLocationObject.getString(AppConstantKeys.geocodingStatusKey());

      // The location is filled in only when the status matches the expected success value. Any
      // other status is recorded as the failure status with a null location.
      if (geocodingStatus.equals(ActivityKeys.geocodingOkStatus())) {

        JSONArray cityLocationResults =
                cityLocationObject.getJSONArray(MiscKeys.cityResultsKey());
        if (cityLocationResults != null) {
          // Only the first, most relevant result is used; the loop stops after it.
          for (int i = 0; i < cityLocationResults.length(); i++) {
            JSONObject jsonObjectResults = cityLocationResults.getJSONObject(i);
            JSONObject geometary =
                    jsonObjectResults.getJSONObject(ActivityKeys.geometryKey());
            JSONObject locationObject =
                    geometary.getJSONObject(MiscKeys.geometryLocationKey());
            String cityLatitude = locationObject.getString(MiscStringKeys.latitudeKey());
            String cityLongitude = locationObject.getString(ActivityKeys.cityLongitudeKey());
            // parseDouble throws NumberFormatException on a non-numeric value. The catch below
            // absorbs it and records the failure status.
            double cityLatitudeDouble = Double.parseDouble(cityLatitude);
            double cityLongitudeDouble = Double.parseDouble(cityLongitude);
        cityLocation.setLatitude(cityLatitudeDouble);
        cityLocation.setLongitude(cityLongitudeDouble);
            geoCodingCitySearchStatus.setCityLocation(cityLocation);
            geoCodingCitySearchStatus.setCitySearchStatus(geocodingStatus);
            break;

          }
        } else {
          geoCodingCitySearchStatus.setCitySearchStatus(AppConstantKeys.zeroResultsStatus());
          geoCodingCitySearchStatus.setCityLocation(null);
        }
      } else {
        geoCodingCitySearchStatus.setCitySearchStatus(AppConstantKeys.zeroResultsStatus());
        geoCodingCitySearchStatus.setCityLocation(null);
      }

    } catch (Exception e) {
      e.printStackTrace();
      geoCodingCitySearchStatus.setCitySearchStatus(AppConstantKeys.zeroResultsStatus());
      geoCodingCitySearchStatus.setCityLocation(null);
    }
    return geoCodingCitySearchStatus;
  }
}
