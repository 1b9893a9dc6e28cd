/*
 * Checks Util's share and store intents, including when no app can take them, and getBMI on normal
 * and extreme input. Also covers WeightHistoryActivity.getcheckday and the saved history range in
 * GeneralPreference, all against Robolectric's application.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shareAndRateStartTheStoreIntentsOrNothing() {
        Util.shareApp(app);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.dream.at.the.home.tool.health.weightbmi",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Util.launchMarket(app);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dream.at.the.home.tool.health.weightbmi", market.getDataString());

        // From here Robolectric's startActivity throws when nothing resolves the intent, so both
        // calls must swallow that and start nothing.
        shadowOf(app).checkActivities(true);
        Util.shareApp(app);
        Util.launchMarket(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bmiIsWeightOverHeightSquaredOrTheGaugeZero() {
        // 70 kg at 175 cm: 70 / 1.75² = 70 / 3.0625 ≈ 22.86.
        assertEquals(22.86, Util.getBMI(175, 70), 0.01);
        // Both a 1 cm height, which would give a huge BMI, and a 1 kg weight, which would give
        // about 0.33, yield exactly 14.
        assertEquals(14, Util.getBMI(1, 70), 0);
        assertEquals(14, Util.getBMI(175, 1), 0);
    }

    @Test
    public void checkdayKeepsTheClockTimeDaysBack() {
        long now = System.currentTimeMillis();
        // Zero days back is now, within a one-second tolerance.
        assertEquals(now, WeightHistoryActivity.getcheckday(0), 1000);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.setTimeInMillis(WeightHistoryActivity.getcheckday(7));
        Calendar expected = Calendar.getInstance();
        // Calendar.add steps back calendar days, matching the test's claim that the clock time is
        // kept.
        expected.add(Calendar.DATE, -7);
        assertEquals(expected.getTimeInMillis(), weekAgo.getTimeInMillis(), 1000);
    }

    @Test
    public void historyDayIsTheDefaultUntilSaved() {
        // Nothing is saved yet, so the default passed in comes back.
        assertEquals(7, GeneralPreference.getHistoryDayPreference(app, 7));
        GeneralPreference.setHistoryDayPreference(app, 90);
        assertEquals(90, GeneralPreference.getHistoryDayPreference(app, 7));
    }
}
