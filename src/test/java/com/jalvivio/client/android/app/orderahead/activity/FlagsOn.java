package com.jalvivio.client.android.app.orderahead.activity;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

/**
 * The app built with feature flags (R.bool) on that the shipped resources leave off (or off that
 * they leave on), or a feature string (R.string) of another value: a test configured with this
 * shadow names them with on(...) / set(false, ...) / text(...) before it starts a screen, and clears
 * them with off() when it ends.
 */
@Implements(Resources.class)
public class FlagsOn extends ShadowResources {
    private static final Map<Integer, Boolean> SET = new HashMap<>();
    private static final Map<Integer, String> TEXT = new HashMap<>();

    @RealObject
    private Resources real;

    public static void on(int... ids) {
        set(true, ids);
    }

    public static void set(boolean value, int... ids) {
        fresh();
        for (int id : ids) SET.put(id, value);
    }

    public static void text(int id, String value) {
        fresh();
        TEXT.put(id, value);
    }

    public static void off() {
        SET.clear();
        TEXT.clear();
    }

    /**
     * The system Resources that an earlier test's late thread built under the plain shadow would
     * fail this shadow's cast (the SQLite settings read it): the shadow's own cache of it is dropped,
     * so the next one is built under this shadow.
     */
    private static void fresh() {
        ReflectionHelpers.setStaticField(ShadowResources.class, "system", null);
    }

    @Implementation
    protected boolean getBoolean(int id) {
        return SET.containsKey(id) ? SET.get(id) : reflector(ResourcesReflector.class, real).getBoolean(id);
    }

    @Implementation
    protected String getString(int id) {
        return TEXT.containsKey(id) ? TEXT.get(id) : reflector(ResourcesReflector.class, real).getString(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);

        @Direct
        String getString(int id);
    }
}
