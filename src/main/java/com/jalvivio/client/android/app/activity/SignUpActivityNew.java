package com.jalvivio.client.android.app.activity;

/**
 * The newer sign-up screen's name, joined to SignUpActivityDesign1 (GUIDE.md: one screen).
 */
public class SignUpActivityNew extends SignUpActivityDesign1 {
}
