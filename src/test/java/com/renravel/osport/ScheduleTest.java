/*
 * Drives the day schedule on pager page 3 of ActivityMain and the schedule on ActivitySport, under
 * the Sao Paulo time zone. The tests check each row's time, round, status icon, scores and bold
 * winner. They also check the medal, sport and status filters behind the floating buttons, the
 * reminder bell across a refresh, and that pages survive a recreate. inRio sets the zone before it
 * starts the app, and backHome puts back the saved default so other test classes keep their zone.
 */
package com.renravel.osport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.lib.TabsAdapter;
import com.renravel.osport.main.ActivityMain;
import com.renravel.osport.sport.ActivitySport;
import com.renravel.osport.sport.ActivitySportOneEvent;
import com.renravel.qlib.sys.Mem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.TimeZone;

public class ScheduleTest extends RioTestBase {

    /**
     * The default time zone before the test, put back in backHome.
     */
    private TimeZone zone;
    private ActivityMain main;
    private View day;

    @Before
    public void inRio() {
        zone = TimeZone.getDefault();
        // This is set before startMain so the rows are formatted in this zone. The rows this class
        // appends carry a -0300 offset.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        main = startMain();
        day = page(main, 3);
    }

    @After
    public void backHome() {
        TimeZone.setDefault(zone);
    }

    /**
     * Returns the resource id the drawable was created from, so icons can be compared with
     * R.drawable ids.
     */
    private static int shown(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the floating button, then the dialog's choice at index.
     */
    private void choose(int button, int index) {
        // Each dialog child is one choice, and the click goes to its picture.
        choices(day, button).getChildAt(index).findViewById(R.id.item_dialog_sport_pic).performClick();
        settle();
    }

    /**
     * Taps the floating button on page and returns the dialog's choices.
     */
    private ViewGroup choices(View page, int button) {
        all(page, button).get(0).performClick();
        // Only the main looper is idled, which is enough for the dialog to appear. Background
        // tasks still wait for settle().
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_inner_ll);
    }

    @Test
    public void dayPageShowsItsRowsWithTimesScoresMarksAndOpensTheEvent() {
        assertEquals(List.of("Men's 100m Freestyle", "Women -57kg", "Women's tournament", "Men's 100m Freestyle"),
                column(day, R.id.item_schedule_txt_disc));
        assertEquals(List.of("01:00 PM", "04:00 PM", "06:00 PM", "08:00 PM"), column(day, R.id.item_schedule_txt_time));
        assertEquals(List.of("Heats", "Final", "Group A", "Final"), column(day, R.id.item_schedule_txt_cmp));
        List<View> medals = all(day, R.id.item_schedule_pic_medal);
        // Only the two Final rows show the medal icon. The other rows have it INVISIBLE, not GONE.
        assertEquals(List.of(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE), List.of(medals.get(0).getVisibility(),
                medals.get(1).getVisibility(), medals.get(2).getVisibility(), medals.get(3).getVisibility()));
        List<View> status = all(day, R.id.item_schedule_pic_time);
        // The heats row uses schedule_10, the judo final schedule_0 and the swimming final
        // schedule_5. Row 2's icon is not checked.
        assertEquals(R.drawable.ic_action_schedule_10, shown(status.get(0)));
        assertEquals(R.drawable.ic_action_schedule_0, shown(status.get(1)));
        assertEquals(R.drawable.ic_action_schedule_5, shown(status.get(3)));

        // Only the judo and football rows show the two-team fields. "-" marks the hidden fields of
        // the two swimming rows.
        assertEquals(List.of("-", "BRA", "BRA", "-"), column(day, R.id.item_schedule_twoteams_t1));
        assertEquals(List.of("-", "K. Sato", "Sweden", "-"), column(day, R.id.item_schedule_twoteams_t2n));
        assertEquals(List.of("-", "1", "1", "-"), column(day, R.id.item_schedule_twoteams_score_1));
        assertEquals(List.of("-", "0", "5", "-"), column(day, R.id.item_schedule_twoteams_score_2));
        // The winner is bold: judo's t1 BRA won 1-0, and football's t2 Sweden won 5-1.
        TextView judoWinner = (TextView) all(day, R.id.item_schedule_twoteams_t1).get(1);
        TextView footballWinner = (TextView) all(day, R.id.item_schedule_twoteams_t2).get(2);
        assertEquals(Typeface.BOLD, judoWinner.getTypeface().getStyle());
        assertEquals(Typeface.BOLD, footballWinner.getTypeface().getStyle());

        ((View) all(day, R.id.item_schedule_txt_disc).get(1).getParent().getParent().getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySportOneEvent.class.getName(), intent.getComponent().getClassName());
        assertEquals("ju", intent.getStringExtra("sportId"));
        assertEquals("JUW-57KG", intent.getStringExtra("discId"));
        assertEquals("ind", intent.getStringExtra("discType"));
    }

