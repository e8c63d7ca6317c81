/*
 * Lazily created singleton that holds the current coupon flow, which is apply, delete or default.
 * currentFlow is static, so the constructor sets it to Default_Type on the first getInstance call,
 * and later calls keep whatever setCurrentFlow stored.
 */
package com.jalvivio.client.android.app.orderahead.helper;

public class CouponFlowManager {
    private static CouponFlowManager couponFlowManager;
    private static FlowType currentFlow;

    private CouponFlowManager() {
        currentFlow = FlowType.Default_Type;
    }

    public static CouponFlowManager getInstance() {
        if (couponFlowManager == null) {
            couponFlowManager = new CouponFlowManager();
        }
        return couponFlowManager;
    }

    public FlowType getCurrentFlow() {
        return currentFlow;
    }

    public void setCurrentFlow(FlowType flow) {
        currentFlow = flow;
    }

    public enum FlowType {
        Apply_Coupon, Delete_Coupon, Default_Type
    }
}
