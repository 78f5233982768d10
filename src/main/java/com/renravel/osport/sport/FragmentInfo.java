/*
 * Swipe-refresh fragment showing a discipline's Rio and London cards. A refresh starts RioAsyncAll
 * with this fragment as its RioAllResponse. When the task reports back through rioAllResponse, the
 * cards are rebuilt by onBuildAtFirstLoad, which also stops the refresh indicator.
 */
package com.renravel.osport.sport;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.renravel.osport.async.RioAllResponse;
import com.renravel.osport.async.RioAsyncAll;
import com.renravel.qlib.fragments.SwipeRefreshFragment;

public class FragmentInfo extends SwipeRefreshFragment implements RioAllResponse{

    private String disc;

    public static Fragment newInstance(String disc) {
        FragmentInfo f = new FragmentInfo();
        f.disc=disc;
        Bundle args = new Bundle();

        args.putString("disc", disc);
        f.setArguments(args);
        return f;

    }

    @Override
    public void onBuildAtFirstLoad() {
        // The field is null after the system recreates the fragment, so the id is read from the
        // arguments bundle.
        if(disc==null){
            disc=getArguments().getString("disc");
        }
        LinearLayout ll=  getVerticalLinearLayout();
        // Clearing first matters because this method runs again after each refresh; without it the
        // cards would be duplicated.
        ll.removeAllViews();

        ll.addView(new CardRio(getContext(),disc));
        ll.addView(new CardLondon(getContext(),disc));
        refreshFinished();

    }

    @Override
    public void onBuildAtRefresh() {
        // THREAD_POOL_EXECUTOR keeps the task from queuing behind other AsyncTasks on the default
        // serial executor. refreshFinished is not called here, so the indicator keeps spinning
        // until rioAllResponse rebuilds the view.
        new RioAsyncAll(this,getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void rioAllResponse() {
                        onBuildAtFirstLoad();
    }
}
