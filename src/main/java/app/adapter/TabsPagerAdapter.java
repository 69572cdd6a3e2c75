/*
 * Hands a fixed set of ready-made fragments and their titles to a view pager by index. getCount
 * returns the count given at construction, not an array length, so both arrays need at least that
 * many entries. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TabsPagerAdapter extends FragmentPagerAdapter {

    public final String[] titles;
    public final int count;
    public final Fragment[] fragments;

    public TabsPagerAdapter(Context context, FragmentManager fm, int count, Fragment[] fragments, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int i = 0;
        for (String tabTitle : titles) {
            // Returns the title at that position, or null when titles has fewer entries.
            if (i++ == position) return tabTitle;
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instance is returned each time for a given position.
        return fragments[position];
    }
}
