/*
 * Hosts one information screen chosen by the launching intent: onCreate reads the ActionType extra
 * and the other string extras, builds the matching fragment, and adds it to the single container
 * of the layout. A stored preference decides whether the info-package menu appears as a tabular
 * menu page or as a plain list. The fragment is tagged with its action type and is added only on a
 * fresh start, not on recreation.
 */
package com.prisalin.buddycare.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.utils.custom_view.ProgressFragment;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.prisalin.buddycare.view.fragment.base.MenuAdditionalPageType;
import com.prisalin.buddycare.view.fragment.info_package.AboutFragment;
import com.prisalin.buddycare.view.fragment.info_package.ContactFragment;
import com.prisalin.buddycare.view.fragment.info_package.GlossaryFragment;
import com.prisalin.buddycare.view.fragment.info_package.InfoPackageFragment;
import com.prisalin.buddycare.view.fragment.info_package.InfoPackageSingleFragment;
import com.prisalin.buddycare.view.fragment.info_package.PackageListFragment;
import com.prisalin.buddycare.view.fragment.info_package.VideoFragment;
import com.prisalin.buddycare.view.fragment.menu.MenuAdditionalFragment;
import com.prisalin.buddycare.view.fragment.others.WebFragment;
import com.heraeus.heraeuscare.R;

public class PackageActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_activity);

        // Without the container view in the layout there is nowhere to place a fragment, so
        // nothing further is set up.
        if (findViewById(R.id.container) == null) return;
        BaseFragment fragment;

        //based on purpose, set the proper fragment
        String actionId = getIntent().getStringExtra("ActionID");
        String searchItem = getIntent().getStringExtra("SearchItem");
        String searchPhrase = getIntent().getStringExtra("SearchPhrase");
        String itemID = getIntent().getStringExtra("ItemID");
        String timeLineID = getIntent().getStringExtra("TimelineID");
        String actionType = getIntent().getStringExtra("ActionType");

        // The setting is read during onCreate, so a changed value takes effect the next time this
        // activity is created.
        boolean tabularInfoPackage = SPHelper.getInstance(this)
                .getBoolean("OptionTabularInfoPackage");

        switch (actionType) {
            // Any action type not listed below gets a progress placeholder, so fragment is always
            // set before the transaction.
            default:
                fragment = ProgressFragment.newInstance();
                break;
            case "InfoPackage":
                // For this case ActionID must hold a decimal integer because it goes through
                // Integer.parseInt; extras missing from the intent arrive as null and are passed
                // on unchanged.
                fragment = InfoPackageFragment.newInstance(
                        Integer.parseInt(actionId), itemID, timeLineID, searchItem, searchPhrase);
                break;
            case "About":
                fragment = AboutFragment.newInstance();
                break;
            case "Glossary":
                fragment = GlossaryFragment.newInstance(actionId, itemID);
                break;
            case "InfoPackageMenu":
                fragment = tabularInfoPackage
                        ? MenuAdditionalFragment.newInstance(MenuAdditionalPageType.InfoPackage)
                        : PackageListFragment.newInstance();
                break;
            case "Contact":
                fragment = ContactFragment.newInstance();
                break;
            case "InfoPackageWeb":
                fragment = WebFragment.newInstance(actionId, WebFragment.WebPurpose.PAGE);
                break;
            case "Video":
                fragment = VideoFragment.newInstance();
                break;
            case "SinglePack":
                fragment = InfoPackageSingleFragment.newInstance(actionId, itemID);
                break;
        }

        //add the fragment, unless it was restored with the saved state
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tagging with the action type lets the fragment be looked up later by that same name.
        transaction.add(R.id.container, fragment, actionType);
        transaction.commit();
    }
}
