/*
 * Static helpers for sharing the app's store link, opening its store page, formatting dates and
 * times as text, and computing BMI. Both launch helpers set FLAG_ACTIVITY_NEW_TASK so they can
 * start from a non-activity context, and they ignore ActivityNotFoundException, so nothing happens
 * when no app handles the intent.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {
    /**
     * Returned by getBMI instead of a computed value when height or weight is 1 or less.
     */
    static float BMI_shift = 14;

    public static void shareApp(Context c) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + c.getPackageName());
        try {
            c.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void launchMarket(Context c) {
        Uri uri = Uri.parse("market://details?id=" + c.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Month is zero-based as in Calendar, so month 0 prints as 1.
     */
    static String timestampToCalendarDate(int year, int month, int day) {
        return new StringBuilder().append(year).append(" - ").append(month + 1).append(" - ").append(day)
                .toString();
    }

    static String timestampToCalendarDate(long modified) {
        Locale locale = Locale.getDefault();

        SimpleDateFormat dateFormat;
        // getBestDateTimePattern needs API 18 and orders year, month and day for the locale; older
        // versions use a fixed pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dateFormat = new SimpleDateFormat(getDateFormat(locale));
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }

        return dateFormat.format(new Date(modified));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getDateFormat(Locale locale) {
        return android.text.format.DateFormat.getBestDateTimePattern(locale, "yyyy-MM-dd");
    }

    static String timestampToCalendartime(int hour, int minute) {
        // No zero padding: hour 7, minute 5 gives "7 : 5".
        return new StringBuilder().append(hour).append(" : ").append(minute).toString();
    }

    static double getBMI(double cm, double kg)// cm, Kg;
    {
        // Height is in centimeters, so multiplying by 10000 gives kg per square meter: 175 cm and
        // 70 kg give 70 / 30625 × 10000 ≈ 22.86. The guard also keeps a zero height out of the
        // divisor.
        return (cm <= 1 || kg <= 1) ? BMI_shift : kg / (cm * cm) * 10000;
    }
}
