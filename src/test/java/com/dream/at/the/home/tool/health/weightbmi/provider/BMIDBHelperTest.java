/*
 * Exercises BMIDBHelper on a database that starts empty in every test. The tests cover adding,
 * reading, updating and deleting entries, and replacing an entry at an equal time. They also cover
 * the last-weight lookups, the profile and target with their one-time default, and statistics over
 * entries after a cut-off. Weights are tenths of a kilogram; getters ending in 100 give the whole
 * kilograms, and those ending in 01 give the tenths digit.
 */
package com.dream.at.the.home.tool.health.weightbmi.provider;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BMIDBHelperTest {
    final BMIDBHelper db = new BMIDBHelper(RuntimeEnvironment.getApplication());

    /**
     * Closes the cursor after reading its count.
     */
    static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void entriesAreAddedReadUpdatedAndDeleted() {
        // Times are plain numbers. The row with _id 2 is the second one added, account 1's 71.5
        // kg.
        db.addWeight(1, 700, 1000);
        db.addWeight(1, 715, 2000);
        db.addWeight(2, 800, 3000);
        assertEquals(3, db.numberOfRows());
        assertEquals(3, count(db.getAllPersons()));
        // getPerson takes an _id, so it finds a single row.
        assertEquals(1, count(db.getPerson(1)));

        assertEquals(715, (int) db.getweightfromhistory(1, 2));
        // 715 splits into 71 and 5.
        assertEquals(71, db.getweightfromhistory100(1, 2));
        assertEquals(5, db.getweightfromhistory01(1, 2));
        assertEquals(2000, db.getWeightTime(1, 2));
        // Both match on the account as well as the _id.
        assertEquals(0, (int) db.getweightfromhistory(1, 3));
        assertEquals(0, db.getWeightTime(1, 3));

        // Rewrites row 2 as 72.0 kg at time 2500.
        db.updatePerson(2, 1, 720, 2500, 0);
        assertEquals(720, (int) db.getweightfromhistory(1, 2));
        assertEquals(2500, db.getWeightTime(1, 2));

        // Returns the number of rows removed: 1 the first time and 0 once the row is gone.
        assertEquals(1, (int) db.deletePerson(2));
        assertEquals(0, (int) db.deletePerson(2));
        assertEquals(2, db.numberOfRows());
    }

    @Test
    public void addWeightOverwritesTheEntryAtTheSameTimeWhateverItsAccount() {
        // Both entries share time 1000, so the second replaces the first even though it is for
        // another account.
        db.addWeight(2, 800, 1000);
        db.addWeight(1, 700, 1000);
        assertEquals(1, db.numberOfRows());
        assertEquals(700, (int) db.getweightfromhistory(1, 1));
    }

    @Test
    public void lastWeightIsTheNewestTimeNotTheLastAdded() {
        // With no entries, every getter here gives 0.
        assertEquals(0, db.getLastWeight(1));
        db.addWeight(1, 700, 2000);
        // The older entry is added last, yet the newest time still decides which entry is the last
        // weight.
        db.addWeight(1, 650, 1000);
        assertEquals(700, db.getLastWeight(1));
        assertEquals(70, db.getLastWeight100(1));
        assertEquals(0, db.getLastWeight01(1));
        assertEquals(2000, db.getLastWeightTime(1));
    }

    @Test
    public void profileAndTargetAreKeptApartAndTheDefaultIsStoredOnce() {
        // The first call stores a woman of 25 at 160 cm with a 50 kg target.
        db.initSetting();
        assertEquals(BMIDBHelper.WOMAN, db.getGender(1));
        assertEquals(25, db.getAge(1));
        assertEquals(160, db.getHeight(1));
        assertEquals(50, db.getTargetWeight100(1));

        db.setDegiredweight(1, 655);
        db.setProfile(1, BMIDBHelper.MAN, 40, 180);
        // A second call leaves the saved profile and target alone, and the profile table still
        // holds one row.
        db.initSetting();
        assertEquals(BMIDBHelper.MAN, db.getGender(1));
        assertEquals(40, db.getAge(1));
        assertEquals(180, db.getHeight(1));
        assertEquals(655, db.getTargetWeight(1));
        assertEquals(65, db.getTargetWeight100(1));
        assertEquals(1, count(db.getReadableDatabase().rawQuery("SELECT * FROM profile", null)));
    }

    @Test
    public void rangeFiguresTakeOnlyEntriesAfterTheCutOff() {
        // An empty range gives 0 for each figure.
        assertEquals(0, db.getAverageWeight(1, 0));
        assertEquals(0, db.getStartdate(1, 0));
        assertEquals(0, db.getLastdate(1, 0));
        assertEquals(0, db.getMinWeight(1, 0));
        assertEquals(0, db.getMinday(1, 0));
        assertEquals(0, db.getMaxday(1, 0));

        db.addWeight(1, 600, 1000);
        db.addWeight(1, 700, 2000);
        db.addWeight(1, 706, 3000);
        db.addWeight(1, 700, 4000);
        db.addWeight(1, 706, 5000);
        db.addWeight(2, 500, 6000);
        // 700 + 706 + 700 + 706 = 2812, over 4 is 703; the entry at the cut-off is left out.
        assertEquals(703, db.getAverageWeight(1, 1000));
        // 703 splits into 70 and 3.
        assertEquals(70, db.getAverageWeight100(1, 1000));
        assertEquals(3, db.getAverageWeight01(1, 1000));
        assertEquals(2000, db.getStartdate(1, 1000));
        assertEquals(5000, db.getLastdate(1, 1000));
        // The start weight is that of the earliest entry after the cut-off, at time 2000.
        assertEquals(700, db.getStartWeight(1, 1000));
        assertEquals(700, db.getMinWeight(1, 1000));
        assertEquals(706, db.getMaxWeight(1, 1000));
        // Ties keep the earliest date.
        assertEquals(2000, db.getMinday(1, 1000));
        // 706 appears at 3000 and at 5000, and the earlier time is kept.
        assertEquals(3000, db.getMaxday(1, 1000));
        // With a cut-off of 0, the entry at 1000 counts, so 600 is the minimum.
        assertEquals(600, db.getMinWeight(1, 0));
        assertEquals(1000, db.getMinday(1, 0));
    }

    @Test
    public void minTakesWeightsOf100AndMore() {
        // 105.0 kg has four digits in tenths and is still found as both minimum and maximum.
        db.addWeight(1, 1050, 1000);
        assertEquals(1050, db.getMinWeight(1, 0));
        assertEquals(1000, db.getMinday(1, 0));
        assertEquals(1050, db.getMaxWeight(1, 0));
    }
}
