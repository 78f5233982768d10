/*
 * Shows a vertical list of CardGSB cards for one country (nat) and one gsb value, read through
 * DbAdapterAll.gsbGetForCountry. A swipe refresh starts RioAsyncAll with this fragment as its
 * callback. When that finishes, rioAllResponse queries the database again and rebuilds the list.
 * The fields are set directly by newInstance and also saved as arguments, so a fragment recreated
 * without them can load its own data.
 */
package com.renravel.osport.medals;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renravel.osport.async.RioAllResponse;
import com.renravel.osport.async.RioAsyncAll;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.RioGSB;
import com.renravel.qlib.fragments.SwipeRefreshFragment;

import java.util.List;

public class FragmentGSB extends SwipeRefreshFragment implements RioAllResponse {

    /**
     * A null value marks a fragment created without newInstance, such as one the system recreated;
     * onBuildAtFirstLoad checks for it.
     */
    private String nat;
    private int gsb;
    private List<RioGSB> items;

    public static Fragment newInstance(int gsb, String nat, List<RioGSB> items) {
        FragmentGSB fr = new FragmentGSB();
        fr.nat = nat;
        fr.gsb = gsb;
        fr.items = items;
        Bundle args = new Bundle();
        args.putString("nat", nat);
        args.putInt("gsb", gsb);
        fr.setArguments(args);
        return fr;
    }

    @Override
    public void onBuildAtFirstLoad() {
        // Restores nat and gsb from the arguments and queries the items only when the fields are
        // unset; a later rebuild reuses the current list.
        if (nat == null) {
            nat = getArguments().getString("nat");
            gsb = getArguments().getInt("gsb");
            items = DbAdapterAll.gsbGetForCountry(getContext(), nat, gsb);
        }
        LinearLayout ll = getVerticalLinearLayout();
        // Clearing first lets a rebuild after refresh replace the cards instead of adding a second
        // set.
        ll.removeAllViews();
        ll.setBackgroundColor(Color.WHITE);
        ll.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        for (RioGSB x : items) {
            CardGSB card = new CardGSB(getContext(), x);
            ll.addView(card);
        }
        refreshFinished();
    }

    @Override
    public void onBuildAtRefresh() {

        new RioAsyncAll(this, getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void rioAllResponse() {
        // nat is already set at this point, so onBuildAtFirstLoad would skip its query; the fresh
        // list has to be read here before the rebuild.
        items = DbAdapterAll.gsbGetForCountry(getContext(), nat, gsb);
        onBuildAtFirstLoad();
    }
}
