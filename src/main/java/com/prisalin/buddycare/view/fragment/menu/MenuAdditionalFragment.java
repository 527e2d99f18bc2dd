/*
 * Shows one of several menu sub-pages in a single list screen, chosen by a MenuAdditionalPageType
 * argument: pain meter items, questionnaires, one questionnaire category, profile, consent or info
 * packages. onCreate reads the page type and optional category and builds the presenter.
 * onCreateView binds the views, sets the toolbar title and empty-state texts, then starts the
 * matching presenter subscription. The presenter answers through the onFetch and onGenerate
 * callbacks. These show the empty container, fill the list through an adapter, or open the target
 * activity directly when only one item exists.
 */
package com.prisalin.buddycare.view.fragment.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.model.pojo.menu.ConsentMenuItem;
import com.prisalin.buddycare.model.pojo.menu.MenuItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.presenter.MenuAdditionalPresenter;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.prisalin.buddycare.view.activity.PackageActivity;
import com.prisalin.buddycare.view.adapter.ConsentMenuAdapter;
import com.prisalin.buddycare.view.adapter.MenuAdapter;
import com.prisalin.buddycare.view.adapter.MenuAdditionalAdapter;
import com.prisalin.buddycare.view.dialog.PasswordProtectionDialog;
import com.prisalin.buddycare.view.fragment.base.MenuAdditionalPageType;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.prisalin.buddycare.view.view.MenuAdditionalView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts both as the presenter's MenuAdditionalView and as the callback target that MenuAdapter uses
 * for profile menu rows.
 */
