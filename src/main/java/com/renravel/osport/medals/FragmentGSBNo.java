/*
 * A swipe-refresh fragment with no content: the first load only calls refreshFinished, and a
 * refresh does nothing.
 */
package com.renravel.osport.medals;

import android.support.v4.app.Fragment;

import com.renravel.osport.items.RioGSB;
import com.renravel.qlib.fragments.SwipeRefreshFragment;

import java.util.List;

public class FragmentGSBNo extends SwipeRefreshFragment {

    private String nat;
    private int gsb;
    private List<RioGSB> items;

    public static Fragment newInstance() {
        return new FragmentGSBNo();
    }

    @Override
    public void onBuildAtFirstLoad() {
        refreshFinished();
    }

    @Override
    public void onBuildAtRefresh() {
    }

}
