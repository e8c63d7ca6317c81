package com.jalvetro.dexguard.rasp.inject;

import android.content.Context;

import com.jalvetro.dexguard.rasp.callback.DetectionReportJavaImpl;
import com.jalvetro.dexguard.runtime.detection.FileChecker;

import java.io.File;

/**
 * Class that injects a checking for the tampering of files in runtime
 */
public class FileTamperingChecks extends RuntimeInject {

    /**
     * Injects a check for all files for modification.
     * If modification is detected, will trigger the callbacks
     */
    public void checkAllFiles(int callback) {
        // A missing base context or application context skips the check silently, with no
        // callback.
        Context context = stub_getBaseContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        FileChecker fileChecker = new FileChecker(applicationContext);
        int as = 0;
        // Goes through RuntimeWrapper, so the result is cached for WAIT_TIME (2000 ms). Every
        // checkAllFiles overload shares that cache slot.
        int ba = RuntimeWrapper.checkAllFiles(fileChecker, as);

        // Only a result that differs from the value passed in is reported. An equal result means
        // nothing was found.
        if (as != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(as, ba, 256);
            // Both callbacks get the same report, the given callback first.
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for all files for modification.
     * If modification is detected, will trigger the callbacks
     */
    public void checkAllFiles(int callback, int id) {
        Context context = stub_getBaseContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        FileChecker fileChecker = new FileChecker(applicationContext);
        // The caller's id is both passed in and expected back. A cached result is re-keyed to this
        // id, so a clean earlier run returns exactly id.
        int ba = RuntimeWrapper.checkAllFiles(fileChecker, id);

        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for all files for modification.
     * If modification is detected, will trigger the callbacks
     */
    public void checkAllFiles(int callback, Context context) {
        // The given context is used instead of the base context. A null context, or a null
        // application context, skips the check.
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        FileChecker fileChecker = new FileChecker(applicationContext);
        int as = 0;
        int ba = RuntimeWrapper.checkAllFiles(fileChecker, as);

        if (as != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(as, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for all files for modification.
     * If modification is detected, will trigger the callbacks
     */
    public void checkAllFiles(int callback, Context context, int id) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        FileChecker fileChecker = new FileChecker(applicationContext);
        int ba = RuntimeWrapper.checkAllFiles(fileChecker, id);

        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for multiple files for modification.
     * If modification is detected, will trigger the callbacks
     */
    public void checkFiles(int callback, String... sStringRelPaths) {
        // The length is read before the context check, so a null array throws NullPointerException
        // even when no context is available. An empty array runs no checks and fires no callback.
        int len = sStringRelPaths.length;

        Context context = stub_getBaseContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        FileChecker fileChecker = new FileChecker(applicationContext);
        for (String fileName : sStringRelPaths) {
            // Every path is checked against the same expected value, the path count: three paths
            // each expect 3. FileChecker is called directly, so nothing is cached and the files
            // are read again on every call.
            int ba = fileChecker.checkFile(fileName, len);
            // Each mismatching path sends its own report, so one call can fire the callbacks
            // several times.
            if (len != ba) {
                DetectionReportJavaImpl dr = new DetectionReportJavaImpl(len, ba, 256);
                Callback.callback(callback, dr);
                Callback.defaultCallback(callback, dr);
            }
        }
    }

    /**
     * Injects a check for a file for modification.
     * If modification is detected, will trigger the callbacks
     */
    public void checkFile(int callback, String sRelPath) {
        // The expected value is the path's length, or 0 for a null path: a 10-character path
        // expects 10.
        int as = sRelPath != null ? sRelPath.length() : 0;

        Context context = stub_getBaseContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        FileChecker fileChecker = new FileChecker(applicationContext);
        // Unlike checkAllFiles, this call bypasses RuntimeWrapper, so the result is never cached.
        int ba = fileChecker.checkFile(sRelPath, as);
        if (as != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(as, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for a file for modification.
     * If modification is detected, will trigger the callbacks
     */
    public void checkFile(int callback, String sRelPath, int id) {

        Context context = stub_getBaseContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        FileChecker fileChecker = new FileChecker(applicationContext);
        // The caller's id is the expected value. Any int works, since only equality with the
        // result is tested.
        int ba = fileChecker.checkFile(sRelPath, id);
        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for multiple files for modification.
     * If modification is detected, will trigger the callbacks
     */
    public void checkFiles(int callback, Context context, String... sStringRelPaths) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        // Here the length is read after the context check, so a null array with no context returns
        // without an exception.
        int len = sStringRelPaths.length;

        FileChecker fileChecker = new FileChecker(applicationContext);
        for (String fileName : sStringRelPaths) {
            int ba = fileChecker.checkFile(fileName, len);
            if (len != ba) {
                DetectionReportJavaImpl dr = new DetectionReportJavaImpl(len, ba, 256);
                Callback.callback(callback, dr);
                Callback.defaultCallback(callback, dr);
            }
        }
    }

    /**
     * Injects a check for a file for modification.
     * If modification is detected, will trigger the callbacks
     */
    public void checkFile(int callback, Context context, String sRelPath) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        // Expects 0, whatever the path.
        int as = 0;

        FileChecker fileChecker = new FileChecker(applicationContext);
        int ba = fileChecker.checkFile(sRelPath, as);
        if (as != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(as, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for a file for modification.
     * If modification is detected, will trigger the callbacks
     */
    public void checkFile(int callback, Context context, String sRelPath, int id) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        FileChecker fileChecker = new FileChecker(applicationContext);
        int ba = fileChecker.checkFile(sRelPath, id);
        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for a file for modification, given a file.
     * If modification is detected, will trigger the callbacks
     */
    public void checkFile(int callback, File fFw) {
        Context context = stub_getBaseContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        int as = 0;

        // A null file throws NullPointerException here, after the context check has passed.
        String filename = fFw.getAbsolutePath();
        FileChecker fileChecker = new FileChecker(applicationContext);
        // The one-argument check takes no expected value. Since as is 0, any nonzero result is
        // reported.
        int ba = fileChecker.checkFile(filename);
        if (as != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(as, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for a file for modification, given a file.
     * If modification is detected, will trigger the callbacks
     */
    public void checkFile(int callback, File fFw, int id) {
        Context context = stub_getBaseContext();
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        // The absolute path is checked, so a relative File resolves against the process working
        // directory.
        String filename = fFw.getAbsolutePath();
        FileChecker fileChecker = new FileChecker(applicationContext);
        int ba = fileChecker.checkFile(filename, id);
        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for a file for modification, given a file.
     * If modification is detected, will trigger the callbacks
     */
    public void checkFile(int callback, Context context, File fFw) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        int as = 0;

        String filename = fFw.getAbsolutePath();
        FileChecker fileChecker = new FileChecker(applicationContext);
        // Expects 0, as the one-argument form does, but passes it explicitly.
        int ba = fileChecker.checkFile(filename, as);
        if (as != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(as, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

    /**
     * Injects a check for a file for modification, given a file.
     * If modification is detected, will trigger the callbacks
     */
    public void checkFile(int callback, Context context, File fFw, int id) {
        Context applicationContext = context != null ? context.getApplicationContext() : null;
        if (applicationContext == null) return;

        String filename = fFw.getAbsolutePath();
        FileChecker fileChecker = new FileChecker(applicationContext);
        int ba = fileChecker.checkFile(filename, id);
        if (id != ba) {
            DetectionReportJavaImpl dr = new DetectionReportJavaImpl(id, ba, 256);
            Callback.callback(callback, dr);
            Callback.defaultCallback(callback, dr);
        }
    }

}
