// Stand-in for the Android support library's LinearLayoutManager (not served here): RecyclerView's
// stand-in always lays its items out in a column.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
