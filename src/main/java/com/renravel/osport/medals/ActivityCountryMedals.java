/*
 * Builds one page per medal place for the country code in the intent. A place with rows from
 * gsbGetForCountry gets a FragmentGSB page listing them. A place with no rows gets a FragmentGSBNo
 * page instead.
 */
package com.renravel.osport.medals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renravel.osport.R;
import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.RioGSB;
import com.renravel.osport.lib.TabsAdapter;
import com.renravel.qlib.sys.Quick;

import java.util.List;

/**
 * One country's (extra "nat") Gold, Silver and Bronze pages.
 */
public class ActivityCountryMedals extends AppCompatActivity {

    private static final int[] PLACES = {R.string.gold, R.string.silver, R.string.bronze};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String nat = getIntent().getStringExtra("nat");
        setTitle(Quick.strByStr(this, nat.toUpperCase(), nat));

        TabsAdapter tabs = new TabsAdapter(this);
        // place runs from 1 to 3 and indexes PLACES at place - 1, so 1 is gold, 2 is silver and 3
        // is bronze.
        for (int place = 1; place <= PLACES.length; place++) {
            List<RioGSB> items = DbAdapterAll.gsbGetForCountry(this, nat, place);
            tabs.add(getString(PLACES[place - 1]),
                    items.isEmpty() ? FragmentGSBNo.newInstance() : FragmentGSB.newInstance(place, nat, items));
        }
        tabs.show();
    }
}
