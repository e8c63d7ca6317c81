package com.jalvetro.dexguard.rasp.inject;

import com.jalvetro.dexguard.rasp.callback.DetectionReportJavaImpl;

import java.util.Random;

/**
 * Class that injects a checking for hooking in runtime
 */
public class HookedChecks extends RuntimeInject {

    /**
     * Injects a fast hooking check.
     * If hooking is detected, will trigger the callbacks
     */
    public void isApplicationHookedFast(int callback) {
        // A fresh random id in [0, Integer.MAX_VALUE) each call, so the expected value is never
        // negative and varies between calls.
        Random r = new Random();
        int id = r.nextInt(Integer.MAX_VALUE);

        int as = 1;
        // Passes 1 as the second argument. All overloads share one cached hook result, so within
        // 2000 ms of any hook check this returns that result re-keyed to id.
        int ba = RuntimeWrapper.isApplicationHooked(id, as);

        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 1);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a hooking check.
     * If hooking is detected, will trigger the callbacks
     */
    public void isApplicationHooked(int callback) {
        Random r = new Random();
        int id = r.nextInt(Integer.MAX_VALUE);

        int ba = RuntimeWrapper.isApplicationHooked(id);

        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 1);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a hooking check.
     * If hooking is detected, will trigger the callbacks
     */
    public void isApplicationHooked(int callback, int id) {
        int ba = RuntimeWrapper.isApplicationHooked(id);
        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 1);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }


    /**
     * Injects a hooking check.
     * If hooking is detected, will trigger the callbacks
     */
    public void isApplicationHooked(int callback, String as) {
        // A null or empty string gives an expected value of 0.
        int len = as != null ? as.length() : 0;

        int ba = RuntimeWrapper.isApplicationHooked(len);
        if (len != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(len, ba, 1);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }
}
