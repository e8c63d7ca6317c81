/*
 * Static helpers that read the default display of the Activity passed in: its size in pixels, a
 * portrait or landscape code derived from that size, and whether the screen counts as a large one
 * at one of a set of densities. Every method casts the context to Activity, so any other Context
 * throws ClassCastException.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

public class Utilz {

    /**
     * Returns the default display size in pixels as reported by Display.getSize, for example x
     * 1080 and y 1920 on a portrait phone.
     */
    @SuppressWarnings("deprecation")
    public static Point getMeasurementDetail(Context context){
        Display display;
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size;
    }

    /**
     * Works out the orientation from the display size.
     *
     * @param context
     * @return 1 portrait
     * 2 landscape
     */
    public static int getOrientation(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int orientation; // 1 port     2 land

        Point size = new Point();

        display.getSize(size);

        int width = size.x;
        int height = size.y;

        // Only the width and height decide the result: 1080 by 1920 gives 1, while 1920 by 1080
        // gives 2, and a square display also gives 2.
        if (width < height) {
            orientation = 1; // portrait
        } else {
            orientation = 2; // landscape
        }
        if (orientation == 0) {
            if (rotation == Surface.ROTATION_0) {
                orientation = 1; // portrait
            } else if (rotation == Surface.ROTATION_90) {
                orientation = 2; // landscape
            } else if (rotation == Surface.ROTATION_180) {
                orientation = 1; // portrait
            } else if (rotation == Surface.ROTATION_270) {
                orientation = 2; // landscape
            }

        }
        return orientation;

    }

    /**
     * Returns true only when the screen size class is large or larger and the density matches one
     * of the listed constants, so a large screen at DENSITY_420 returns false, and any normal-size
     * screen always returns false.
     */
    public static boolean isTableDevice(Context context) {
        boolean lister = false;

        // The size bits of screenLayout are compared numerically, so both LARGE and XLARGE pass
        // this check.
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

        DisplayMetrics metrics = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (large) {
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
                lister =  true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
                lister =  true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_TV) {
                lister =  true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
                lister =  true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_280) {
                lister =  true;
            }
            if (metrics.densityDpi == DisplayMetrics.DENSITY_400) {
                lister =  true;
            }

            if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                lister =  true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_560) {
                lister =  true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
                lister =  true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                lister =  true;
            }
        } else {
            lister = false;
        }

        return lister;
    }

}
