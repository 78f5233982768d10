/*
 * Turns on the favourites switch and the medal switch on settings page 23. It then starts a new
 * ActivityMain and checks that both switches stayed on. It also checks that the day schedule opens
 * limited to the medal events of favourite sports.
 */
package com.renravel.osport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import com.renravel.osport.items.Sport;
import com.renravel.osport.main.ActivityMain;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class SettingsTest extends RioTestBase {

    @Test
    public void switchesPersistAndTheScheduleStartsFiltered() throws Exception {
        ActivityMain main = startMain();
        // Judo is starred and swimming is not, so with both filters on only the judo final
        // remains.
        bundle(Sport.class, "[{\"sid\": \"ju\", \"name\": \"Judo\", \"star\": 1}, {\"sid\": \"sw\", \"name\": \"Swimming\"}]");
        View settings = page(main, 23);
        all(settings, R.id.switch_favorites).get(0).performClick();
        all(settings, R.id.switch_med).get(0).performClick();
        main.finish();

        // A new activity must read the stored switches when it starts.
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
        settle();
        assertEquals(List.of("Women -57kg"), column(page(again, 3), R.id.item_schedule_txt_disc));
        View reopened = page(again, 23);
        assertTrue(((Switch) all(reopened, R.id.switch_favorites).get(0)).isChecked());
        assertTrue(((Switch) all(reopened, R.id.switch_med).get(0)).isChecked());
    }
}
