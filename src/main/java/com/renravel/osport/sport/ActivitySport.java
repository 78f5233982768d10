/*
 * Shows the sport named by the sportId extra as two tabs, its disciplines and its schedule. The
 * title comes from the sport row looked up by that id.
 */
package com.renravel.osport.sport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Sport;
import com.renravel.osport.lib.TabsAdapter;
import com.renravel.qlib.sys.Quick;

/**
 * One sport's screen (extra sportId): its disciplines and its schedule.
 */
public class ActivitySport extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sportId = getIntent().getStringExtra("sportId");
        Sport sport = DbAdapterAll.sportGetById(this, sportId);
        // sport is null when no row has that id, and the raw id is then passed in place of the
        // name.
        setTitle(Quick.strByStr(this, sportId.toUpperCase(), sport != null ? sport.getName() : sportId));

        new TabsAdapter(this)
                .add(getString(R.string.disciplines), FragmentSportDisciplines.newInstance(sportId))
                .add(getString(R.string.schedule), FragmentScheduleList.newInstance(sportId))
                .show();
    }
}
