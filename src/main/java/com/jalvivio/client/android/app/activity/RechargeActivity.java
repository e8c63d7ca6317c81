package com.jalvivio.client.android.app.activity;

/**
 * The classic layout's recharge screen; it is the design-one recharge screen.
 */
public class RechargeActivity extends RechargeActivityDesign1 {
}
