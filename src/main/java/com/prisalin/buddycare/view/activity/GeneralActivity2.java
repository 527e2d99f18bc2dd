/*
 * Shows a single search, full-screen image or video fragment chosen from the ActionType extra,
 * with ActionParameter1 and ActionParameter2 as its inputs. onCreate builds the fragment and adds
 * it to R.id.lv2_container with an empty tag, but only on first creation. Search item clicks reach
 * this activity but are ignored.
 */
package com.prisalin.buddycare.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.prisalin.buddycare.view.fragment.others.ImageFullFragment;
import com.prisalin.buddycare.view.fragment.others.SearchFragment;
import com.prisalin.buddycare.view.fragment.others.WebFragment;
import com.prisalin.buddycare.view.fragment.video.VideoPlayFragment;
import com.prisalin.buddycare.view.fragment.video.YoutubePlayFragment;
import com.heraeus.heraeuscare.R;

public class GeneralActivity2
        extends BaseActivity
        implements SearchFragment.SearchListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_activity_2);
        if (findViewById(R.id.lv2_container) == null) return;

        BaseFragment fragment = null;
        String param1 = getIntent().getStringExtra("ActionParameter1");
        String param2 = getIntent().getStringExtra("ActionParameter2");
        String type = getIntent().getStringExtra("ActionType");
        // ActionType must be set, since switching on a null String throws. An unlisted type leaves
        // fragment null, so nothing is added.
        switch (type) {
            case "InfoPackageSearch":
                fragment = SearchFragment.newInstance(param1, SearchFragment.Purpose.INFO_PACKAGE);
                break;

            case "TimelineSearch":
                fragment = SearchFragment.newInstance(param1, SearchFragment.Purpose.TIMELINE);
                break;

            case "ImageFull":
                // If Validator accepts param2, the two-argument image screen is used; otherwise
                // only param1 is passed.
                if (Validator.isStringsValid(param2))
                    fragment = ImageFullFragment.newInstance(param1, param2);
                else fragment = ImageFullFragment.newInstance(param1);
                break;

            case "VideoPlay":
                if (param1.endsWith(".mp4")) fragment = VideoPlayFragment.newInstance(param1);
                else if (param1.contains("player")) fragment = WebFragment.newInstance(param1,WebFragment.WebPurpose.VIDEO);
                else if (param1.startsWith("http")) fragment = WebFragment.newInstance(param1,WebFragment.WebPurpose.VIDEO_PAGE);
                else fragment = YoutubePlayFragment.newInstance(param1);
                break;
        }

        // A recreated activity already has its restored fragment, so a fragment is added only on
        // first creation.
        if (fragment == null || savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.lv2_container, fragment, "");
        transaction.commit();
    }

    @Override
    public void onSearchItemClick(SearchItem item) {}
}
