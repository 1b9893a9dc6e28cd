/*
 * Shows a summary of the stored weight history for a chosen period of days and lets the user add a
 * weight entry. Buttons bt0 to bt5 set the period in checkday, which is saved as a preference.
 * updateweight then refills the date and weight labels from BMIDBHelper queries bounded by
 * getcheckday, and WeightHistoryFragment.refreshList reloads the list. bt6 opens a dialog whose
 * number pickers and date picker feed a new weight record. The dialog shares the picked date with
 * dateSetListener through mYear, mMonth and mDay.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.at.the.home.tool.health.weightbmi.provider.BMIDBHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.numberpicker.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class WeightHistoryActivity extends ActivityBase implements WeightHistoryFragment.MyFragmentCallback {

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    Context             mContext;
    /**
     * Static, so it is shared by every instance of this activity; each onCreate replaces it with a
     * new helper.
     */
    static BMIDBHelper  dbHelper;

    /**
     * Period value for the "all" button: 10000 days, about 27 years back from now. The code also
     * uses it to decide whether the start label comes from the database instead of from the
     * cutoff.
     */
    static final int ALLDAY = 10000;
    static final int DAYDEFAULT = 7;

    /**
     * Period in days currently shown. The click handlers, updateweight and onListRefreshed all
     * read it; it should stay one of ALLDAY, 360, 180, 90, 30 or 7 so that exactly one button can
     * show as selected.
     */
    int checkday = ALLDAY;

    Button bt0;
    Button bt1;
    Button bt2;
    Button bt3;
    Button bt4;
    Button bt5;
    Button bt6;
    TextView from;
    TextView to;
    TextView min;
    TextView max;
    TextView start;
    TextView end;
    TextView weight11;
    TextView weight12;
    TextView weight21;
    TextView weight22;
    TextView weight31;
    TextView weight32;
    TextView weight41;
    TextView weight42;
    TextView weight51;
    TextView weight52;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weighthistory);

        dbHelper = new BMIDBHelper(this);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Puts a new WeightHistoryFragment into containerView; that fragment calls back through
        // onListRefreshed.
        mFragmentTransaction.replace(R.id.containerView,new WeightHistoryFragment()).commit();

        bt0 = findViewById(R.id.bt0);
        bt1 = findViewById(R.id.bt1);
        bt2 = findViewById(R.id.bt2);
        bt3 = findViewById(R.id.bt3);
        bt4 = findViewById(R.id.bt4);
        bt5 = findViewById(R.id.bt5);
        bt6 = findViewById(R.id.bt6);

        checkday = DAYDEFAULT;

        // The stored period overrides DAYDEFAULT, which is passed as the second argument of the
        // lookup.
        checkday = GeneralPreference.getHistoryDayPreference(mContext, checkday);

        // bt6 is left out here and in every click handler because it opens the add dialog and is
        // not a period choice.
        bt0.setSelected(false);
        bt1.setSelected(false);
        bt2.setSelected(false);
        bt3.setSelected(false);
        bt4.setSelected(false);
        bt5.setSelected(false);

        // A stored value outside the six known periods leaves no button selected, but it is still
        // used for the queries below.
        if(checkday==ALLDAY){
            bt0.setSelected(true);
        } else if(checkday==360){
            bt1.setSelected(true);
        } else if(checkday==180){
            bt2.setSelected(true);
        } else if(checkday==90){
            bt3.setSelected(true);
        } else if(checkday==30){
            bt4.setSelected(true);
        } else if(checkday==7){
            bt5.setSelected(true);
        }

        start = findViewById(R.id.start);
        end = findViewById(R.id.end);
        Date startdate = null;
        // For ALLDAY the cutoff lies decades back, so the start label shows the date the database
        // returns instead; any other period shows the cutoff itself, for example now minus 30
        // days.
        if(checkday==ALLDAY){
            startdate = new Date(dbHelper.getStartdate(1, getcheckday(checkday)));
        } else {
            startdate = new Date(getcheckday(checkday));
        }
        start.setText(Util.timestampToCalendarDate(startdate.getTime()));

        // getcheckday(0) is the current time, so the end label is today.
        Date enddate = new Date(getcheckday(0));
        end.setText(Util.timestampToCalendarDate(enddate.getTime()));

        bt0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each period handler clears the other five buttons and then sets checkday before
                // calling updateweight, because updateweight reads the field as well as its
                // argument.
                bt0.setSelected(true);
                bt1.setSelected(false);
                bt2.setSelected(false);
                bt3.setSelected(false);
                bt4.setSelected(false);
                bt5.setSelected(false);
                checkday = ALLDAY;
                updateweight(checkday);
                WeightHistoryFragment.refreshList(checkday);
            }
        });

        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bt0.setSelected(false);
                bt1.setSelected(true);
                bt2.setSelected(false);
                bt3.setSelected(false);
                bt4.setSelected(false);
                bt5.setSelected(false);
                checkday = 360;
                updateweight(checkday);
                WeightHistoryFragment.refreshList(checkday);
            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bt0.setSelected(false);
                bt1.setSelected(false);
                bt2.setSelected(true);
                bt3.setSelected(false);
                bt4.setSelected(false);
                bt5.setSelected(false);
                checkday = 180;
                updateweight(checkday);
                WeightHistoryFragment.refreshList(checkday);
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bt0.setSelected(false);
                bt1.setSelected(false);
                bt2.setSelected(false);
                bt3.setSelected(true);
                bt4.setSelected(false);
                bt5.setSelected(false);
                checkday = 90;
                updateweight(checkday);
                WeightHistoryFragment.refreshList(checkday);
            }
        });
        bt4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bt0.setSelected(false);
                bt1.setSelected(false);
                bt2.setSelected(false);
                bt3.setSelected(false);
                bt4.setSelected(true);
                bt5.setSelected(false);
                checkday = 30;
                updateweight(checkday);
                WeightHistoryFragment.refreshList(checkday);
            }
        });
        bt5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bt0.setSelected(false);
                bt1.setSelected(false);
                bt2.setSelected(false);
                bt3.setSelected(false);
                bt4.setSelected(false);
                bt5.setSelected(true);
                checkday = 7;
                updateweight(checkday);
                WeightHistoryFragment.refreshList(checkday);
            }
        });

        bt6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Id 0 is the id later passed to deletePerson by both the OK and the delete button
                // of the dialog.
                int itemId = 0;
                weight1boxButtonClicked(v,itemId);
            }
        });

        from = findViewById(R.id.from);
        to = findViewById(R.id.to);

        // Every query below takes user id 1 and the period cutoff timestamp; onCreate and
        // updateweight repeat the same filling, so changes must be made in both.
        Date date1 = new Date(dbHelper.getStartdate(1, getcheckday(checkday)));
        from.setText(Util.timestampToCalendarDate(date1.getTime()));

        Date date2 = new Date(dbHelper.getLastdate(1, getcheckday(checkday)));
        to.setText(Util.timestampToCalendarDate(date2.getTime()));

        min = findViewById(R.id.min);
        max = findViewById(R.id.max);
        Date minday = new Date(dbHelper.getMinday(1, getcheckday(checkday)));
        min.setText(Util.timestampToCalendarDate(minday.getTime()));

        Date maxday = new Date(dbHelper.getMaxday(1, getcheckday(checkday)));
        max.setText(Util.timestampToCalendarDate(maxday.getTime()));

        weight11 = findViewById(R.id.weight11);
        // Weights are shown as two numbers: the whole part and the tenths digit. This matches how
        // the add dialog splits a weight across its two pickers.
        weight11.setText(String.valueOf(dbHelper.getStartWeight100(1, getcheckday(checkday))));
        weight12 = findViewById(R.id.weight12);
        weight12.setText(String.valueOf(dbHelper.getStartWeight01(1, getcheckday(checkday))));
        weight21 = findViewById(R.id.weight21);
        // The latest weight is looked up without a period cutoff, so it does not change when the
        // period changes.
        weight21.setText(String.valueOf(dbHelper.getLastWeight100(1)));
        weight22 = findViewById(R.id.weight22);
        weight22.setText(String.valueOf(dbHelper.getLastWeight01(1)));
        weight31 = findViewById(R.id.weight31);
        weight31.setText(String.valueOf(dbHelper.getAverageWeight100(1, getcheckday(checkday))));
        weight32 = findViewById(R.id.weight32);
        weight32.setText(String.valueOf(dbHelper.getAverageWeight01(1, getcheckday(checkday))));
        weight41 = findViewById(R.id.weight41);
        weight41.setText(String.valueOf(dbHelper.getMinWeight100(1, getcheckday(checkday))));
        weight42 = findViewById(R.id.weight42);
        weight42.setText(String.valueOf(dbHelper.getMinWeight01(1, getcheckday(checkday))));
        weight51 = findViewById(R.id.weight51);
        weight51.setText(String.valueOf(dbHelper.getMaxWeight100(1, getcheckday(checkday))));
        weight52 = findViewById(R.id.weight52);
        weight52.setText(String.valueOf(dbHelper.getMaxWeight01(1, getcheckday(checkday))));

        adView = findViewById(R.id.adView);
        // Loads the banner ad into adView when the activity is created.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns the current time shifted back by checkday calendar days, in milliseconds. The time
     * of day is kept. For example, 7 gives the same clock time a week ago, and 0 gives now.
     */
    public static long getcheckday(int checkday){
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        cal1.add(Calendar.DATE, -checkday);
        return cal1.getTimeInMillis();
    }

    /**
     * Saves days as the period preference, then refills every summary label. The start-weight
     * lines use the days argument and the others use the checkday field; every caller passes
     * checkday, so both give the same cutoff.
     */
    void updateweight(int days){
        GeneralPreference.setHistoryDayPreference(mContext, days);

        Date startdate = null;
        if(checkday==ALLDAY){
            startdate = new Date(dbHelper.getStartdate(1, getcheckday(checkday)));
        } else {
            startdate = new Date(getcheckday(checkday));
        }
        start.setText(Util.timestampToCalendarDate(startdate.getTime()));

        Date enddate = new Date(getcheckday(0));
        end.setText(Util.timestampToCalendarDate(enddate.getTime()));

        Date date1 = new Date(dbHelper.getStartdate(1, getcheckday(checkday)));
        from.setText(Util.timestampToCalendarDate(date1.getTime()));

        Date date2 = new Date(dbHelper.getLastdate(1, getcheckday(checkday)));
        to.setText(Util.timestampToCalendarDate(date2.getTime()));

        Date date3 = new Date(dbHelper.getMinday(1, getcheckday(checkday)));
        min.setText(Util.timestampToCalendarDate(date3.getTime()));

        Date date4 = new Date(dbHelper.getMaxday(1, getcheckday(checkday)));
        max.setText(Util.timestampToCalendarDate(date4.getTime()));

        weight11.setText(String.valueOf(dbHelper.getStartWeight100(1, getcheckday(days))));
        weight12.setText(String.valueOf(dbHelper.getStartWeight01(1, getcheckday(days))));
        weight21.setText(String.valueOf(dbHelper.getLastWeight100(1)));
        weight22.setText(String.valueOf(dbHelper.getLastWeight01(1)));
        weight31.setText(String.valueOf(dbHelper.getAverageWeight100(1, getcheckday(checkday))));
        weight32.setText(String.valueOf(dbHelper.getAverageWeight01(1, getcheckday(checkday))));
        weight41.setText(String.valueOf(dbHelper.getMinWeight100(1, getcheckday(checkday))));
        weight42.setText(String.valueOf(dbHelper.getMinWeight01(1, getcheckday(checkday))));
        weight51.setText(String.valueOf(dbHelper.getMaxWeight100(1, getcheckday(checkday))));
        weight52.setText(String.valueOf(dbHelper.getMaxWeight01(1, getcheckday(checkday))));
    }

    /**
     * Date picked in the add dialog. Month is zero-based, as in Calendar.MONTH and DatePicker. The
     * fields are reset to today each time the dialog opens, and dateSetListener overwrites them.
     */
    int mYear;
    int mMonth;
    int mDay;

    public void weight1boxButtonClicked(View view, final int itemId) {

        LayoutInflater factory = LayoutInflater.from(mContext);
        final View alertLayout = factory.inflate(R.layout.current_weight_dialog,null);

        // The pickers start at the latest stored weight: the whole part goes in weight_pop1 and
        // the tenths in weight_pop2.
        int startweight = WeightHistoryFragment.dbHelper.getLastWeight100(1);
        final int startweight1 = WeightHistoryFragment.dbHelper.getLastWeight01(1);

        final NumberPicker weight_pop1 = alertLayout.findViewById(R.id.weight_pop1);
        weight_pop1.setValue(startweight);

        final NumberPicker weight_pop2 = alertLayout.findViewById(R.id.weight_pop2);
        weight_pop2.setValue(startweight1);

        final LinearLayout datebox_pop = alertLayout.findViewById(R.id.datebox_pop);
        TextView displayCurrentTime = alertLayout.findViewById(R.id.date_pop);

        long timestamp = System.currentTimeMillis();
        final Calendar cal = Calendar.getInstance();
        final Date date = new Date(timestamp);
        cal.setTime(date);
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);

        mYear = year;
        mMonth = month;
        mDay = day;

        displayCurrentTime.setText(Util.timestampToCalendarDate(date.getTime()));

        datebox_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int year = mYear;
                int month = mMonth;
                int day = mDay;
                DatePickerDialog dpDialog = new DatePickerDialog(mContext,
                        dateSetListener, year, month, day);
                // The maximum date is now, so a future day can't be picked.
                dpDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                dpDialog.show();
            }
        });

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(mContext.getResources().getText(R.string.addweight));
        alert.setView(alertLayout);
        // Because the dialog is not cancelable, it closes only through one of its three buttons.
        alert.setCancelable(false);
        alert.setNegativeButton(mContext.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.setPositiveButton(mContext.getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Joins the pickers into one value. For example, 72 and 5 give 72.5, which is
                // stored below as 725 (tenths of a unit).
                double w1 = weight_pop1.getValue() + weight_pop2.getValue() / 10.0;

                // cal still holds the time of day from when the dialog opened; only year, month
                // and day are replaced by the picked date.
                cal.set(mYear, mMonth, mDay);
                Date date = cal.getTime();

                // Removes the record with itemId before adding the new one; with itemId 0 from bt6
                // that is whatever row has id 0.
                WeightHistoryFragment.dbHelper.deletePerson(itemId);
                WeightHistoryFragment.dbHelper.addWeight(1, (long)(w1*10.0), date.getTime());

                // Calls the no-argument refreshList, unlike the period buttons, which pass
                // checkday.
                WeightHistoryFragment.refreshList();
            }
        });
        alert.setNeutralButton(mContext.getResources().getText(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                WeightHistoryFragment.dbHelper.deletePerson(itemId);

                WeightHistoryFragment.refreshList();
            }

        });

        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Stores the date chosen in the date picker so that the OK button of the add dialog uses it.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
        }
    };

    /**
     * Called by WeightHistoryFragment after its list refreshes; it refills the summary labels for
     * the current period.
     */
    @Override
    public void onListRefreshed() {
        updateweight(checkday);
    }

}
