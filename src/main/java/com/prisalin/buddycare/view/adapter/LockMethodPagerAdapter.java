/*
 * Supplies the pages of a lock-method setup pager. The first page is always a PIN-code setter, and
 * a biometric setter is added as the second page only when BiometricUtils reports both that the
 * fingerprint SDK is enabled and that the hardware is supported. The constructor checks that pair
 * once to build the tab titles, and getCount checks it again on every call. getItem maps a
 * position to a new fragment and hands the stored purpose to the biometric page.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prisalin.buddycare.utils.biometric.BiometricUtils;
import com.prisalin.buddycare.utils.custom_view.ProgressFragment;
import com.prisalin.buddycare.view.fragment.access_secured.BiometricIDSetterFragment;
import com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment;
import com.prisalin.buddycare.view.fragment.access_secured.PinCodeSetterFragment;
import com.heraeus.heraeuscare.R;

public class LockMethodPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * One or two titles, built in the constructor in page order and indexed directly by
     * getPageTitle.
     */
    private String[] tabTitles;
    private BiometricUtils util;
    private LockMethodSetterFragment.SetterPurpose purpose;

    public LockMethodPagerAdapter(FragmentManager fm, Context context, LockMethodSetterFragment.SetterPurpose purpose) {
        super(fm);
        util = BiometricUtils.getInstance(context);

        // Both checks must pass; for example, hardware present with the SDK disabled gives only
        // the PIN title.
        if (util.isFingerprintSDKEnabled() && util.isHardwareSupported()) {
            tabTitles = new String[]{context.getString(R.string.pin_code_title),
                    context.getString(R.string.biometric_title)};
        } else {
            tabTitles = new String[]{context.getString(R.string.pin_code_title)};
        }
        this.purpose = purpose;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PinCodeSetterFragment.newInstance();
            case 1:
                return BiometricIDSetterFragment.newInstance(purpose);
            default:
                // Any position other than 0 or 1 gets a ProgressFragment.
                return ProgressFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Two pages when biometric setup is available, otherwise one; the condition is evaluated
        // on each call rather than stored.
        return util.isFingerprintSDKEnabled() && util.isHardwareSupported() ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
