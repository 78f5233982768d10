/*
 * Swaps in a recycler layout. After the base class has inflated it and found the refresh layout,
 * finds the RecyclerView and gives it a vertical LinearLayoutManager.
 */
package com.renravel.qlib.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravel.qlib.R;

/**
 * SwipeRefreshFragment around a RecyclerView with a vertical LinearLayoutManager.
 */
public abstract class SwipeRefreshRecyclerFragment extends SwipeRefreshFragment {

    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.lib_fragment_swipe_recycler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId(), which here returns the recycler layout, so
        // lib_recycled is found in the view it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = view.findViewById(R.id.lib_recycled);
        // A RecyclerView lays out nothing without a layout manager, so one is set here before a
        // subclass supplies an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
