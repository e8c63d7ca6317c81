/*
 * Keeps one shared SplitPaymentConfigs for the coupon entry, plus a modified flag, behind a lazily
 * created singleton. A new instance starts with a COUPON-type config that is unchecked, and with
 * the flag false. setCouponManager can swap or clear the singleton; once it is cleared,
 * getInstance builds a fresh default instance while getCouponManager returns null.
 */
package com.jalvivio.client.android.app.orderahead.helper;

public class CouponManager {
    private static CouponManager couponManager;
    private SplitPaymentConfigs splitPaymentConfigs;
    private boolean isDataModified = false;


    private CouponManager() {
        // The field is always null in a new instance, so this branch runs on every construction.
        if (splitPaymentConfigs == null) {
            splitPaymentConfigs = new SplitPaymentConfigs();
            splitPaymentConfigs.setLayoutType(SplitPaymentConfigs.COUPON);
            splitPaymentConfigs.setChecked(false);
        }
    }

    public SplitPaymentConfigs getSplitPaymentConfigs() {
        return splitPaymentConfigs;
    }

    public void setSplitPaymentConfigs(SplitPaymentConfigs splitPaymentConfigs) {
        this.splitPaymentConfigs = splitPaymentConfigs;
    }

    public static CouponManager getCouponManager() {
        return couponManager;
    }

    public static void setCouponManager(CouponManager couponManager) {
        CouponManager.couponManager = couponManager;
    }




    public static CouponManager getInstance() {
        if (couponManager == null) {
            couponManager = new CouponManager();
        }
        return couponManager;
    }

    public boolean isDataModified() {
        return isDataModified;
    }

    public void setDataModified(boolean dataModified) {
        isDataModified = dataModified;
    }
}
