/*
 * Before each test, three of account 1's weights are added at 5, 3 and 1 days back. The history
 * screen is then opened through the main card's click, just as a person would open it. The tests
 * check the summary's range dates and its start, latest, average, minimum and maximum weights.
 * They also check the range buttons and their saved preference, the list rows with their changes
 * and colours, the edit, delete and add dialogs, and the banner. Helpers from MainActivityTest do
 * the clicking and reading.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import static com.dream.at.the.home.tool.health.weightbmi.MainActivityTest.open;
import static com.dream.at.the.home.tool.health.weightbmi.MainActivityTest.pick;
import static com.dream.at.the.home.tool.health.weightbmi.MainActivityTest.press;
import static com.dream.at.the.home.tool.health.weightbmi.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dream.at.the.home.tool.health.weightbmi.provider.BMIDBHelper;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A phone's height, so that the list has room for its rows under the summary.
@Config(qualifiers = "h640dp")
public class WeightHistoryActivityTest {
    final BMIDBHelper db = new BMIDBHelper(RuntimeEnvironment.getApplication());
    long day5, day3, day1;

    @Before
    public void threeEntriesInsideTheWeek() {
        day5 = WeightHistoryActivity.getcheckday(5);
        day3 = WeightHistoryActivity.getcheckday(3);
        day1 = WeightHistoryActivity.getcheckday(1);
        // That is 70.0, 71.5 and 69.8 kg, oldest first.
        db.addWeight(1, 700, day5);
        db.addWeight(1, 715, day3);
        db.addWeight(1, 698, day1);
    }

    /** Starts the app and taps the card's history box, as a person would. */
    static WeightHistoryActivity openHistory() {
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.weighthistorybox).performClick();
        // Built from the intent that MainActivity actually fired, so the screen gets whatever that
        // intent carries.
        WeightHistoryActivity activity = Robolectric.buildActivity(WeightHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        MainActivityTest.settle();
        return activity;
    }

    /**
     * Joins whole kilograms and tenths, for example "70/0".
     */
    static String weight(Activity activity, int whole, int tenths) {
        return text(activity, whole) + "/" + text(activity, tenths);
    }

    static ListView list(WeightHistoryActivity activity) {
        // The fragment's ListView is the container's first child.
        return (ListView) ((ViewGroup) activity.findViewById(R.id.containerView)).getChildAt(0);
    }

    static TextView cell(WeightHistoryActivity activity, int row, int id) {
        return list(activity).getChildAt(row).findViewById(id);
    }

    @Test
    public void summaryShowsTheSevenDayRange() {
        WeightHistoryActivity activity = openHistory();
        // bt5 is the seven-day range, selected by default.
        assertTrue(activity.bt5.isSelected());
        // start and end are the range's bounds, seven days ago and now; from and to are the first
        // and last entries inside it.
        assertEquals(Util.timestampToCalendarDate(WeightHistoryActivity.getcheckday(7)), text(activity, R.id.start));
        assertEquals(Util.timestampToCalendarDate(WeightHistoryActivity.getcheckday(0)), text(activity, R.id.end));
        assertEquals(Util.timestampToCalendarDate(day5), text(activity, R.id.from));
        assertEquals(Util.timestampToCalendarDate(day1), text(activity, R.id.to));
        // The minimum, 69.8, falls on day 1, and the maximum, 71.5, on day 3.
        assertEquals(Util.timestampToCalendarDate(day1), text(activity, R.id.min));
        assertEquals(Util.timestampToCalendarDate(day3), text(activity, R.id.max));
        // In order these are start, latest, average, minimum and maximum. The average is (700 +
        // 715 + 698) / 3 = 704.33 tenths, which shows as 70/4.
        assertEquals("70/0", weight(activity, R.id.weight11, R.id.weight12));
        assertEquals("69/8", weight(activity, R.id.weight21, R.id.weight22));
        assertEquals("70/4", weight(activity, R.id.weight31, R.id.weight32));
        assertEquals("69/8", weight(activity, R.id.weight41, R.id.weight42));
        assertEquals("71/5", weight(activity, R.id.weight51, R.id.weight52));
    }

    @Test
    public void rangeButtonIsSavedAndTheSummaryListAndCardFollowIt() {
        long day100 = WeightHistoryActivity.getcheckday(100);
        // 65.0 kg a hundred days back lies outside the default week, so only three rows show at
        // first.
        db.addWeight(1, 650, day100);
        WeightHistoryActivity activity = openHistory();
        assertEquals(3, list(activity).getCount());

        // bt0 selects all days. The choice is saved as ALLDAY, which brings in the old entry as
        // the first date and the new minimum of 65.0.
        activity.bt0.performClick();
        MainActivityTest.settle();
        assertTrue(activity.bt0.isSelected());
        assertFalse(activity.bt5.isSelected());
        // The default of 0 shows that the value read back was really saved.
        assertEquals(WeightHistoryActivity.ALLDAY, GeneralPreference.getHistoryDayPreference(activity, 0));
        assertEquals(Util.timestampToCalendarDate(day100), text(activity, R.id.from));
        assertEquals("65/0", weight(activity, R.id.weight41, R.id.weight42));
        assertEquals(4, list(activity).getCount());

        // (650 + 700 + 715 + 698) / 4 = 690
        MainActivity card = MainActivityTest.start();
        // The card reads the saved range too, so its average covers all four entries.
        assertEquals("69/0", weight(card, R.id.weight31, R.id.weight32));
    }

    @Test
    public void listShowsEachEntryOldestFirstWithItsChange() {
        WeightHistoryActivity activity = openHistory();
        assertEquals(3, list(activity).getChildCount());
        // The first row has no row before it and shows 0.0. Then 715 − 700 = +1.5 and 698 − 715 =
        // −1.7; a rise and no change are red, and a fall is blue.
        String[] weights = {"70.0", "71.5", "69.8"};
        String[] changes = {"0.0", "+1.5", "-1.7"};
        int[] colours = {R.color.red, R.color.red, R.color.blue};
        for (int row = 0; row < 3; row++) {
            assertEquals(weights[row], cell(activity, row, R.id.list_weight).getText().toString());
            assertEquals(changes[row], cell(activity, row, R.id.list_diff).getText().toString());
            assertEquals(activity.getColor(colours[row]), cell(activity, row, R.id.list_diff).getCurrentTextColor());
        }
        assertEquals(Util.timestampToCalendarDate(day5), cell(activity, 0, R.id.list_day).getText().toString());
        // A row bound again, as when scrolling back up, still compares with the row before it.
        ListView list = list(activity);
        // A null convertView makes the adapter bind row 1 afresh, outside the order in which rows
        // were first laid out.
        TextView again = list.getAdapter().getView(1, null, list).findViewById(R.id.list_diff);
        assertEquals("+1.5", again.getText().toString());
    }

    @Test
    public void tappingARowEditsOrDeletesIt() {
        WeightHistoryActivity activity = openHistory();
        // Row 1 is the day-3 entry, 71.5 kg, and the dialog opens with its weight and date.
        AlertDialog dialog = open(list(activity).getChildAt(1).findViewById(R.id.hitoryLi));
        assertEquals(71, ((NumberPicker) dialog.findViewById(R.id.weight_pop1)).getValue());
        assertEquals(5, ((NumberPicker) dialog.findViewById(R.id.weight_pop2)).getValue());
        assertEquals(Util.timestampToCalendarDate(day3), ((TextView) dialog.findViewById(R.id.date_pop)).getText().toString());
        pick(dialog, R.id.weight_pop1, 72);
        pick(dialog, R.id.weight_pop2, 0);
        // The edit keeps the date; 72.0 becomes the new maximum.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, list(activity).getChildCount());
        assertEquals("72.0", cell(activity, 1, R.id.list_weight).getText().toString());
        assertEquals(Util.timestampToCalendarDate(day3), cell(activity, 1, R.id.list_day).getText().toString());
        assertEquals("72/0", weight(activity, R.id.weight51, R.id.weight52));

        dialog = open(list(activity).getChildAt(1).findViewById(R.id.hitoryLi));
        // The neutral button deletes the row. Of 70.0 and 69.8, the maximum is then 70.0.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, list(activity).getChildCount());
        assertEquals("69.8", cell(activity, 1, R.id.list_weight).getText().toString());
        assertEquals("70/0", weight(activity, R.id.weight51, R.id.weight52));
    }

    @Test
    public void addButtonAddsAnEntryForToday() {
        WeightHistoryActivity activity = openHistory();
        AlertDialog dialog = open(activity.bt6);
        // The add dialog starts from the latest weight, 69.8, whose whole part is 69.
        assertEquals(69, ((NumberPicker) dialog.findViewById(R.id.weight_pop1)).getValue());
        pick(dialog, R.id.weight_pop1, 68);
        pick(dialog, R.id.weight_pop2, 0);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The entry made today is the newest, so it is the last row and becomes both the latest
        // weight and the minimum.
        assertEquals(4, list(activity).getChildCount());
        assertEquals("68.0", cell(activity, 3, R.id.list_weight).getText().toString());
        assertEquals("68/0", weight(activity, R.id.weight21, R.id.weight22));
        assertEquals("68/0", weight(activity, R.id.weight41, R.id.weight42));
    }

    @Test
    public void bannerIsLoadedThroughTheAdStandIn() {
        WeightHistoryActivity activity = openHistory();
        assertTrue(activity.adView.getTag() instanceof AdRequest);
    }
}
