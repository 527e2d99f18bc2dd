/*
 * Supplies a two-tab pager with a phone page at index 0 and an email page at index 1. The adapter
 * type chooses between the register fragments and the sign-in fragments. Every fragment is created
 * with the same activation code, year of birth and flow type passed to the constructor.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prisalin.buddycare.view.fragment.auth.ActivationCodeFragment;
import com.prisalin.buddycare.view.fragment.auth.RegisterEmailFragment;
import com.prisalin.buddycare.view.fragment.auth.RegisterPhoneFragment;
import com.prisalin.buddycare.view.fragment.auth.SignInEmailFragment;
import com.prisalin.buddycare.view.fragment.auth.SignInPhoneFragment;
import com.heraeus.heraeuscare.R;

public class RegisterPageAdapter extends FragmentPagerAdapter {

    /**
     * NEW_USER selects the register fragments. Any other value, OLD_USER in practice, selects the
     * sign-in fragments.
     */
    public static enum AdapterType {NEW_USER, OLD_USER};

    private AdapterType adapterType;
    private int yearOfBirth;
    private String activationCode;
    private ActivationCodeFragment.FlowType flowType;
    private String tabTitles[];

    public RegisterPageAdapter(FragmentManager fm, Context context, String activationCode, int yearOfBirth, AdapterType adapterType, ActivationCodeFragment.FlowType flowType) {
        super(fm);
        // The titles are ordered phone then email, the same order in which getItem returns its
        // fragments.
        tabTitles = new String[]{context.getString(R.string.login_sub_phone), context.getString(R.string.login_sub_email)};
        this.activationCode = activationCode;
        this.yearOfBirth = yearOfBirth;
        this.adapterType = adapterType;
        this.flowType = flowType;
    }

    @Override
    public Fragment getItem(int position) {
        if (adapterType == AdapterType.NEW_USER) {
            if (position == 0) {
                return RegisterPhoneFragment.newInstance(activationCode, yearOfBirth, flowType);
            } else if (position == 1) {
                return RegisterEmailFragment.newInstance(activationCode, yearOfBirth, flowType);
            } else {
                return null;
            }
        } else {
            if (position == 0) {
                return SignInPhoneFragment.newInstance(activationCode, yearOfBirth, flowType);
            } else if (position == 1) {
                return SignInEmailFragment.newInstance(activationCode, yearOfBirth, flowType);
            } else {
                return null;
            }
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the two-element title array, so a position outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return 2;
    }
}
