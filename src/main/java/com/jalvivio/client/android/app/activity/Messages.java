package com.jalvivio.client.android.app.activity;

/**
 * The classic layout's messages screen, started with the account's "username" extra; it is the
 * design-one messages screen.
 */
public class Messages extends MyMessageActivityDesign1 {
}
