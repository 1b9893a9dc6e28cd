/*
 * Stores and reads one int, the history-day setting, in the private preferences file historyday
 * under a key of the same name. The getter returns its argument when nothing is stored, and commit
 * writes synchronously.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import android.content.Context;
import android.content.SharedPreferences;

public class GeneralPreference {
    public static void setHistoryDayPreference(Context context, int HistoryDay) {
        SharedPreferences pref = context.getSharedPreferences("historyday",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("historyday", HistoryDay);
        editor.commit();
    }
    public static int getHistoryDayPreference(Context context, int HistoryDay) {
        SharedPreferences pref = context.getSharedPreferences("historyday", Context.MODE_PRIVATE);
        return pref.getInt("historyday", HistoryDay);
    }
}
