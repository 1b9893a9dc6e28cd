/*
 * Supplies a RecyclerView with one custom view per position, chosen by a type code. The row count
 * comes from the static mDataSet and each position's type from the static mDataSetTypes. Because
 * both arrays are static, every adapter instance shares them. getItemViewType passes the type to
 * onCreateViewHolder, which builds the matching view and holder.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    List<Item> items;
    int item_layout;
    Context context;
    /**
     * Only its length is read; with one entry the list shows a single row.
     */
    public static String[] mDataSet = new String[]{"BMI"};
    /**
     * Indexed by position, so it needs at least as many entries as mDataSet; by default position 0
     * is BMI.
     */
    public static int[] mDataSetTypes = new int[]{RecyclerAdapter.BMI, RecyclerAdapter.CHART, RecyclerAdapter.SPEED};
    public static final int BMI = 0;
    public static final int CHART = 1;
    public static final int SPEED = 2;

    public RecyclerAdapter(Context context, List<Item> items, int item_layout) {
        this.context=context;
        this.items=items;
        this.item_layout=item_layout;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }

    // 필요한만큼 뷰홀더를 생성하는 추상메서드
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Any code other than BMI or CHART, SPEED included, falls through to View_3.
        if (viewType == BMI) {
            View_1 view = new View_1(parent.getContext());
            holder=new ViewHolder1(view);
        } else if (viewType == CHART) {
            View_2 view = new View_2(parent.getContext());
            holder=new ViewHolder2(view);
        } else {
            View_3 view = new View_3(parent.getContext());
            holder = new ViewHolder3(view);

        }
        return holder;
    }

    // 만들어진뷰홀더를 화면에 표시하는 메서드
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if(viewHolder.getItemViewType()==BMI) {

        }
        else if(viewHolder.getItemViewType()==CHART) {

        } else {
        }
    }

    // 전체 아이템 개수를 반환하는 메서드
    @Override
    public int getItemCount() {
        return mDataSet.length;
    }
    @Override
    public int getItemViewType(int position) {
        return mDataSetTypes[position];
    }
    public class ViewHolder1 extends ViewHolder {
        public ViewHolder1(View view) {
            super(view);
        }
    }
    public class ViewHolder2 extends ViewHolder {
        public ViewHolder2(View view) {
            super(view);
        }
    }
    public class ViewHolder3 extends ViewHolder {
        View_2 cardView;
        public ViewHolder3(View view) {
            super(view);
        }
    }
    /**
     * Replaces the static arrays, so the new values apply to every instance, not just this one.
     */
    public RecyclerAdapter(String[] dataSet, int[] dataSetTypes) {
        mDataSet = dataSet;
        mDataSetTypes = dataSetTypes;
    }


}