public class MenuAdditionalFragment extends NetworkBaseFragment
                                    implements MenuAdditionalView,
                                               MenuAdapter.MenuAdapterInterface {

    // bound in MenuAdditionalFragment_ViewBinding
    RecyclerView list;
    RelativeLayout emptyContainer;
    TextView emptyTitle;
    TextView emptySub;
    FrameLayout listContainer;
    TextView toolbarTitle;

    /**
     * A single layout manager, created in onCreate, is reused by every callback that sets up the
     * list.
     */
    private LinearLayoutManager listManager;
    /**
     * Read from the arguments. callPresenter and setTitle switch on it, so a fragment whose
     * arguments lack it makes those switches throw a NullPointerException.
     */
    private MenuAdditionalPageType pageType;

    /**
     * Set only by newInstance(String); null for every other page type.
     */
    private String category;

    /**
     * Keeps the first item of each category and removes, in place, every later item with that same
     * category. Items with a null category are never removed, because a null later category is
     * skipped and equals(null) is false. The set merges repeated marks: with [A, A, A], both i=0
     * and i=1 mark index 2. Example: categories [A, B, A, C, B] mark {2, 4}, which leaves [A, B,
     * C].
     */
    private static void filterSameCategory(List<TimelineItem> items) {
        Set<Integer> deleteIndices = new HashSet<>();
        for (int i = 0, item; i< items.size()-1; i++) {
            item = i;
            String timelineID = items.get(item).getCategory();
            // mark every later item with the same category
            for (int j = i+1; j< items.size(); j++) {
                String jTimelineID = items.get(j).getCategory();
                if (jTimelineID != null && jTimelineID.equals(timelineID)) {
                    deleteIndices.add(j);
                }
            }
        }
        // delete from the last of items
        List<Integer> indices = new ArrayList<>(deleteIndices);
        // Removing the highest index first keeps the lower marked indices pointing at the same
        // items. In the example, removing index 2 before index 4 would delete C instead of the
        // second B.
        Collections.sort(indices, Collections.reverseOrder());
        for (Integer index: indices) {
            // The int cast selects remove(int index); remove(Integer) would remove by equality
            // instead of by position.
            items.remove((int) index);
        }
    }

    public static MenuAdditionalFragment newInstance(MenuAdditionalPageType pageType) {
        Bundle args = new Bundle();
        MenuAdditionalFragment fragment = new MenuAdditionalFragment();

        args.putSerializable("MenuAdditionalPageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This variant always uses the QuestionnaireCategory page type, and setTitle later shows the
     * category string as the toolbar title.
     */
    public static MenuAdditionalFragment newInstance(String category) {
        Bundle args = new Bundle();
        MenuAdditionalFragment fragment = new MenuAdditionalFragment();

        args.putSerializable("MenuAdditionalPageType", MenuAdditionalPageType.QuestionnaireCategory);
        args.putString("QuestionnaireCategory", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化
        listManager = new LinearLayoutManager(getContext());
        if (getArguments() != null) {
            pageType = (MenuAdditionalPageType) getArguments().getSerializable("MenuAdditionalPageType");
            category = getArguments().getString("QuestionnaireCategory");
        }
        // The presenter receives this fragment as its view and exists before onCreateView calls
        // callPresenter.
        mPresenter = new MenuAdditionalPresenter(this, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.menu_questionnaire_fragment, container, false);
        // setTitle and setEmptyStrings write to the bound view fields, so they come after
        // bindView; callPresenter runs last, once the screen is set up.
        bindView(view);

        setTitle();
        setEmptyStrings();
        callPresenter();

        return view;
    }

    private void callPresenter() {

        // Each page type starts exactly one presenter subscription. QuestionnaireItem passes a
        // null category, while QuestionnaireCategory passes the category taken from the arguments.
        switch (pageType) {
            case PainMeterItem:
                ((MenuAdditionalPresenter)mPresenter).subscribePainMeter();
                break;
            case QuestionnaireItem:
                ((MenuAdditionalPresenter)mPresenter).subscribeQuestionnaire(null);
                break;
            case QuestionnaireCategory:
                ((MenuAdditionalPresenter)mPresenter).subscribeQuestionnaire(category);
                break;
            case Profile:
                ((MenuAdditionalPresenter)mPresenter).subscribeProfile();
                break;
            case Consent:
                ((MenuAdditionalPresenter)mPresenter).subscribeConsent();
                break;
            case InfoPackage:
                ((MenuAdditionalPresenter)mPresenter).subscribeInfoPackage();
                break;
        }
    }

    private void setEmptyStrings() {

        // The pain meter page gets its own empty title and a blank subtitle; every other page type
        // shares the questionnaire texts.
        if (pageType == MenuAdditionalPageType.PainMeterItem) {

            emptyTitle.setText(R.string.additional_text_pain_meter_early);
            emptySub.setText("");
        } else {
            emptyTitle.setText(R.string.menu_no_questionnaire_title);
            emptySub.setText(R.string.menu_no_questionnaire_sub);
        }
    }

    private void setTitle() {

        String title = null;

        switch (pageType) {
            case PainMeterItem:
                title = getString(R.string.painmeter_list);
                break;
            case QuestionnaireItem:
                title = getString(R.string.menu_forms);
                break;
            case QuestionnaireCategory:
                // The category name itself is the title, not a string resource.
                title = category;
                break;
            case Profile:
                title = getString(R.string.menu_profile);
                break;
            case Consent:
                title = getString(R.string.profile_setting_consent);
                break;
            case InfoPackage:
                title = getString(R.string.menu_document);
                break;
        }

        toolbarTitle.setText(title);
    }

    public void onBackClick() {

        backActivity();
    }

    @Override
    public void onFetchQuestionnaireItemSuccess(List<TimelineItem> items) {

        // set recycler view style
        DividerItemDecoration decoration = new DividerItemDecoration(list.getContext(), listManager.getOrientation());
        list.addItemDecoration(decoration);
        list.setLayoutManager(listManager);

        // An empty result shows the empty container with the texts that setEmptyStrings chose.
        if (items.isEmpty()) {

            emptyContainer.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            return;
        }

        // delete the same category item
        filterSameCategory(items);

        // handle UI
        emptyContainer.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        // set adapter
        MenuAdditionalAdapter adapter = MenuAdditionalAdapter
                .createTimelineItemAdapter(items, getContext(), pageType);
        list.setAdapter(adapter);
    }

    @Override
    public void onFetchCategoryQuestItemSuccess(List<TimelineItem> items) {

        // set recycler view style
        DividerItemDecoration decoration = new DividerItemDecoration(list.getContext(), listManager.getOrientation());
        list.addItemDecoration(decoration);
        list.setLayoutManager(listManager);

        if (items.isEmpty()) {

            emptyContainer.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            return;
        }

        // Sizes 0, 1 and 2 or more lead to the empty state, a direct launch and the list,
        // respectively.
        if (items.size() == 1) {
            // only one questionnaire should directly open to filled it
            if (getContext() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getContext(), GeneralActivity.class)
                    .putExtra("ActionType", "Questionnaire")
                    .putExtra("ActionID", items.get(0).getID());

            getContext().startActivity(intent);
            finishActivity();
            return;
        }

        // handle UI
        emptyContainer.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        MenuAdditionalAdapter adapter = MenuAdditionalAdapter
                .createTimelineItemAdapter(items, getContext(), pageType);
        list.setAdapter(adapter);
    }

    @Override
    public void onFetchPainmeterItemSuccess(List<TimelineItem> timelineItems) {

        if (getContext() == null) {
            return;
        }
        // A missing context stops all three branches, because two of them launch an activity.
        if (timelineItems.isEmpty()) {
            // no painmeter item, open painmeter without an item id
            navigateToPainMeter("");
            return;
        }

        if (timelineItems.size() == 1) {
            // if painmeter is unique, use that item id
            navigateToPainMeter(timelineItems.get(0).getID());
            return;
        }

        // Only two or more items reach the list. This callback never shows the empty container,
        // because an empty result opens the pain meter instead.
        emptyContainer.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        DividerItemDecoration decoration = new DividerItemDecoration(list.getContext(), listManager.getOrientation());
        list.addItemDecoration(decoration);
        list.setLayoutManager(listManager);

        MenuAdditionalAdapter adapter = MenuAdditionalAdapter
                .createTimelineItemAdapter(timelineItems, getContext(), pageType);
        list.setAdapter(adapter);
    }


    @Override
    public void onSignOut() {
    }

    @Override
    public void onGenerateProfileMenu(List<MenuItem> items) {

        if (getContext() == null) return;

        emptyContainer.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        list.setLayoutManager(listManager);
        // Passing this sends the row callbacks to this fragment's MenuAdapterInterface methods. No
        // divider is added for the profile menu.
        MenuAdapter adapter = new MenuAdapter(items, this, getContext());
        list.setAdapter(adapter);
    }

    @Override
    public void onAccountRemove() {
    }

    @Override
    public void onPatientDataRemove() {
    }

    @Override
    public void onPasswordValid(PasswordProtectionDialog.PasswordPurpose purpose) {

        // Only the two removal purposes act; any other purpose value is ignored.
        switch (purpose) {
            case REMOVE_ACCOUNT:
                ((MenuAdditionalPresenter)mPresenter).removeAccount();
                break;
            case REMOVE_PATIENT:
                ((MenuAdditionalPresenter)mPresenter).removePatient();
                break;
        }
    }

    @Override
    public void onGenerateConsentMenu(List<ConsentMenuItem> consentMenuItemList) {

        if (getContext() == null) return;

        emptyContainer.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        list.setLayoutManager(listManager);
        ConsentMenuAdapter adapter = new ConsentMenuAdapter(consentMenuItemList, getContext());
        list.setAdapter(adapter);
    }

    @Override
    public void onFetchInfoPackages(List<TimelineItem> timelineItems) {

        if (getContext() == null) return;

        if (timelineItems.size() == 1) {
            // if info package is unique, use that item
            TimelineItem item = timelineItems.get(0);
            Intent intent = new Intent();
            // ActionID is fixed to "0"; the timeline ID and item ID identify the package.
            intent.setClass(getContext(), PackageActivity.class)
                    .putExtra("ActionType", "InfoPackage")
                    .putExtra("ActionID", "0")
                    .putExtra("TimelineID", item.getTimelineID())
                    .putExtra("ItemID", item.getID());
            getContext().startActivity(intent);
            finishActivity();
            return;
        }

        // set recycler view style
        DividerItemDecoration decoration = new DividerItemDecoration(list.getContext(), listManager.getOrientation());
        list.addItemDecoration(decoration);
        list.setLayoutManager(listManager);

        // The empty check comes after the single-item check, so sizes 0, 1 and 2 or more lead to
        // the empty state, a direct launch and the list.
        if (timelineItems.isEmpty()) {

            emptyContainer.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            return;
        }

        // handle UI
        emptyContainer.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        // set adapter
        MenuAdditionalAdapter adapter = MenuAdditionalAdapter
                .createTimelineItemAdapter(timelineItems, getContext(), pageType);
        list.setAdapter(adapter);
    }

    /**
     * Both pain meter shortcuts use this method, and itemId is "" when there are no items. A
     * detached fragment returns without navigating or finishing.
     */
    private void navigateToPainMeter(String itemId) {

        if (getContext() == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), GeneralActivity.class)
                .putExtra("ActionType", "PainMeter")
                .putExtra("ItemID", itemId);
        getContext().startActivity(intent);
        finishActivity();
    }

    /**
     * Forwards the entered password with its purpose to the presenter; onPasswordValid handles the
     * same purpose values.
     */
    public void checkPassword(String pwd, PasswordProtectionDialog.PasswordPurpose purpose) {
        ((MenuAdditionalPresenter)mPresenter).checkPassword(pwd, purpose);
    }
}
