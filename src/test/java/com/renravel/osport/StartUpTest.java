/*
 * Checks what starting the app does with the local server: pulling rows into the database, storing
 * the day to open on, asking to update when the server reports a newer version, and sending stored
 * stamps on later starts so that only newer rows come back. It also covers starting with the
 * server stopped, leaving before the init task ends, and reading favorite and reminder rows back.
 * The server's data file can be rewritten between starts, since the server reads it again on each
 * request.
 */
package com.renravel.osport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.database.InitService;
import com.renravel.osport.items.NatFav;
import com.renravel.osport.items.SportSchedule;
import com.renravel.osport.main.ActivityMain;
import com.renravel.qlib.sys.Mem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class StartUpTest extends RioTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Orders by date so tests can check the first and last rows.
     */
    private List<SportSchedule> schedule() {
        return DbAdapterAll.shortScheduleGetWhere(context, "SELECT * FROM SportSchedule ORDER BY dte");
    }

    @Test
    public void startPullsTheServersRowsAndOpensOnToday() {
        ActivityMain main = startMain();

        // Day 4 is stored from the server's init row, and the pager opens on the page titled "6
        // Aug".
        assertEquals(4, Mem.getStoredVariable(context, "today_day", 0));
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals("6 Aug", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertTrue(texts(page(main, 3)).contains("Men's 100m Freestyle"));

        // The counts match the rows of each list in the data file after a first start.
        assertEquals(6, schedule().size());
        assertEquals(4, DbAdapterAll.getMedals(context, "").size());
        assertEquals("1 - 5", DbAdapterAll.ttGetById(context, "FBW-TEAM-GPA1").getScm());
        assertEquals(3, DbAdapterAll.groupsGetForDisc(context, "FBW-TEAM", "a").size());
        assertEquals(3, DbAdapterAll.gsbGetForDiscipline(context, "SWM100FR").size());
        assertEquals(2, DbAdapterAll.venueGetForCluster(context, "barra").size());
    }

    @Test
    public void newerVersionAsksToUpdateFirst() throws Exception {
        // Raising the version in the data file makes the init answer report a newer version than
        // the app.
        Files.write(data, new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                .replace("\"version\": 6", "\"version\": 7").getBytes(StandardCharsets.UTF_8));
        ActivityMain main = startMain();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open neither the main pager nor any schedule row exists, so the
        // update question comes before any download.
        assertNull(main.findViewById(R.id.pager));
        assertTrue(schedule().isEmpty());

        // The positive button opens the download address given in the init row with a view intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/osport.apk", view.getDataString());

        // The negative button, on the same dialog, goes on to build the main screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertNotNull(main.findViewById(R.id.pager));
    }

    @Test
    public void laterStartSendsTheStoredStampsAndGetsOnlyNewerRows() throws Exception {
        startMain();
        String sample = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        // The rename keeps the row's unix unchanged and the new row has a higher one, so only the
        // new row passes the stamp filter.
        Files.write(data, (sample.replace("Men's 100m Freestyle\", \"dte\": \"2016-08-06 13", "Renamed\", \"dte\": \"2016-08-06 13")
                + "sch {\"id\": \"SWW200BR-FNL\", \"sport\": \"sw\", \"name\": \"Women's 200m Breaststroke\", "
                + "\"dte\": \"2016-08-07 21:00:00-0300\", \"medal\": 1, \"type\": \"ind\", \"disc\": \"SWW200BR\", \"unix\": 1470500099}\n")
                .getBytes(StandardCharsets.UTF_8));

        startMain();

        // Five stored stamps are sent in the server's list order tt, med, grps, sch, gsb.
        assertEquals("GET /api3/allstatus/1470500011/1470500023/1470500042/1470500006/1470500035",
                server.requests.get(server.requests.size() - 1));
        List<SportSchedule> rows = schedule();
        assertEquals(7, rows.size());
        assertEquals("Women's 200m Breaststroke", rows.get(6).getName());
        // The renamed row is not sent again, so the stored name stays as before.
        assertEquals("Men's 100m Freestyle", rows.get(0).getName());
    }

    @Test
    public void startWithTheServerDownStillShowsTheMainScreen() {
        server.stop();
        ActivityMain main = startMain();

        assertNotNull(main.findViewById(R.id.pager));
        // Nothing is stored, so the default 1 is read back.
        assertEquals(1, Mem.getStoredVariable(context, "today_day", 1));
        assertTrue(schedule().isEmpty());
        // Page 0 falls back to the no-results text.
        assertTrue(texts(page(main, 0)).contains(main.getString(R.string.no_results)));
    }

    @Test
    public void leavingBeforeTheInitEndsIsNoCrash() {
        WeakReference<ActivityMain> left = new WeakReference<>(Robolectric.buildActivity(ActivityMain.class).setup().get());
        // The task holds the activity only through a weak reference.
        new InitService(left).execute();
        // Runs the background work first; clearing the reference afterwards and idling the main
        // looper lets the result arrive with no activity left, and the test passes if nothing
        // throws.
        executor.runAll();
        left.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsReadBackIntoClassesWithoutAnEmptyConstructor() {
        // With no Medals rows yet, the stamp is 0.
        assertEquals(0, DbAdapterAll.getUnix(context, "Medals", ""));
        DbAdapterAll.favSetStar(context, new NatFav("USA", true));
        DbAdapterAll.favSetStar(context, new NatFav("BRA", false));
        // The star set with "USA" is found with "usa".
        assertTrue(DbAdapterAll.favGetOne(context, "usa").isFav());
        assertFalse(DbAdapterAll.favGetOne(context, "bra").isFav());
        // Only starred nations count, so the unstarred one is left out.
        assertEquals(1, DbAdapterAll.favGet(context).size());

        DbAdapterAll.reminderUpdate(context, "SWM100FR-FNL", true);
        assertEquals("yes", DbAdapterAll.reminderGetForDisc(context, "SWM100FR-FNL").getRemind());
        // The same key is updated in place, turning "yes" into "no".
        DbAdapterAll.reminderUpdate(context, "SWM100FR-FNL", false);
        assertEquals("no", DbAdapterAll.reminderGetForDisc(context, "SWM100FR-FNL").getRemind());
        // An unknown key gives null, not an empty reminder.
        assertNull(DbAdapterAll.reminderGetForDisc(context, "other"));
    }
}
