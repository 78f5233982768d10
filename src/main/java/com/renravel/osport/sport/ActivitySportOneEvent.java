/*
 * Shows the discipline named by the sportId and discId extras as an info tab and a schedule tab. A
 * groups tab is added only when the database holds group rows for that discipline.
 */
package com.renravel.osport.sport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.lib.TabsAdapter;
import com.renravel.qlib.sys.Quick;

/**
 * One discipline's screen (extras sportId, discId): its results, its schedule and, where it has
 * any, its group standings.
 */
public class ActivitySportOneEvent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sportId = getIntent().getStringExtra("sportId");
        String discId = getIntent().getStringExtra("discId");
        setTitle(Quick.strByStr(this, discId, discId));

        TabsAdapter tabs = new TabsAdapter(this)
                .add(getString(R.string.info), FragmentInfo.newInstance(discId))
                .add(getString(R.string.schedule), FragmentScheduleList.newInstance(sportId, discId));
        // The groups query is run here only to decide whether the third tab exists; an empty
        // result leaves it out.
        if (!DbAdapterAll.groupsGetABCForDisc(this, discId).isEmpty()) {
            tabs.add(getString(R.string.groups), FragmentGroups.newInstance(discId));
        }
        tabs.show();
    }
}
