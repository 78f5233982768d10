/*
 * Checks the favourites page at pager index 22. The page starts with no medal rows. Tapping its
 * last card opens a dialog that lists the four sample nations. Picking one stores that nation as a
 * favourite, closes the dialog and adds its medal row to the page.
 */
package com.renravel.osport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.renravel.osport.database.DbAdapterAll;
import com.renravel.osport.main.ActivityMain;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class FavoritesTest extends RioTestBase {

    @Test
    public void addingANationThroughTheDialogShowsItsMedalRow() {
        ActivityMain main = startMain();
        View page = page(main, 22);
        assertTrue(texts(page).contains("My team"));
        assertTrue(all(page, R.id.item_medal_row_nat).isEmpty());

        ViewGroup cards = (ViewGroup) all(page, R.id.lib_ll_vertical).get(0);
        // The last card in the first vertical list opens the country dialog. settle() runs the
        // pending work so the dialog exists before it is read.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        settle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of("USA", "HUN", "BRA", "JPN"), column(dialog.getWindow().getDecorView(), R.id.item_my_country));

        ((View) all(dialog.getWindow().getDecorView(), R.id.item_my_country).get(1).getParent()).performClick();
        settle();

        assertFalse(dialog.isShowing());
        assertTrue(DbAdapterAll.favGetOne(RuntimeEnvironment.getApplication(), "HUN").isFav());
        View row = (View) all(page, R.id.item_medal_row_nat).get(0).getParent();
        // HUN keeps the rank of 2 it has in the medal table. Its gold of 1 and total of 2 match
        // MedalsTest's columns.
        assertEquals(List.of("2", "HUN", "1", "1", "0", "2"), texts(row));
    }
}
