package com.jalvivio.client.android.app.orderahead.helper;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Holds the order-service-type bottom sheet shown from the store info screen, so the grid adapter
 * can dismiss it.
 */
public class GridBottomSheet {

    public static BottomSheetDialog bottomSheetDialog;
}
