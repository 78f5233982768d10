package com.renravel.osport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.renravel.osport.main.ActivityMain;

import org.junit.Test;

public class StartUpTest extends RioTestBase {

    @Test
    public void startShowsTheServersRowsOnToday() {
        ActivityMain main = startMain();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(3, pager.getCurrentItem());
        System.out.println(texts(main.getWindow().getDecorView()));
        assertTrue(texts(pager).contains("Men's 100m Freestyle"));
    }
}
