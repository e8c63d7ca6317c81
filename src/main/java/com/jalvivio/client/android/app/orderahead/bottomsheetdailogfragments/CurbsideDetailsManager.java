/*
 * Process-wide holder for the curbside vehicle details, which the curbside sheet reads to prefill
 * and replaces on done.
 */
package com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments;

public class CurbsideDetailsManager {
    private CurbsideBottomSheetDialogFragment.CurbsideDetails curbsideDetails;

    private static CurbsideDetailsManager curbsideDetailsManager;

    private CurbsideDetailsManager() {
        curbsideDetails = new CurbsideBottomSheetDialogFragment.CurbsideDetails();
    }

    /**
     * Created lazily on first call; the constructor supplies empty details, so getCurbsideDetails
     * returns non-null until null is set.
     */
    public static CurbsideDetailsManager getInstance() {
        if (curbsideDetailsManager == null) {
            curbsideDetailsManager = new CurbsideDetailsManager();
        }
        return curbsideDetailsManager;
    }

    public CurbsideBottomSheetDialogFragment.CurbsideDetails getCurbsideDetails() {
        return curbsideDetails;
    }

    public void setCurbsideDetails(CurbsideBottomSheetDialogFragment.CurbsideDetails curbsideDetails) {
        this.curbsideDetails = curbsideDetails;
    }


}
