/*
 * Builds a ListView over a cursor from query and keeps the database helper, host callback, adapter
 * and current range in static fields. Keeping these static lets the static refreshList requery
 * from outside any instance, but it only works once onAttach, onCreate and onCreateView have each
 * run. The range is read from GeneralPreference, with WeightHistoryActivity.DAYDEFAULT as the
 * fallback.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dream.at.the.home.tool.health.weightbmi.provider.BMIDBHelper;

/**
 * The weight history list: account 1's entries inside the chosen range of days, oldest first.
 */
public class WeightHistoryFragment extends Fragment {

    /**
     * Implemented by the host so that it hears about every refresh.
     */
    public interface MyFragmentCallback {
        void onListRefreshed();
    }

    static BMIDBHelper dbHelper;
    static MyFragmentCallback callback;
    static CustomCursorAdapter adapter;
    static int days;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement MyFragmentCallback, or this cast throws
        // ClassCastException.
        callback = (MyFragmentCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new BMIDBHelper(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.weighthistory_list, container, false);
        days = GeneralPreference.getHistoryDayPreference(getContext(), WeightHistoryActivity.DAYDEFAULT);
        // The time column fills list_day and the weight column fills list_weight. With flags 0 the
        // adapter neither requeries nor observes the data, so changes show only through
        // refreshList.
        adapter = new CustomCursorAdapter(getContext(), R.layout.weighthistory_row, query(days),
                new String[]{BMIDBHelper.WEIGHT_COLUMN_TIME, BMIDBHelper.WEIGHT_COLUMN_WEIGHT},
                new int[]{R.id.list_day, R.id.list_weight}, 0);
        list.setAdapter(adapter);
        return list;
    }

    /**
     * The cut-off is strict: an entry stamped exactly at the cut-off is left out. The account is
     * passed as the string "1".
     */
    static Cursor query(int days) {
        return dbHelper.getReadableDatabase().query(BMIDBHelper.WEIGHT_TABLE_NAME, null,
                BMIDBHelper.WEIGHT_COLUMN_ACCOUNT + "=? AND " + BMIDBHelper.WEIGHT_COLUMN_TIME + ">?",
                new String[]{"1", Long.toString(WeightHistoryActivity.getcheckday(days))},
                null, null, BMIDBHelper.WEIGHT_COLUMN_TIME + " ASC");
    }

    static void refreshList(int days) {
        WeightHistoryFragment.days = days;
        // changeCursor closes the previous cursor when it swaps in the new one.
        adapter.changeCursor(query(days));
        callback.onListRefreshed();
    }

    /**
     * Requeries with the range last set, for example after an entry has been edited.
     */
    static void refreshList() {
        refreshList(days);
    }
}
