/*
 * Swipe-refresh fragment for the favourites tab: each build clears its vertical layout and adds
 * the header, favourite nations and add cards. A pull-to-refresh starts RioAsyncAll on the thread
 * pool, and its rioAllResponse callback, also called by CardFavAdd after a pick, rebuilds the
 * whole layout.
 */
package com.renravel.osport.favorites;

import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.renravel.osport.R;
import com.renravel.osport.async.RioAllResponse;
import com.renravel.osport.async.RioAsyncAll;
import com.renravel.qlib.fragments.SwipeRefreshFragment;

public class FragmentFavorites extends SwipeRefreshFragment implements RioAllResponse {

    public static Fragment newInstance() {
        return new FragmentFavorites();
    }



    // build the layout on first load

    @Override
    public void onBuildAtFirstLoad() {
        LinearLayout ll = getVerticalLinearLayout();
        // Clearing first lets this method serve both the first load and every rebuild without
        // adding duplicate cards.
        ll.removeAllViews();
        ll.setBackgroundColor(Color.WHITE);
        ll.requestLayout();

        ll.addView(new CardFavHeader(getContext(), getResources().getString(R.string.my_team)));
        ll.addView(new CardFavNations(getContext()));
        ll.addView(new CardFavAdd(getContext(), this));


        refreshFinished();
    }

    @Override
    public void onBuildAtRefresh() {
        new RioAsyncAll(FragmentFavorites.this, getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void rioAllResponse() {
        onBuildAtFirstLoad();
    }
}
