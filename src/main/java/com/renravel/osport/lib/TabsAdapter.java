/*
 * Collects titles and fragments in two parallel lists through chained add calls. show then makes
 * the tabs layout the activity's content and binds both the pager and the tab strip to this
 * adapter. Every add must come before show, because the pages and tabs are built from the lists
 * once show binds them.
 */
package com.renravel.osport.lib;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.renravel.osport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tabbed screen, one titled fragment each.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final AppCompatActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept at the same indices as fragments, so position i gives both a page and its title.
     */
    private final List<CharSequence> titles = new ArrayList<>();

    public TabsAdapter(AppCompatActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    public TabsAdapter add(CharSequence title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
        return this;
    }

    /**
     * Makes the tabbed layout the activity's content, with these pages, and returns its pager.
     */
    public ViewPager show() {
        activity.setContentView(R.layout.activity_tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setAdapter(this);
        ((TabLayout) activity.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return pager;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it holds no fragment for it yet, so
        // the instances passed to add are the ones shown.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
