package com.dream.at.the.home.tool.health.weightbmi;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class ActivityBase extends AppCompatActivity {
}
