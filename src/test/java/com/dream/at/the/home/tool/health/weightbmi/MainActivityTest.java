/*
 * Robolectric tests that drive MainActivity the way a person would. start builds and settles the
 * activity, open clicks a view and returns the newest AlertDialog, pick sets a NumberPicker, and
 * press clicks a dialog button and then settles. Assertions check shown text, icon resources, the
 * gauge's value and what the database holds. The helpers are static and WeightHistoryActivityTest
 * reuses them.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;


import com.dream.at.the.home.tool.health.weightbmi.provider.BMIDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built on the same application context the activity runs in, so entries added here are what
     * the activity reads.
     */
    final BMIDBHelper db = new BMIDBHelper(RuntimeEnvironment.getApplication());

    static MainActivity start() {
        // setup takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper past the gauge's animation. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static float gauge(Activity activity) {
        return ((BMIChart) activity.findViewById(R.id.bmichart)).value;
    }

    static AlertDialog open(View view) {
        view.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Settles after the click so that any refresh and gauge animation it triggers finish before
     * the test asserts.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        settle();
    }

    static void pick(AlertDialog dialog, int id, int value) {
        ((NumberPicker) dialog.findViewById(id)).setValue(value);
    }

    static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons compare
        // directly with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startStoresTheDefaultProfileAndShowsTheCard() {
        long before = WeightHistoryActivity.getcheckday(3);
        long last = WeightHistoryActivity.getcheckday(1);
        // Weights are stored in tenths of a kilogram: 700 is 70.0 kg, and 725 is 72.5 kg, one day
        // back.
        db.addWeight(1, 700, before);
        db.addWeight(1, 725, last);
        MainActivity activity = start();

        RecyclerView cards = activity.findViewById(R.id.recyclerview);
        assertEquals(View_1.class, cards.getChildAt(0).getClass());
        // The dark drawable marks the gender not chosen; the default profile is a woman.
        assertEquals(R.drawable.man_dark, icon(activity, R.id.man));
        assertEquals(R.drawable.woman, icon(activity, R.id.woman));
        assertEquals("25", text(activity, R.id.age));
        assertEquals("160", text(activity, R.id.height));
        // 72.5 kg is split into its whole kilograms, 72, and its tenths, 5.
        assertEquals("72", text(activity, R.id.weight11));
        assertEquals("5", text(activity, R.id.weight12));
        assertEquals(Util.timestampToCalendarDate(last), text(activity, R.id.weight1date));
        // The default target of 500 tenths shows as 50.
        assertEquals("50", text(activity, R.id.weight2));
        // The mean of 700 and 725 is 712.5 tenths, which shows as 71 and 2.
        assertEquals("71", text(activity, R.id.weight31));
        assertEquals("2", text(activity, R.id.weight32));
        // 72 kg at 160 cm is BMI 28.125, 14.125 above the gauge's zero.
        assertEquals(14.125, gauge(activity), 0.01);
        assertEquals(500, db.getTargetWeight(1));
    }

    @Test
    public void profileDialogSavesOnOkAndChangesNothingOnCancel() {
        db.addWeight(1, 720, WeightHistoryActivity.getcheckday(1));
        MainActivity activity = start();

        AlertDialog dialog = open(activity.findViewById(R.id.profilebox));
        dialog.findViewById(R.id.man_pop).performClick();
        pick(dialog, R.id.age_pop, 40);
        pick(dialog, R.id.height_pop, 180);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // The man is stored as 0.
        assertEquals(0, db.getGender(1));
        assertEquals(40, db.getAge(1));
        assertEquals(180, db.getHeight(1));
        assertEquals(R.drawable.man, icon(activity, R.id.man));
        assertEquals(R.drawable.woman_dark, icon(activity, R.id.woman));
        assertEquals("40", text(activity, R.id.age));
        assertEquals("180", text(activity, R.id.height));
        // 180 cm squared is 3.24 m², and 72 / 3.24 ≈ 22.22; 14 less than that is about 8.22.
        assertEquals(72 / 3.24 - 14, gauge(activity), 0.01);

        // Cancel must discard the picks made in the dialog, so both the stored and the shown age
        // stay at 40.
        dialog = open(activity.findViewById(R.id.profilebox));
        dialog.findViewById(R.id.woman_pop).performClick();
        pick(dialog, R.id.age_pop, 60);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, db.getGender(1));
        assertEquals(40, db.getAge(1));
        assertEquals("40", text(activity, R.id.age));
    }

    @Test
    public void addWeightStoresItAtThePickedDate() {
        MainActivity activity = start();
        AlertDialog dialog = open(activity.findViewById(R.id.weight1box));
        pick(dialog, R.id.weight_pop1, 72);
        pick(dialog, R.id.weight_pop2, 5);
        Calendar picked = Calendar.getInstance();
        // Three days back; only the calendar day of this date is checked later.
        picked.setTimeInMillis(WeightHistoryActivity.getcheckday(3));
        DatePickerDialog datePicker = (DatePickerDialog) open(dialog.findViewById(R.id.datebox_pop));
        datePicker.getDatePicker().updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        press(datePicker, DialogInterface.BUTTON_POSITIVE);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // The picks 72 and 5 are stored as 725 tenths.
        assertEquals(725, db.getLastWeight(1));
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(db.getLastWeightTime(1));
        // Only the day of the year is compared, because the time of day stored may differ from the
        // one picked.
        assertEquals(picked.get(Calendar.DAY_OF_YEAR), stored.get(Calendar.DAY_OF_YEAR));
        assertEquals("72", text(activity, R.id.weight11));
        assertEquals("5", text(activity, R.id.weight12));
        assertEquals(Util.timestampToCalendarDate(stored.getTimeInMillis()), text(activity, R.id.weight1date));
        // This is the same figure as the first test, since it uses the same weight and the default
        // height.
        assertEquals(14.125, gauge(activity), 0.01);
    }

    @Test
    public void targetDialogStoresTheTargetInTenths() {
        MainActivity activity = start();
        AlertDialog dialog = open(activity.findViewById(R.id.weight2box));
        pick(dialog, R.id.weight_pop1, 65);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("65", text(activity, R.id.weight2));
        // 65 kg is stored as 650 tenths.
        assertEquals(650, db.getTargetWeight(1));
    }

    @Test
    public void historyBoxOpensTheHistoryScreen() {
        MainActivity activity = start();
        activity.findViewById(R.id.weighthistorybox).performClick();
        // Only the intent's target class is checked; the history screen is not started here.
        assertEquals(WeightHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
