/*
 * Static helpers for the app's SQLite data, where each method runs one full cycle: build a
 * DbAdapter with DbDefinerCustom, open it, do one read or write, then close it. Readers build
 * WHERE, ORDER BY, GROUP BY or join text by putting caller values into quoted literals, and
 * DbAdapter.getObjects or getObject maps the rows onto item classes. When open() returns null,
 * list readers return an empty list, single-row readers return null and writers do nothing. An
 * SQLException is printed and the method returns its default or whatever it had fetched. The class
 * holds no shared state, so its methods can be called in any order.
 */
package com.renravel.osport.database;

import android.content.Context;

import com.renravel.osport.items.Discipline;
import com.renravel.osport.items.Group;
import com.renravel.osport.items.London;
import com.renravel.osport.items.Medal;
import com.renravel.osport.items.MedalHistory;
import com.renravel.osport.items.NatFav;
import com.renravel.osport.items.Reminder;
import com.renravel.osport.items.RioGSB;
import com.renravel.osport.items.Sport;
import com.renravel.osport.items.SportSchedule;
import com.renravel.osport.items.SportScheduleReminder;
import com.renravel.osport.items.TwoTeams;
import com.renravel.osport.items.Venue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbAdapterAll {

    /**
     * Returns the Medal rows matching the caller's clause, which is passed through unchanged and
     * must bring its own WHERE keyword, as the other helpers' literals do; no ordering is added.
     */
    public static List<Medal> getMedals(Context context, String where){
        List<Medal> ret = new ArrayList<Medal>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            // A null from open() means the database could not be opened, so the empty list made
            // above is returned and callers can still iterate.
            if (dba.open()==null)
                return ret;

            ret = dba.getObjects(Medal.class, where, "");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Matches the id column exactly as given, with no case change; for nat "USA" the clause is
     * WHERE id = 'USA'.
     */
    public static Medal medalGetOne(Context context, String nat){
        Medal ret = null;
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()!=null){
                ret = dba.getObject(Medal.class, " WHERE id = '"+nat+"'", "");
                dba.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Lists medal rows for favorite nations: the text aliases the medal table as m, adds NatFav as
     * f, keeps rows where f.sid equals m.id and f.fav is 'yes', and sorts by p.
     */
    public static List<Medal> medalsGetFavs(Context context){
        List<Medal> ret = new ArrayList<Medal>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            ret = dba.getObjects(Medal.class, " as m, NatFav as f WHERE f.sid = m.id AND f.fav = 'yes' ORDER by p", "");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<MedalHistory> getMedalsHistory(Context context, String where){
        List<MedalHistory> ret = new ArrayList<MedalHistory>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // The ordering is g, then s, then b, each descending, so ties on g are broken by s and
            // then by b.
            ret = dba.getObjects(MedalHistory.class, where," ORDER by g DESC, s DESC, b DESC");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The caller's clause is neither checked nor changed here.
     */
    public static List<Sport> sportGetAll(Context context, String where){
        List<Sport> ret = new ArrayList<Sport>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            ret = dba.getObjects(Sport.class, where,"");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<Sport> sportGetFavorites(Context context){
        List<Sport> ret = new ArrayList<Sport>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // Starred sports are those whose star column is 1, the same value DbHelper.onUpgrade
            // writes back after rebuilding the schema.
            ret = dba.getObjects(Sport.class, " WHERE star = 1","");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Sport sportGetById(Context context, String sid){
        Sport ret = null;
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()!=null){
                // The sid value is quoted as a text literal and matched with its case unchanged.
                ret = dba.getObject(Sport.class, " WHERE sid = '"+sid+"'", "");
                dba.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Writes the whole Sport object through replaceOneItem, so a star change made on the object is
     * stored together with its other fields.
     */
    public static void sportSetStar(Context context, Sport sport){
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()!=null){
                dba.replaceOneItem(sport);
                dba.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * favGet and medalsGetFavs later select only the entries whose fav column is 'yes'.
     */
    public static void favSetStar(Context context, NatFav fav){
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()!=null){
                dba.replaceOneItem(fav);
                dba.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static List<Discipline> disciplineGetForSport(Context context, String sport_id){
        List<Discipline> ret = new ArrayList<Discipline>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // Disciplines come back ordered by gndr.
            ret = dba.getObjects(Discipline.class, " WHERE sport_id = '"+sport_id+"'", " ORDER by gndr");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<SportSchedule> shortScheduleGetWhere(Context context, String where_plus){
        List<SportSchedule> ret = new ArrayList<SportSchedule>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // Uses the four-argument getObjects overload, with the caller's text in the second
            // position and both trailing arguments empty.
            ret = dba.getObjects(SportSchedule.class, where_plus,"", "");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<SportSchedule> scheduleGetAllForSport(Context context, String sport){
        List<SportSchedule> ret = new ArrayList<SportSchedule>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // The sport name is lowercased before matching, so "Rowing" and "rowing" select the
            // same rows.
            ret = dba.getObjects(SportSchedule.class, " where sport = '"+sport.toLowerCase()+"'","");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<SportScheduleReminder> shortScheduleReminderGetWhere(Context context, String sql){
        List<SportScheduleReminder> ret = new ArrayList<SportScheduleReminder>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // Same pattern as shortScheduleGetWhere, but rows are mapped onto
            // SportScheduleReminder and the caller supplies the whole clause in sql.
            ret = dba.getObjects(SportScheduleReminder.class, sql,"", "");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static London londonGetByDiscId(Context context, String did){
        London ret = null;
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()!=null){
                // Matches the disc_id column, not id as the other single-row readers do.
                ret = dba.getObject(London.class, " WHERE disc_id = '"+did+"'", "");
                dba.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static TwoTeams ttGetById(Context context, String did){
        TwoTeams ret = null;
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()!=null){
                ret = dba.getObject(TwoTeams.class, " WHERE id = '"+did+"'", "");
                dba.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Reminder reminderGetForDisc(Context context, String did){
        Reminder ret = null;
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()!=null){
                // Reads the reminder stored under this id, the same key that reminderUpdate
                // writes.
                ret = dba.getObject(Reminder.class, " WHERE id = '"+did+"'", "");
                dba.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<Group> groupsGetABCForDisc(Context context, String disc){
        List<Group> ret = new ArrayList<Group>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // Here the clause goes in the third argument with an empty second one; GROUP BY grp
            // gives one row per distinct grp value for the discipline.
            ret = dba.getObjects(Group.class, "",  " WHERE disc = '"+disc+"' GROUP BY grp");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<Group> groupsGetForDisc(Context context, String disc, String group){
        List<Group> ret = new ArrayList<Group>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // Both disc and group are quoted as text literals, and the rows are sorted by plc.
            ret = dba.getObjects(Group.class, "",  " WHERE disc = '"+disc+"' and grp = '"+group+"' ORDER BY plc");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<Venue> venueGetForCluster(Context context, String cluster){
        List<Venue> ret = new ArrayList<Venue>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // As in the group queries, the clause goes in the third argument.
            ret = dba.getObjects(Venue.class, "",  " WHERE cluster = '"+cluster+"'");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static  void reminderUpdate (Context context, String id, boolean set){
        // A fresh Reminder replaces any stored row with the same id, so calling with set false
        // writes a row rather than removing one.
        Reminder r = new Reminder(id, set);
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()!=null){
                dba.replaceOneItem(r);
                dba.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static int getUnix(Context context, String table, String where){
        // Stays 0 when the database cannot be opened or an SQLException occurs, so a 0 result can
        // also mean the read failed.
        int unix_start = 0;
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()!=null){
                unix_start = dba.getUnix(table, where);
                dba.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return unix_start;
    }

    public static List<RioGSB> gsbGetForDiscipline(Context context, String disc){
        List<RioGSB> ret = new ArrayList<RioGSB>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // Only rows with status 0 are kept, ordered by pl.
            ret = dba.getObjects(RioGSB.class, "",  " WHERE disc = '"+disc+"' AND status = 0 ORDER BY pl");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<RioGSB> gsbGetForCountry(Context context, String nat, int medalPlace){
        List<RioGSB> ret = new ArrayList<RioGSB>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // nat is lowercased and medalPlace is inserted as an unquoted number; for "GBR" and 1
            // the clause is WHERE nat = 'gbr' AND pl = 1, sorted by sport.
            ret = dba.getObjects(RioGSB.class, " WHERE nat = '"+nat.toLowerCase()+"' AND pl = "+medalPlace,  " ORDER BY sport");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static List<NatFav> favGet(Context context){
        List<NatFav> ret = new ArrayList<NatFav>();
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()==null)
                return ret;

            // SQLite accepts == as equality, so this selects the same rows as the f.fav = 'yes'
            // test in medalsGetFavs.
            ret = dba.getObjects(NatFav.class, " WHERE fav == 'yes'", "");

            dba.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static NatFav favGetOne(Context context, String nat){
        NatFav ret = null;
        DbAdapter dba = new DbAdapter(context, new DbDefinerCustom());
        try {
            if (dba.open()!=null){
                // nat is uppercased here, unlike gsbGetForCountry, so "fra" finds a row whose sid
                // is "FRA".
                ret = dba.getObject(NatFav.class, " WHERE sid = '"+nat.toUpperCase()+"'", "");
                dba.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
