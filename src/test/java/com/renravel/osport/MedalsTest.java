package com.renravel.osport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.renravel.osport.items.MedalHistory;
import com.renravel.osport.main.ActivityMain;
import com.renravel.osport.medals.ActivityCountryMedals;
import com.renravel.osport.sport.ActivitySportOneEvent;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class MedalsTest extends RioTestBase {

    /**
     * Indices of the two medal tabs on ActivityMain's pager.
     */
    private static final int MEDALS = 19;
    private static final int LONDON = 20;

    @Test
    public void medalTableListsNationsByRankAndOpensOne() {
        ActivityMain main = startMain();
        View page = page(main, MEDALS);

        // HUN and BRA tie on gold (1) and on total (2), so their order here fixes the app's
        // tie-break.
        assertEquals(List.of("1", "2", "3", "4"), column(page, R.id.item_medal_row_num));
        assertEquals(List.of("USA", "HUN", "BRA", "JPN"), column(page, R.id.item_medal_row_nat));
        assertEquals(List.of("2", "1", "1", "0"), column(page, R.id.item_medal_row_g));
        assertEquals(List.of("4", "2", "2", "3"), column(page, R.id.item_medal_row_t));

        ((View) all(page, R.id.item_medal_row_nat).get(2).getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCountryMedals.class.getName(), intent.getComponent().getClassName());
        assertEquals("BRA", intent.getStringExtra("nat"));
    }

    @Test
    public void pullReplacesTheTableWithTheServersAndKeepsItWhenTheServerIsDown() throws Exception {
        ActivityMain main = startMain();
        View page = page(main, MEDALS);
        String sample = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        // Drops JPN's med line and raises USA's gold from 2 to 3. After the pull the table should
        // hold three nations, and USA's total should go from 4 to 5.
        Files.write(data, sample.replaceAll("med \\{\"id\": \"JPN\".*\n", "")
                .replace("\"id\": \"USA\", \"g\": 2, \"s\": 1, \"b\": 1, \"p\": 1", "\"id\": \"USA\", \"g\": 3, \"s\": 1, \"b\": 1, \"p\": 1")
                .getBytes(StandardCharsets.UTF_8));

        pull(page);
        assertEquals(List.of("USA", "HUN", "BRA"), column(page, R.id.item_medal_row_nat));
        assertEquals("5", column(page, R.id.item_medal_row_t).get(0));
        // The spinner must be off again once the refresh has run under settle().
        assertFalse(((SwipeRefreshLayout) all(page, R.id.swipe_refresh_layout).get(0)).isRefreshing());

        // With the server stopped the refresh fails. The table keeps its three rows, and the
        // spinner still stops.
        server.stop();
        pull(page);
        assertEquals(List.of("USA", "HUN", "BRA"), column(page, R.id.item_medal_row_nat));
        assertFalse(((SwipeRefreshLayout) all(page, R.id.swipe_refresh_layout).get(0)).isRefreshing());
    }

    @Test
    public void londonTableListsOnlyThatYearRanked() throws Exception {
        ActivityMain main = startMain();
        // Three of the four history rows are from 2012, and the 2008 row must be left out. The
        // totals are usa 46+29+29=104, chn 38+27+23=88 and gbr 29+17+19=65.
        bundle(MedalHistory.class, "[{\"id\": \"2012usa\", \"y\": 2012, \"nat\": \"usa\", \"g\": 46, \"s\": 29, \"b\": 29},"
                + "{\"id\": \"2012gbr\", \"y\": 2012, \"nat\": \"gbr\", \"g\": 29, \"s\": 17, \"b\": 19},"
                + "{\"id\": \"2008chn\", \"y\": 2008, \"nat\": \"chn\", \"g\": 48, \"s\": 22, \"b\": 30},"
                + "{\"id\": \"2012chn\", \"y\": 2012, \"nat\": \"chn\", \"g\": 38, \"s\": 27, \"b\": 23}]");
        View page = page(main, LONDON);

        assertEquals(List.of("1", "2", "3"), column(page, R.id.item_medal_row_num));
        assertEquals(List.of("usa", "chn", "gbr"), column(page, R.id.item_medal_row_nat));
        assertEquals(List.of("104", "88", "65"), column(page, R.id.item_medal_row_t));
    }

    @Test
    public void countryPagesShowItsMedalsByPlaceAndOpenTheEvent() throws Exception {
        ActivityMain main = startMain();
        ((View) all(page(main, MEDALS), R.id.item_medal_row_nat).get(0).getParent()).performClick();
        ActivityCountryMedals country = next(main);

        assertEquals("USA", country.getTitle());
        // Each page lists the country's results for one place, and page 0 holds the golds. USA has
        // none on page 1 and one on page 2.
        View gold = page(country, 0);
        assertEquals(List.of("J. Carter"), column(gold, R.id.item_gbs_name));
        assertEquals(List.of("sw, SWM100FR"), column(gold, R.id.item_gbs_sport_disc_txt));
        assertTrue(all(page(country, 1), R.id.item_gbs_name).isEmpty());
        assertEquals(List.of("M. Reed"), column(page(country, 2), R.id.item_gbs_name));

        // Appends a gsb line for a new USA first place. The next pull on the gold page should then
        // list K. Lee after J. Carter.
        Files.write(data, ("gsb {\"id\": \"SWW400IM-1\", \"disc\": \"SWW400IM\", \"pl\": 1, \"sport\": \"sw\", \"value\": \"4:26.36\", "
                + "\"nat\": \"usa\", \"name\": \"K. Lee\", \"status\": \"0\", \"unix\": 1470500099}\n")
                .getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        gold = page(country, 0);
        pull(gold);
        assertEquals(List.of("J. Carter", "K. Lee"), column(gold, R.id.item_gbs_name));

        // cardOf climbs from the name label to its card, and clicking the card opens the event.
        // The extras carry the two parts of the row's "sw, SWM100FR" label.
        cardOf(all(gold, R.id.item_gbs_name).get(0)).performClick();
        Intent intent = shadowOf(country).getNextStartedActivity();
        assertEquals(ActivitySportOneEvent.class.getName(), intent.getComponent().getClassName());
        assertEquals("sw", intent.getStringExtra("sportId"));
        assertEquals("SWM100FR", intent.getStringExtra("discId"));
    }
}
