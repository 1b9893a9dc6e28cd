/*
 * Shows a vertical RecyclerView whose adapter is rebuilt from RecyclerAdapter's shared static
 * arrays each time the fragment resumes.
 */
package com.dream.at.the.home.tool.health.weightbmi;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TabFragment1_1 extends Fragment {
    RecyclerView recyclerView;

    View rootView;
    LinearLayoutManager layoutManager;
    private static final String TAG = "TabFragment1_1";
    Context mContext;
    final int ITEM_SIZE=3;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onCreateView, which the fragment lifecycle runs after onCreate.
        mContext=getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tabfragment1_1_layout, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(mContext);
        // Fixed size lets RecyclerView skip a relayout of itself when the adapter's content
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }//end onCreateView

    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter on every resume picks up any changes made to the static arrays while the
        // fragment was away.
        recyclerView.setAdapter(new RecyclerAdapter(RecyclerAdapter.mDataSet, RecyclerAdapter.mDataSetTypes));
    }
}
