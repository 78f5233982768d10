/*
 * onCreateView inflates getLayoutId() and keeps the refresh layout and the vertical list from it.
 * onActivityCreated attaches the pull listener and posts the first load. Every build, first or
 * refresh, has to end in refreshFinished, because nothing else stops the indicator.
 */
package com.renravel.qlib.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renravel.qlib.R;

/**
 * A page inside a SwipeRefreshLayout. Once the view is up the indicator shows and
 * onBuildAtFirstLoad() runs; a pull runs onBuildAtRefresh(); refreshFinished() stops the
 * indicator. This one scrolls a vertical LinearLayout.
 */
public abstract class SwipeRefreshFragment extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout verticalLinearLayout;

    public abstract void onBuildAtFirstLoad();

    public abstract void onBuildAtRefresh();

    /**
     * A subclass may return another layout, but it must still contain swipe_refresh_layout, and
     * lib_ll_vertical too if getVerticalLinearLayout is used.
     */
    protected int getLayoutId() {
        return R.layout.lib_fragment_swipe_vertical;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        verticalLinearLayout = view.findViewById(R.id.lib_ll_vertical);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onBuildAtRefresh();
            }
        });
        // Posting defers the first build to a later turn of the main thread's queue, after
        // onActivityCreated has returned and the view is attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onBuildAtFirstLoad();
            }
        });
    }

    public void refreshFinished() {
        // Called on the main thread once a build is complete.
        swipeRefreshLayout.setRefreshing(false);
    }

    public LinearLayout getVerticalLinearLayout() {
        return verticalLinearLayout;
    }
}
