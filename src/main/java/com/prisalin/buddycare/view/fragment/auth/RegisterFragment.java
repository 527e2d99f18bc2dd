/*
 * Builds a tab pager from its arguments: the activation code, birth year, adapter type and flow
 * type are handed to RegisterPageAdapter, which supplies the pages, and the tab bar follows the
 * pager. The back button returns through backActivity.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisalin.buddycare.view.adapter.RegisterPageAdapter;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;

/**
 * Shown after a valid activation code: phone and e-mail tabs to register a new user, or to sign
 * in an existing one.
 */
public class RegisterFragment extends BaseFragment {

    public static RegisterFragment newInstance(String activationCode, int birthYear,
                                               RegisterPageAdapter.AdapterType adapterType,
                                               ActivationCodeFragment.FlowType flowType) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString("ActivationCode", activationCode);
        args.putInt("YearOfBirth", birthYear);
        args.putSerializable("AdapterType", adapterType);
        args.putSerializable("FlowType", flowType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_fragment, container, false);
        // Without arguments, an empty bundle is used, so the code arrives as null, the year as 0
        // and both types as null; what happens with those is left to the adapter.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The child fragment manager ties the pages to this fragment, so they are removed along
        // with it.
        RegisterPageAdapter adapter = new RegisterPageAdapter(getChildFragmentManager(), requireContext(),
                args.getString("ActivationCode"),
                args.getInt("YearOfBirth"),
                (RegisterPageAdapter.AdapterType) args.getSerializable("AdapterType"),
                (ActivationCodeFragment.FlowType) args.getSerializable("FlowType"));
        ViewPager pager = view.findViewById(R.id.register_pager);
        pager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.register_tabs)).setupWithViewPager(pager);
        view.findViewById(R.id.register_back).setOnClickListener(v -> backActivity());
        return view;
    }
}
