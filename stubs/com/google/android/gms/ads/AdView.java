// Stand-in for Google Mobile Ads' AdView (not served here; there is no ad service): a plain view
// that keeps the request it is given as its tag and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Replaces the view's tag.
        setTag(request);
    }
}
