package com.jalvivio.client.android.app.activity;

/**
 * The classic sign-in screen's name, joined to LoginActivityDesign1 (GUIDE.md: one screen).
 */
public class LoginActivity extends LoginActivityDesign1 {
}