    @Test
    public void filtersLimitTheRowsByMedalSportAndStatus() {
        // The medal button toggles. The first tap keeps only the two finals, and the second brings
        // all four rows back.
        all(day, R.id.frag_floating_medal).get(0).performClick();
        settle();
        assertEquals(List.of("Women -57kg", "Men's 100m Freestyle"), column(day, R.id.item_schedule_txt_disc));
        all(day, R.id.frag_floating_medal).get(0).performClick();
        settle();

        // With no favourite sports stored, choice 1 shows the no_favorites toast and leaves all
        // four rows. Its dialog is dismissed here before the next choice.
        choose(R.id.frag_floating_sport, 1);
        assertEquals(main.getString(R.string.no_favorites), ShadowToast.getTextOfLatestToast());
        assertEquals(4, column(day, R.id.item_schedule_txt_disc).size());
        ShadowDialog.getLatestDialog().dismiss();

        // Choice 2 keeps the swimming heats and final, and the button takes the swimming icon.
        choose(R.id.frag_floating_sport, 2);
        assertEquals(List.of("Heats", "Final"), column(day, R.id.item_schedule_txt_cmp));
        assertEquals(R.drawable.ic_sw, shown(all(day, R.id.frag_floating_sport).get(0)));

        // Choice 0 clears the sport filter. Status choices 2, 3 and 1 then keep the swimming
        // final, the heats and group game, and the judo final. Choice 0 shows all four rows again.
        choose(R.id.frag_floating_sport, 0);
        choose(R.id.frag_floating_sched, 2);
        assertEquals(List.of("Final"), column(day, R.id.item_schedule_txt_cmp));
        choose(R.id.frag_floating_sched, 3);
        assertEquals(List.of("Heats", "Group A"), column(day, R.id.item_schedule_txt_cmp));
        choose(R.id.frag_floating_sched, 1);
        assertEquals(List.of("Women -57kg"), column(day, R.id.item_schedule_txt_disc));
        choose(R.id.frag_floating_sched, 0);
        assertEquals(4, column(day, R.id.item_schedule_txt_disc).size());
    }

    @Test
    public void sportPickerOpensBeforeTheRowsAndOffersEverySportOnceTheFilterIsOff() {
        // Page 10 is shown with only the looper idled, so its picker opens before the rows load
        // and offers two choices.
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, choices(((TabsAdapter) pager.getAdapter()).getItem(10).getView(), R.id.frag_floating_sport).getChildCount());

        // With sched_medi stored as true, a new ActivityMain starts with the medal filter on.
        // Tapping the medal button turns it off, and the picker then offers five choices.
        Mem.setStoredVariable(main, "sched_medi", true);
        View medalsOnly = page(startMain(), 3);
        all(medalsOnly, R.id.frag_floating_medal).get(0).performClick();
        settle();
        assertEquals(5, choices(medalsOnly, R.id.frag_floating_sport).getChildCount());
    }

    @Test
    public void bellStoresAReminderThatOutlivesARefresh() throws Exception {
        // Bell 3 belongs to SWM100FR-FNL. A tap stores remind "yes" in the database and swaps the
        // icon.
        View bell = all(day, R.id.item_schedule_reminder).get(3);
        bell.performClick();
        assertEquals(R.drawable.ic_reminder_set, shown(bell));
        assertEquals("yes", DbAdapterAll.reminderGetForDisc(RuntimeEnvironment.getApplication(), "SWM100FR-FNL").getRemind());

        // Appends a judo score line with scm "2-" and a new swimming heat. The pull must show
        // scores 2 and "" for judo and add a fifth row, while bell 3 stays set.
        Files.write(data, ("tt {\"id\": \"JUW-57KG-FNL\", \"t1\": \"bra\", \"t2\": \"jpn\", \"scm\": \"2-\", \"unix\": 1470500098}\n"
                + "sch {\"id\": \"SWW50FR-HT1\", \"sport\": \"sw\", \"name\": \"Women's 50m Freestyle\", "
                + "\"dte\": \"2016-08-06 21:00:00-0300\", \"type\": \"ind\", \"disc\": \"SWW50FR\", \"unix\": 1470500099}\n")
                .getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        pull(day);
        assertEquals("Women's 50m Freestyle", column(day, R.id.item_schedule_txt_disc).get(4));
        assertEquals(List.of("-", "2", "1", "-", "-"), column(day, R.id.item_schedule_twoteams_score_1));
        assertEquals(List.of("-", "", "5", "-", "-"), column(day, R.id.item_schedule_twoteams_score_2));
        bell = all(day, R.id.item_schedule_reminder).get(3);
        assertEquals(R.drawable.ic_reminder_set, shown(bell));
        // Bell 2, the football game, was never tapped and stays empty.
        assertEquals(R.drawable.ic_reminder_empty, shown(all(day, R.id.item_schedule_reminder).get(2)));

        bell.performClick();
        assertEquals(R.drawable.ic_reminder_empty, shown(bell));
        assertEquals("no", DbAdapterAll.reminderGetForDisc(RuntimeEnvironment.getApplication(), "SWM100FR-FNL").getRemind());
        // The judo final never had its bell tapped, so it has no reminder row.
        assertNull(DbAdapterAll.reminderGetForDisc(RuntimeEnvironment.getApplication(), "JUW-57KG-FNL"));
    }

    @Test
    public void sportScheduleHasDayHeadersAndNoSportFilter() {
        // Opens the football sport screen directly with sportId fb.
        Intent intent = new Intent(main, ActivitySport.class).putExtra("sportId", "fb");
        ActivityController<ActivitySport> sport = Robolectric.buildActivity(ActivitySport.class, intent).setup();
        settle();
        View schedule = page(sport.get(), 1);

        // Page 1 of the sport screen is its schedule. It shows one date header per day and hides
        // the sport button.
        assertEquals(List.of("06 August", "07 August"), column(schedule, R.id.item_schedule_txt_date));
        assertEquals(View.GONE, all(schedule, R.id.frag_floating_sport).get(0).getVisibility());

        // The headers must come back after recreate(), read here from the new activity's pager.
        sport.recreate();
        settle();
        assertEquals(List.of("06 August", "07 August"), column(sport.get().findViewById(R.id.pager), R.id.item_schedule_txt_date));
    }

    @Test
    public void turningTheScreenKeepsTheDayPages() {
        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class).setup();
        settle();
        // After recreate() the day page must still show its four rows.
        home.recreate();
        settle();
        assertEquals(4, column(page(home.get(), 3), R.id.item_schedule_txt_disc).size());
    }
}
