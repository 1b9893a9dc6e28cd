package com.dream.at.the.home.tool.health.weightbmi;

import android.content.Context;
import android.support.v7.widget.CardView;

/**
 * Card for RecyclerAdapter's SPEED type; RecyclerAdapter.mDataSet lists only the BMI card.
 */
public class View_3 extends CardView {
    /**
     * There is only this constructor, so this card cannot be inflated from a layout.
     */
    public View_3(Context context) {
        super(context);
    }
}
