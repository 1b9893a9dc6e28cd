package com.dream.at.the.home.tool.health.weightbmi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dream.at.the.home.tool.health.weightbmi.provider.BMIDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return activity;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheDefaultProfileOnTheCard() {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(View_1.class, list.getChildAt(0).getClass());
        assertEquals("25", text(activity, R.id.age));
        assertEquals("160", text(activity, R.id.height));
        assertEquals("50", text(activity, R.id.weight2));
        BMIDBHelper db = new BMIDBHelper(activity);
        assertEquals(1, db.getGender(1));
        assertEquals(500, db.getTargetWeight(1));
        assertEquals(0, ((BMIChart) activity.findViewById(R.id.bmichart)).value, 0.01);
    }
}
