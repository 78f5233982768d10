/*
 * Supplies the settings DbHelper reads: the database file name, the schema version and the item
 * classes that become tables.
 */
package com.renravel.osport.database;

import com.renravel.osport.items.Discipline;
import com.renravel.osport.items.Group;
import com.renravel.osport.items.London;
import com.renravel.osport.items.Medal;
import com.renravel.osport.items.MedalHistory;
import com.renravel.osport.items.NatFav;
import com.renravel.osport.items.Reminder;
import com.renravel.osport.items.Results;
import com.renravel.osport.items.RioGSB;
import com.renravel.osport.items.Sport;
import com.renravel.osport.items.SportSchedule;
import com.renravel.osport.items.TwoTeams;
import com.renravel.osport.items.Venue;
import com.renravel.qlib.database.DbDefiner;

import java.util.ArrayList;
import java.util.List;

public class DbDefinerCustom implements DbDefiner {
    @Override
    public String getDbName() {
        return "osport.db";
    }

    @Override
    public int getDbVersion() {
        // Raising this number makes DbHelper.onUpgrade run on the next open.
        return 25;
    }

    @Override
    public List<Class> getItemClasses() {
        // Each listed class needs a static String TABLE and DbDescriptor-annotated fields, which
        // DbHelper reads by reflection.
        List<Class> itemClasses = new ArrayList<Class>();
        itemClasses.add(Medal.class);
        itemClasses.add(MedalHistory.class);
        itemClasses.add(Sport.class);
        itemClasses.add(Discipline.class);
        itemClasses.add(SportSchedule.class);
        itemClasses.add(London.class);
        itemClasses.add(Group.class);
        itemClasses.add(TwoTeams.class);
        itemClasses.add(Venue.class);
        itemClasses.add(Reminder.class);
        itemClasses.add(RioGSB.class);
        itemClasses.add(NatFav.class);
        itemClasses.add(Results.class);

        return itemClasses;
    }
}
