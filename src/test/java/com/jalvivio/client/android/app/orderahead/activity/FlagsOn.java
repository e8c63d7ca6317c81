package com.jalvivio.client.android.app.orderahead.activity;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashSet;
import java.util.Set;

/**
 * The app built with feature flags (R.bool) on that the shipped resources leave off: a test
 * configured with this shadow names them with on(...) before it starts a screen, and clears
 * them with off() when it ends.
 */
@Implements(Resources.class)
public class FlagsOn extends ShadowResources {
    private static final Set<Integer> ON = new HashSet<>();

    @RealObject
    private Resources real;

    static void on(int... ids) {
        for (int id : ids) ON.add(id);
    }

    static void off() {
        ON.clear();
    }

    @Implementation
    protected boolean getBoolean(int id) {
        return ON.contains(id) || reflector(ResourcesReflector.class, real).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
