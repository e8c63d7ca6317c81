package com.jalvivio.client.android.app.activity;

/**
 * The classic layout's survey questions screen (opened by SurveyHome with the "surveyDetails"
 * and "surveyMessage" extras); it is the design-one questions screen.
 */
public class TakeSurvey extends TakeSurveyListDesign1 {
}
