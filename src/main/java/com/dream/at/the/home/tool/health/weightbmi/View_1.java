/*
 * Renders a card with the stored profile (gender, age, height), the latest weight and its date,
 * the target weight and an average over a history window, all read from the database helper under
 * id 1, and drives a BMI gauge from the latest weight and height. init inflates the layout, fills
 * the text views and routes the four boxes to one shared click listener. Each box opens a dialog
 * whose OK handler writes to the database, refreshes the card's text and recomputes the gauge, or
 * else starts the history activity. The add-weight dialog and the date picker share the mYear,
 * mMonth and mDay fields, which the dialog's OK handler reads.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.at.the.home.tool.health.weightbmi.provider.BMIDBHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.numberpicker.NumberPicker;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class View_1 extends CardView {
    Context mContext;
    ImageView man;
    ImageView woman;
    TextView age;
    TextView height;
    TextView weight11;
    TextView weight12;
    TextView weight2;
    TextView weight31;
    TextView weight32;
    BMIChart BMIChartView;
    TextView displayCurrentTime;
    private LineChart mChart;
    LinearLayout linearLayout;
    TextView textView;
    TextView weight1;
    ImageView imageView;
    TextView weight1date;
    ImageView man_pop;
    ImageView woman_pop;
    LinearLayout age_box;
    LinearLayout height_box;
    TextView age_pop;
    TextView height_pop;
    NumberPicker np;
    TextView weight1_pop;
    LinearLayout weightbox_pop;
    LinearLayout datebox_pop;
    LinearLayout profilebox;
    /**
     * Static, so every instance shares one helper, and each init replaces it with a new one.
     */
    static BMIDBHelper dbHelper;
    CardView cardView;
    /**
     * Subtracted from the computed BMI before it is passed to the gauge, so a BMI of 22 is sent as
     * 8.
     */
    int BMISHIFT = 14;
    private UserActionListener mUserActionListener;
    /**
     * Every lookup and database read sits inside one try block, so a failure is only printed and
     * the views found before it keep their text. setBMI runs after the block whether or not it
     * failed.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        dbHelper = new BMIDBHelper(getContext());
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.item_1, this, true);
        try {
            BMIChartView = v.findViewById(R.id.bmichart);
            man = v.findViewById(R.id.man);
            woman = v.findViewById(R.id.woman);
            // The icon for the stored gender gets the bright drawable and the other gets the dark
            // one.
            if (dbHelper.getGender(1) == BMIDBHelper.MAN) {
                man.setImageDrawable(getResources().getDrawable(R.drawable.man));
                woman.setImageDrawable(getResources().getDrawable(R.drawable.woman_dark));
            }
            else {
                man.setImageDrawable(getResources().getDrawable(R.drawable.man_dark));
                woman.setImageDrawable(getResources().getDrawable(R.drawable.woman));
            }
            age = v.findViewById(R.id.age);
            age.setText(String.valueOf(dbHelper.getAge(1)));
            height = v.findViewById(R.id.height);
            height.setText(String.valueOf(dbHelper.getHeight(1)));
            weight11 = v.findViewById(R.id.weight11);
            weight11.setText(String.valueOf(dbHelper.getLastWeight100(1)));
            weight12 = v.findViewById(R.id.weight12);
            weight12.setText(String.valueOf(dbHelper.getLastWeight01(1)));
            weight1date = v.findViewById(R.id.weight1date);
            Date d = new Date(dbHelper.getLastWeightTime(1));
            weight1date.setText(Util.timestampToCalendarDate(d.getTime()));
            weight2 = v.findViewById(R.id.weight2);
            weight2.setText(String.valueOf(dbHelper.getTargetWeight100(1)));
            weight31 = v.findViewById(R.id.weight31);
            weight32 = v.findViewById(R.id.weight32);
            // Needs mContext, so each constructor must assign it before calling init. The stored
            // day preference, or the default when none is stored, is converted by getcheckday into
            // the window that both averages use.
            int checkday = GeneralPreference.getHistoryDayPreference(mContext, WeightHistoryActivity.DAYDEFAULT);
            weight31.setText(String.valueOf(dbHelper.getAverageWeight100(1, WeightHistoryActivity.getcheckday(checkday))));
            weight32.setText(String.valueOf(dbHelper.getAverageWeight01(1, WeightHistoryActivity.getcheckday(checkday))));
            // All four boxes share mClickListener, which dispatches on the clicked view's id.
            v.findViewById(R.id.profilebox).setOnClickListener(mClickListener);
            v.findViewById(R.id.weight1box).setOnClickListener(mClickListener);
            v.findViewById(R.id.weight2box).setOnClickListener(mClickListener);
            v.findViewById(R.id.weighthistorybox).setOnClickListener(mClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBMI(dbHelper.getLastWeight100(1), dbHelper.getHeight(1));
    }
    public View_1(Context context) {
        super(context);
        // Assigned before init because init reads mContext for the history preference.
        mContext = context;
        init(context, null, 0);
    }
    public View_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs, 0);
    }

    public View_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs, defStyleAttr);
    }

    /**
     * Also receives clicks from the two gender icons in the profile dialog. Those cases use the
     * man_pop and woman_pop fields, which are only set once profileboxButtonClicked has run.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.profilebox:
                    profileboxButtonClicked(v);
                    break;
                // The selected flag, not the drawable, is what the profile dialog's OK handler
                // reads to decide the gender.
                case R.id.woman_pop:
                    man_pop.setImageDrawable(getResources().getDrawable(R.drawable.man_dark));
                    woman_pop.setImageDrawable(getResources().getDrawable(R.drawable.woman));
                    man_pop.setSelected(false);
                    woman_pop.setSelected(true);
                    break;
                case R.id.man_pop:
                    man_pop.setImageDrawable(getResources().getDrawable(R.drawable.man));
                    woman_pop.setImageDrawable(getResources().getDrawable(R.drawable.woman_dark));
                    man_pop.setSelected(true);
                    woman_pop.setSelected(false);
                    break;
                case R.id.weight1box:
                    weight1boxButtonClicked(v);
                    break;
                case R.id.weight2box:
                    weight2boxButtonClicked(v);
                    break;
                case R.id.weighthistorybox:
                    weighthistoryboxButtonClicked(v);
                    break;
            }
        }
    };
    public void weighthistoryboxButtonClicked(View view) {
        Intent intent = new Intent(mContext, WeightHistoryActivity.class);
        mContext.startActivity(intent);
    }
    /**
     * Builds a fresh dialog each time and reassigns man_pop and woman_pop to its icons. Because
     * only one icon is marked selected at the start, isSelected on man_pop reflects the user's
     * final choice.
     */
    public void profileboxButtonClicked(View view) {
        View alertLayout = LayoutInflater.from(mContext).inflate(R.layout.profile_dialog, null);
        man_pop = alertLayout.findViewById(R.id.man_pop);
        woman_pop = alertLayout.findViewById(R.id.woman_pop);
        man_pop.setOnClickListener(mClickListener);
        woman_pop.setOnClickListener(mClickListener);
        if (dbHelper.getGender(1) == BMIDBHelper.MAN) {
            man_pop.setImageDrawable(getResources().getDrawable(R.drawable.man));
            woman_pop.setImageDrawable(getResources().getDrawable(R.drawable.woman_dark));
            man_pop.setSelected(true);
        }
        else {
            man_pop.setImageDrawable(getResources().getDrawable(R.drawable.man_dark));
            woman_pop.setImageDrawable(getResources().getDrawable(R.drawable.woman));
            woman_pop.setSelected(true);
        }
        final NumberPicker age_pop = alertLayout.findViewById(R.id.age_pop);
        age_pop.setValue(dbHelper.getAge(1));
        final NumberPicker height_pop = alertLayout.findViewById(R.id.height_pop);
        height_pop.setValue(dbHelper.getHeight(1));
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(mContext.getResources().getText(R.string.editprofile));
        alert.setView(alertLayout);
        // Not cancelable, so the dialog closes only through Cancel or OK, and Cancel saves
        // nothing.
        alert.setCancelable(false);
        alert.setNegativeButton(mContext.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alert.setPositiveButton(mContext.getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The profile is written first, and the card and gauge are then refreshed from
                    // the picker values rather than re-read. Any exception is printed and leaves
                    // the remaining views unchanged.
                    dbHelper.setProfile(1, man_pop.isSelected() ? BMIDBHelper.MAN : BMIDBHelper.WOMAN, age_pop.getValue(), height_pop.getValue());
                    if (man_pop.isSelected()) {
                        man.setImageDrawable(getResources().getDrawable(R.drawable.man));
                        woman.setImageDrawable(getResources().getDrawable(R.drawable.woman_dark));
                    }
                    else {
                        man.setImageDrawable(getResources().getDrawable(R.drawable.man_dark));
                        woman.setImageDrawable(getResources().getDrawable(R.drawable.woman));
                    }
                    age.setText(String.valueOf(age_pop.getValue()));
                    height.setText(String.valueOf(height_pop.getValue()));
                    // Uses the new height with the latest stored weight, so changing only the age
                    // still redraws the gauge with the same result.
                    setBMI(dbHelper.getLastWeight100(1), height_pop.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }
    private DialogInterface.OnClickListener profileAgeNumberSetListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            age.setText(Integer.toString(np.getValue()));
        }
    };

    private DialogInterface.OnClickListener profileHeightNumberSetListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            height.setText(Integer.toString(np.getValue()));
        }
    };
    /**
     * Pre-fills the pickers from the card's current text. Integer.valueOf throws if that text is
     * not a plain integer.
     */
    public void weight1boxButtonClicked(View view) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View alertLayout = inflater.inflate(R.layout.current_weight_dialog, null);
        int w11, w12;
        w11 = Integer.valueOf(weight11.getText().toString());
        w12 = Integer.valueOf(weight12.getText().toString());
        dbHelper.getLastWeight(1);
        final NumberPicker weight_pop1 = alertLayout.findViewById(R.id.weight_pop1);
        weight_pop1.setValue(w11);
        final NumberPicker weight_pop2 = alertLayout.findViewById(R.id.weight_pop2);
        weight_pop2.setValue(w12);
        datebox_pop = alertLayout.findViewById(R.id.datebox_pop);
        displayCurrentTime = alertLayout.findViewById(R.id.date_pop);
        long time =  System.currentTimeMillis();
        Date d = new Date(time);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Defaults the chosen date to today, so pressing OK without opening the date picker
        // records the weight under today's date.
        mYear = year;
        mMonth = month;
        mDay = day;
        displayCurrentTime.setText(Util.timestampToCalendarDate(d.getTime()));

        // The picker always opens on today, not on an earlier choice. Its maximum date is set to
        // now, so future dates cannot be chosen.
        datebox_pop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpDialog = new DatePickerDialog(mContext, dateSetListener, year, month, day);
                dpDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                dpDialog.show();
            }
        });
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(mContext.getResources().getText(R.string.addweight));
        alert.setView(alertLayout);
        alert.setCancelable(false);
        alert.setNegativeButton(mContext.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alert.setPositiveButton(mContext.getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Combines the whole and tenths pickers, so 70 and 5 give 70.5, which is then
                // stored as 705 at the addWeight call.
                double weight = weight_pop1.getValue() + (double) weight_pop2.getValue()/10;
                // Commas are removed before parsing the displayed height. Any other non-numeric
                // text makes parseDouble throw inside the click handler.
                double h = Double.parseDouble(height.getText().toString().replace(",",""));
                Calendar calendar = Calendar.getInstance();
                // Only year, month and day are set, so the hour, minute and second come from the
                // moment OK is pressed.
                calendar.set(mYear, mMonth, mDay);
                Date date = calendar.getTime();
                dbHelper.addWeight(1, (long)(weight*10), date.getTime());
                // The date and weight shown are re-read from the database after the insert rather
                // than taken from the dialog, so an entry dated earlier than the stored latest one
                // may not change what the card shows.
                Date d = new Date(dbHelper.getLastWeightTime(1));
                weight1date.setText(Util.timestampToCalendarDate(d.getTime()));
                weight11.setText(String.valueOf(dbHelper.getLastWeight100(1)));
                weight12.setText(String.valueOf(dbHelper.getLastWeight01(1)));
                // The gauge uses the stored latest weight from getLastWeight100 rather than the
                // value just entered.
                weight = dbHelper.getLastWeight100(1);
                setBMI(weight, h);
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }
    private DialogInterface.OnClickListener numberSetListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            weight1_pop.setText(Integer.toString(np.getValue()));
            weight1date.setText(displayCurrentTime.getText().toString());
        }
    };
    private DialogInterface.OnClickListener numberSetListener2 = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    };
    int mYear;
    int mMonth;
    int mDay, mHour, mMinute;

    /**
     * Stores the picked date for the add-weight OK handler. The month is zero-based, so the label
     * adds one, and a picked month of 0 is shown as 1.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;
            displayCurrentTime.setText(String.valueOf(year) + " - " + String.valueOf(month+1) + " - " + String.valueOf(day));
        }
    };
    /**
     * The dialog has only an OK button and no setCancelable call, so dismissing it any other way
     * leaves the target unchanged.
     */
    public void weight2boxButtonClicked(View view) {
        View alertLayout = LayoutInflater.from(mContext).inflate(R.layout.desiredweight, null);
        int w = dbHelper.getTargetWeight100(1);
        final NumberPicker weight_pop1 = alertLayout.findViewById(R.id.weight_pop1);
        weight_pop1.setValue(w);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final AlertDialog dialog = builder
                .setTitle(R.string.weight2)
                .setView(alertLayout)
                .setPositiveButton(mContext.getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        weight2.setText(Integer.toString(weight_pop1.getValue()));
                        // The card shows the picker value, while the database receives ten times
                        // it, so 65 is stored as 650.
                        dbHelper.setDegiredweight(1, weight_pop1.getValue()*10);
                    }
                })
                .create();
        dialog.show();

    }

    /**
     * Uses reflection to find a declared field named mSelectionDivider on this NumberPicker class
     * and replace it with a drawable of the given color. If no such field exists, the loop changes
     * nothing.
     */
    private void setDividerColor(NumberPicker picker, int color) {

        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * The BMI from Util.getBMI is narrowed to float, shifted down by BMISHIFT and passed to the
     * gauge with the fixed arguments 1000 and 300.
     */
    void setBMI(double weight, double h) {
        double bmi = (float) Util.getBMI(h, weight);
        BMIChart.setSpeed(bmi-BMISHIFT, 1000, 300);
    }
    /**
     * Declares the two callbacks that mUserActionListener would receive, one for an image click
     * and one for a text click.
     */
    public interface UserActionListener {

        void onImageClicked();

        void onTextClicked();

    }
}
