/*
 * Shows a tab bar above a view pager whose pages come from a list of PageType values passed in
 * arguments. newInstance stores the values as enum names, and onCreateView turns them back into
 * PageType values. It then builds a LoginPagerAdapter from them and links the tabs to the pager.
 * The first page type decides whether the header image is shown; when it is, a page-change
 * listener switches it between the phone and email pictures.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.view.adapter.LoginPagerAdapter;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.prisalin.buddycare.view.fragment.base.PageType;
import com.google.android.material.tabs.TabLayout;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PhoneEmailInputFragment extends BaseFragment {

  public static PhoneEmailInputFragment newInstance(List<PageType> pageTypes) {
    PhoneEmailInputFragment fragment = new PhoneEmailInputFragment();
    Bundle args = new Bundle();
    // The enum values are stored as their names so they fit in a string list argument;
    // PageType.valueOf turns them back in onCreateView.
    ArrayList<String> names = new ArrayList<>();
    for(PageType pageType : pageTypes) {
      names.add(pageType.name());
    }
    args.putStringArrayList("PageTypes", names);
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.login_sub_tab_bar) TabLayout loginSubTabBar;
  @BindView(R.id.login_sub_view_pager) ViewPager loginSubViewPager;
  @BindView(R.id.login_sub_image) ImageView loginSubLogo;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.input_main_fragment, container, false);
    bindView(view);
    // Without a context or arguments, the bound but unconfigured layout is returned.
    if (getContext() == null || getArguments() == null) {
      return view;
    }

    ArrayList<PageType> values = new ArrayList<>();
    ArrayList<String> pageNames = getArguments().getStringArrayList("PageTypes");
    if (pageNames != null) {
      for(String pageName : pageNames) {
        // valueOf throws IllegalArgumentException for a name that is not a PageType constant.
        values.add(PageType.valueOf(pageName));
      }
    }

    // With an empty list, no adapter or tabs are set up.
    if (values.isEmpty()) {
      return view;
    }

    // When the first type reports isLogin, the header image is hidden and no page listener is
    // added, so the image never changes.
    if (values.get(0).isLogin()) {
      loginSubLogo.setVisibility(View.GONE);

    } else {
      loginSubLogo.setVisibility(View.VISIBLE);
      loginSubViewPager.addOnPageChangeListener(pageChange());
    }

    LoginPagerAdapter adapter =
        new LoginPagerAdapter(getChildFragmentManager(), getContext(), values.toArray(new PageType[]{}));
    // Keeps every page but the current one alive off screen; for example, with two pages the limit
    // is 1.
    loginSubViewPager.setOffscreenPageLimit(adapter.getCount() - 1);
    loginSubViewPager.setAdapter(adapter);
    loginSubTabBar.setupWithViewPager(loginSubViewPager);
    
    // Tabs are labeled by position, phone at 0 and email at 1. requireNonNull throws if the
    // adapter yields fewer than two tabs.
    Objects.requireNonNull(loginSubTabBar.getTabAt(0)).setContentDescription("login_tab_phone");
    Objects.requireNonNull(loginSubTabBar.getTabAt(1)).setContentDescription("login_tab_email");
    return view;
  }

  private ViewPager.OnPageChangeListener pageChange() {
    return new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Page 0 shows the phone image and any other index shows the email image. ViewPager does
        // not call this for the page shown first, so this listener does not set the initial image.
        if (i == 0) {
          ImageLoader.getInstance().displayImage(R.drawable.phone, loginSubLogo);

        } else {
          ImageLoader.getInstance().displayImage(R.drawable.email, loginSubLogo);
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    };
  }
}
