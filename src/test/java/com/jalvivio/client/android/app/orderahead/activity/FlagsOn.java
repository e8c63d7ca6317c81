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
 * The app built with feature flags on that the shipped bools.xml turns off (Monkey-Media catering,
 * Open Dining): a test using this shadow puts the flags' ids in ON and clears it after.
 */
@Implements(Resources.class)
public class FlagsOn extends ShadowResources {
    static final Set<Integer> ON = new HashSet<>();

    @RealObject
    private Resources real;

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
