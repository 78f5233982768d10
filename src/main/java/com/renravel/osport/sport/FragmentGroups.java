/*
 * Swipe-refresh fragment that stacks one CardGroup per group of a discipline. The discipline id is
 * stored both in a field and in the arguments bundle. When the system recreates the fragment the
 * field is null, so onBuildAtFirstLoad reads the id from the bundle.
 */
package com.renravel.osport.sport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Group;
import com.renravel.qlib.fragments.SwipeRefreshFragment;

import java.util.List;

public class FragmentGroups extends SwipeRefreshFragment {

    private String disc;

    public static Fragment newInstance(String disc) {
        FragmentGroups f = new FragmentGroups();
        f.disc=disc;
        Bundle args = new Bundle();

        args.putString("disc", disc);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onBuildAtFirstLoad() {
        if (disc == null) {
            disc = getArguments().getString("disc");
        }
        // Each record's own disc and group values are passed to the card, and each CardGroup then
        // runs its own standings query.
        List<Group> groups= DbAdapterAll.groupsGetABCForDisc(getContext(),disc);
        LinearLayout ll=getVerticalLinearLayout();
        for(Group g: groups){
            ll.addView(new CardGroup(getContext(),g.getDisc(),g.getGroup()));
        }
        // The refresh indicator is stopped only after all cards are added.
        refreshFinished();
    }

    @Override
    public void onBuildAtRefresh() {
        // Refresh reloads nothing and only stops the indicator, so the cards stay as first built.
        refreshFinished();
    }
}
