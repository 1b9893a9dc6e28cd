/*
 * Binds weight-history rows from a cursor to list items and opens an edit dialog when a row is
 * tapped. bindView reads each row's time, weight and _id columns, shows the weight and its change
 * from the previous cursor row, and attaches a click listener that calls weight1boxButtonClicked.
 * That dialog reads the record through WeightHistoryFragment.dbHelper and lets the user change the
 * weight and date, then replace or delete the record and refresh the list. The chosen date lives
 * in the shared fields mYear, mMonth and mDay and in the shared displayCurrentTime view, which
 * both the dialog code and dateSetListener write.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.Image;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.numberpicker.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class CustomCursorAdapter extends SimpleCursorAdapter {

    TextView weight11, weight12, weight1_pop, displayCurrentTime;
    String oldWeight;
    NumberPicker np;
    LinearLayout weightbox_pop;
    Image list_diff_image;
    Context mContext;
    int year, month, day;
    int hour, minute;
    int mYear, mMonth, mDay;
    Date date;
    Calendar calendar = Calendar.getInstance();
    float diff;
    String weight;

    public CustomCursorAdapter(Context context, int layout, Cursor c,
                               String[] from, int[] to,int flags) {
        super(context, layout,c,from, to,flags);
        mContext=context;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView list_day = view.findViewById(R.id.list_day);
        TextView list_weight=view.findViewById(R.id.list_weight);
        TextView list_diff  = view.findViewById(R.id.list_diff);

        // The time column holds epoch milliseconds as text, parsed to a Long; a non-numeric value
        // throws NumberFormatException.
        date = new Date(Long.valueOf(cursor.getString(cursor
                .getColumnIndex("time"))));
        calendar.setTime(date);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        list_day.setText(Util.timestampToCalendarDate(date.getTime()));
        // Weight is stored in tenths, so a stored 725 shows as 72.5.
        weight=cursor.getString(cursor.getColumnIndex("weight"));
        float weight_f = Float.valueOf(weight);
        list_weight.setText(String.valueOf((weight_f / 10f)));
        // The first row has no predecessor, so it is compared with itself and shows a difference
        // of 0. Any other row is compared with the row before it in the cursor, in whatever order
        // the rows are bound.
        if(cursor.isFirst()) {
            oldWeight=weight;
        } else {
            // Step back to read the previous weight, then step forward again so the later _id read
            // comes from the row being bound.
            cursor.moveToPrevious();
            oldWeight=cursor.getString(cursor.getColumnIndex("weight"));
            cursor.moveToNext();
        }
        // Difference in stored tenths, divided by 10 for display: 725 after 710 gives 15, shown as
        // +1.5, while a drop carries its own minus sign.
        diff = Float.valueOf(weight)-Float.valueOf(oldWeight);
        float diff_f = diff;
        diff_f = diff_f/10;
        if(diff_f>0)
            list_diff .setText("+"+String.valueOf(diff_f));
        else
            list_diff .setText(String.valueOf(diff_f));
        // Zero and gains are red and only losses are blue, so the first row's difference of 0
        // shows in red.
        if(diff>=0) {
            list_diff .setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            list_diff .setTextColor(mContext.getResources().getColor(R.color.blue));
        }

        LinearLayout hitoryLi = view.findViewById(R.id.hitoryLi);
        // Captured as final so each row's listener opens the dialog for its own record.
        final int itemId = cursor.getInt(cursor.getColumnIndex("_id"));
        hitoryLi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                weight1boxButtonClicked(v,itemId);
                WeightHistoryFragment.refreshList();
            }
        });
    }

    /**
     * Builds and shows the edit dialog for one record. Two pickers hold the whole and tenths parts
     * of the weight, and a date row opens a date picker. OK rewrites the record, Delete removes
     * it, and Cancel does nothing.
     */
    public void weight1boxButtonClicked(View view,final int itemId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View alertLayout = inflater.inflate(R.layout.current_weight_dialog, null);
        int w11 = WeightHistoryFragment.dbHelper.getweightfromhistory100(1,itemId);
        int w12 = WeightHistoryFragment.dbHelper.getweightfromhistory01(1,itemId);
        final NumberPicker weight_pop1 = alertLayout.findViewById(R.id.weight_pop1);
        weight_pop1.setValue(w11);
        final NumberPicker weight_pop2 = alertLayout.findViewById(R.id.weight_pop2);
        weight_pop2.setValue(w12);

        LinearLayout datebox_pop = alertLayout.findViewById(R.id.datebox_pop);
        displayCurrentTime = alertLayout.findViewById(R.id.date_pop);


        // Set to the record's stored time; OK later changes only year, month and day, so the
        // original time of day is kept.
        final Calendar calendar = Calendar.getInstance();
        Date date = new Date(WeightHistoryFragment.dbHelper.getWeightTime(1,itemId));
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Seed the shared date fields so OK saves the record's own date if the date picker is
        // never used.
        mYear=year;
        mMonth=month;
        mDay=day;

        displayCurrentTime.setText(Util.timestampToCalendarDate(date.getTime()));

        datebox_pop.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                Calendar c = Calendar.getInstance();
                int year = mYear;
                int month = mMonth;
                int day = mDay;

                DatePickerDialog dpDialog = new DatePickerDialog(mContext,dateSetListener, year, month, day);
                // Dates after the current moment cannot be picked.
                dpDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                dpDialog.show();
            }
        });

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(mContext.getResources().getText(R.string.addweight));
        alert.setView(alertLayout);
        // Not cancelable, so the dialog closes only through one of its three buttons.
        alert.setCancelable(false);

        alert.setNegativeButton(mContext.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int which){}
        });

        alert.setPositiveButton(mContext.getResources().getText(R.string.ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int which)
            {
                // Rebuilds the weight from the pickers: 72 and 5 give 72.5, stored as 725 tenths.
                double weight=weight_pop1.getValue()+(weight_pop2.getValue()/10d);
                calendar.set(mYear, mMonth,mDay);
                Date date = calendar.getTime();
                // Editing deletes the old record and adds a new one with the chosen weight and
                // date, rather than updating in place.
                WeightHistoryFragment.dbHelper.deletePerson(itemId);
                WeightHistoryFragment.dbHelper.addWeight(1, (long)(weight*10), date.getTime());
                WeightHistoryFragment.refreshList();

            }
        });

        alert.setNeutralButton(mContext.getResources().getText(R.string.delete), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int which)
            {
                WeightHistoryFragment.dbHelper.deletePerson(itemId);
                WeightHistoryFragment.refreshList();

            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }



    /**
     * Shared by every dialog this adapter opens; it writes the picked date into the shared fields
     * and into whichever date view was set most recently.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
    {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // Month is zero-based, so it adds 1: index 2 shows as 3.
            displayCurrentTime.setText(new StringBuilder().append(year).append(" - ").append(monthOfYear + 1).append(" - ").append(dayOfMonth));
        }
    };





}
