/*
 * Swipe-refresh fragment that lists a sport's disciplines as collapsible CardDisciplinCompact
 * cards, one per discipline returned for the sport id. The id is stored both in a field and in the
 * arguments bundle, and the bundle is read when the field is null after recreation.
 */
package com.renravel.osport.sport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Discipline;
import com.renravel.qlib.fragments.SwipeRefreshFragment;

import java.util.List;

public class FragmentSportDisciplines extends SwipeRefreshFragment {
    private String sportId;

    public static Fragment newInstance(String sportId) {
        FragmentSportDisciplines f = new FragmentSportDisciplines();
        f.sportId=sportId;
        Bundle args = new Bundle();
        args.putString("sportId", sportId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onBuildAtFirstLoad() {
        if(sportId==null){
            sportId=getArguments().getString("sportId");
        }

        /*
        *      Fill the disciplines
        */
        LinearLayout ll=getVerticalLinearLayout();
        // The sport id is lowercased before the query, so an id "Abc" is queried as "abc". A null
        // id throws here.
        List<Discipline> list= DbAdapterAll.disciplineGetForSport(getContext(),sportId.toLowerCase());
        for(Discipline d: list){

            // Each card runs its own database queries when built and again on each expand.
            ll.addView(new CardDisciplinCompact(getContext(),d));

        }
        refreshFinished();
    }

    @Override
    public void onBuildAtRefresh() {
        // Refresh only stops the indicator; the discipline list is neither reloaded nor cleared.
        refreshFinished();
    }
}
