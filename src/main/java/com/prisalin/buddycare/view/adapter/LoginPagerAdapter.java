/*
 * Provides a fixed two-tab login pager with phone first and email second. Each tab is an
 * InputPagerFragment built from the PageType at the same index of the caller's array, and the
 * titles are read from string resources once at construction.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.buddycare.view.fragment.auth.InputPagerFragment;
import com.prisalin.buddycare.view.fragment.base.PageType;
import com.heraeus.heraeuscare.R;

public class LoginPagerAdapter extends FragmentPagerAdapter {

    private String[] tabTitles;
    private PageType[] pageTypes;

    /**
     * pageTypes needs at least two entries: index 0 pairs with the phone title and index 1 with
     * the email title.
     */
    public LoginPagerAdapter(FragmentManager fm, Context context, PageType[] pageTypes) {
        super(fm);
        this.pageTypes = pageTypes;
        tabTitles = new String[]{context.getString(R.string.login_sub_phone),
                context.getString(R.string.login_sub_email)};
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return InputPagerFragment.newInstance(pageTypes[0]);
            case 1:
                return InputPagerFragment.newInstance(pageTypes[1]);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        // The count is fixed, so positions 0 and 1 are the only ones getItem and getPageTitle are
        // asked for.
        return 2;
    }
}
