package com.dream.at.the.home.tool.health.weightbmi;

import android.os.Bundle;

import com.dream.at.the.home.tool.health.weightbmi.provider.BMIDBHelper;

/**
 * The launcher: stores the default profile on first run and shows the BMI card (TabFragment1_1).
 */
public class MainActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every start, but a stored profile is kept, so only the first run writes the
        // default.
        new BMIDBHelper(this).initSetting();
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new TabFragment1_1()).commit();
    }
}
