package com.jalvivio.client.android.app.activity;

/**
 * The classic layout's "survey not available" screen (opened by MessageListAdapter); it is the
 * design-one survey error screen.
 */
public class SurveyError extends SurveyErrorDesign1 {
}
