/*
 * Drives the sports list, a sport's screen and the single-event screen through their views, and
 * checks what each shows against sport, discipline and London rows bundled before every test. Each
 * test starts from the main activity opened in the setup method, clicks views found by id, and
 * picks up the activity each click opens with next. Favorite stars are checked both on screen and
 * in the database.
 */
package com.renravel.osport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.items.Discipline;
import com.renravel.osport.items.London;
import com.renravel.osport.items.Sport;
import com.renravel.osport.main.ActivityMain;
import com.renravel.osport.sport.ActivitySport;
import com.renravel.osport.sport.ActivitySportOneEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SportsTest extends RioTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityMain main;

    @Before
    public void bundledSports() throws Exception {
        // The main activity is started before the rows are bundled, so the tests rely on the lists
        // being read when a page is built rather than at start.
        main = startMain();
        // Three sports in this order, which the sports list is expected to keep rather than sort
        // by name.
        bundle(Sport.class, "[{\"sid\": \"sw\", \"name\": \"Swimming\"}, {\"sid\": \"ju\", \"name\": \"Judo\"}, {\"sid\": \"fb\", \"name\": \"Football\"}]");
        // Only swimming gets disciplines here, so a sport's discipline page lists exactly these
        // two.
        bundle(Discipline.class, "[{\"id\": \"SWM100FR\", \"sport_id\": \"sw\", \"name\": \"Men's 100m Freestyle\", \"gndr\": \"m\", \"type\": \"ind\"},"
                + "{\"id\": \"SWW400IM\", \"sport_id\": \"sw\", \"name\": \"Women's 400m Individual Medley\", \"gndr\": \"w\", \"type\": \"ind\"}]");
        // One London row for a swimming discipline with times and one for a football team event
        // without values; nations are lower case here and show upper case on screen.
        bundle(London.class, "[{\"disc_id\": \"SWM100FR\", \"gname\": \"N. Adams\", \"gnat\": \"usa\", \"gval\": \"47.52\", \"sname\": \"J. Magnus\","
                + " \"snat\": \"aus\", \"sval\": \"47.53\", \"bname\": \"C. Ervin\", \"bnat\": \"can\", \"bval\": \"47.80\"},"
                + "{\"disc_id\": \"FBW-TEAM\", \"gname\": \"United States\", \"gnat\": \"usa\", \"sname\": \"Japan\", \"snat\": \"jpn\","
                + " \"bname\": \"Canada\", \"bnat\": \"can\"}]");
    }

    @Test
    public void sportsListStarsASportAndOpensIt() throws Exception {
        // Page 21 of the main pager holds the sports list.
        View page = page(main, 21);
        assertEquals(List.of("Swimming", "Judo", "Football"), column(page, R.id.item_sport_name));
        // Index 1 is the Judo row's star, which starts empty because nothing is a favorite yet.
        ImageView star = (ImageView) all(page, R.id.item_sport_star).get(1);
        assertEquals(R.drawable.ic_star_empty, shadowOf(star.getDrawable()).getCreatedFromResId());

        // One click both swaps the drawable and stores Judo, with sid "ju", as a favorite.
        star.performClick();
        assertEquals(R.drawable.ic_star_full, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("ju", DbAdapterAll.sportGetFavorites(context).get(0).getSid());
        // A second click on the same star removes the favorite again, leaving the list empty.
        star.performClick();
        assertTrue(DbAdapterAll.sportGetFavorites(context).isEmpty());

        ((View) all(page, R.id.item_sport_name).get(0).getParent()).performClick();
        ActivitySport sport = next(main);
        assertEquals("Swimming", sport.getTitle());
        assertEquals(List.of("Men's 100m Freestyle", "Women's 400m Individual Medley"), column(page(sport, 0), R.id.item_discipline_row_txt));
        // Page 1 of the sport screen lists the sport's scheduled events by their round text.
        assertEquals(List.of("Heats", "Final", "Final"), column(page(sport, 1), R.id.item_schedule_txt_cmp));
    }

    @Test
    public void disciplineCardExpandsToResultsAndCollapses() throws Exception {
        ((View) all(page(main, 21), R.id.item_sport_name).get(0).getParent()).performClick();
        ActivitySport sport = next(main);
        View page = page(sport, 0);
        // The first discipline's done marker is visible and the second's is gone, so the marker is
        // set per row.
        List<View> done = all(page, R.id.item_discipline_row_done);
        assertEquals(View.VISIBLE, done.get(0).getVisibility());
        assertEquals(View.GONE, done.get(1).getVisibility());

        // cardOf climbs from the title text to the card that expands on click.
        View card = cardOf(all(page, R.id.item_discipline_row_txt).get(0));
        card.performClick();
        // Expanding adds the Rio result names and the London podium lines to the same card.
        assertEquals(List.of("J. Carter", "P. Kovacs", "T. Mori"), column(card, R.id.card_rion_name_text));
        assertEquals(List.of("N. Adams"), column(card, R.id.item_discipline_row_more_g_txt));
        // The bundled bronze nation "can" appears as "CAN".
        assertEquals(List.of("CAN"), column(card, R.id.item_discipline_row_more_b_ntxt));

        // The details button starts the single-event screen with the sport id, discipline id and
        // discipline type as extras.
        all(card, R.id.item_discipline_row_more_details).get(0).performClick();
        Intent intent = shadowOf(sport).getNextStartedActivity();
        assertEquals(ActivitySportOneEvent.class.getName(), intent.getComponent().getClassName());
        assertEquals("sw", intent.getStringExtra("sportId"));
        assertEquals("SWM100FR", intent.getStringExtra("discId"));
        assertEquals("ind", intent.getStringExtra("discType"));

        // Clicking the card again removes every added view, leaving only the title row.
        card.performClick();
        assertTrue(all(card, R.id.card_rion_name_text).isEmpty());
        assertTrue(all(card, R.id.item_discipline_row_more_details).isEmpty());
        assertEquals(1, all(card, R.id.item_discipline_row_txt).size());
    }

    @Test
    public void eventScreenShowsResultsLondonScheduleAndGroups() throws Exception {
        View day = page(main, 3);
        ((View) all(day, R.id.item_schedule_txt_disc).get(2).getParent().getParent().getParent()).performClick();
        ActivitySportOneEvent football = next(main);

        // FBW-TEAM has no bundled discipline, so its id is the title.
        assertEquals("FBW-TEAM", football.getTitle());
        View info = page(football, 0);
        // The info page shows an empty Rio section and the London section, with the silver nation
        // "jpn" shown as "JPN".
        assertTrue(texts(info).containsAll(List.of("Rio 2016 results", "No results yet", "London 2012 results", "United States", "JPN")));
        assertEquals(List.of("Group A", "Group A"), column(page(football, 1), R.id.item_schedule_txt_cmp));
        View groups = page(football, 2);
        assertTrue(texts(groups).contains("Group A"));
        // Teams are listed in points order, matching the points column below.
        assertEquals(List.of("Sweden", "China", "Brazil"), column(groups, R.id.item_group_row_team));
        assertEquals(List.of("3", "0", "0"), column(groups, R.id.item_group_row_pts));

        ((View) all(day, R.id.item_schedule_txt_disc).get(0).getParent().getParent().getParent()).performClick();
        ActivitySportOneEvent swimming = next(main);
        // A swimming event has only two pages, with no groups page.
        assertEquals(2, ((android.support.v4.view.ViewPager) swimming.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(List.of("J. Carter", "P. Kovacs", "T. Mori"), column(page(swimming, 0), R.id.card_rion_name_text));
    }
}
