/*
 * Shows an info package for one timeline as up to four tabs, one pack per tab. Arguments saved by
 * newInstance are read back in onCreate, and onCreateView asks the presenter for the packs of
 * timelineID. When the packs arrive, onFetchSuccess either shows a single pack with the bottom bar
 * hidden, or wires the bottom bar so that each tap swaps an InfoPackageTabFragment into
 * info_tab_content. The timeline item is acknowledged through the presenter when only one pack
 * exists or when the last tab is opened.
 */
package com.prisalin.buddycare.view.fragment.info_package;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.InfoPackageFragmentBinding;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.presenter.InfoPackagePresenter;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity2;
import com.prisalin.buddycare.view.view.InfoPackageView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

public class InfoPackageFragment extends BasicView<InfoPackageView, InfoPackagePresenter>
                                    implements InfoPackageView {

    /**
     * Two-way map between a tab index (0 to 3) and its bottom-bar menu id. The forward direction
     * turns packIdx into the item to preselect, and the inverse turns a tapped item back into an
     * index into the pack list.
     */
    private static final BiMap<Integer, Integer> BOTTOM_NAV_MAP;

    static {
        BOTTOM_NAV_MAP = new ImmutableBiMap.Builder<Integer, Integer>()
                        .put(0, R.id.info_package_bar_info)
                        .put(1, R.id.info_package_bar_pre)
                        .put(2, R.id.info_package_bar_hospital)
                        .put(3, R.id.info_package_bar_post)
                .build();
    }

    private InfoPackageFragmentBinding mBinding;

    /**
     * Index of the tab to open first, taken from the "SearchIndex" argument; it defaults to 0.
     */
    private int packIdx;
    private String itemID;
    private String timelineID;
    private String searchPhrase;
    private String searchContent;

    /**
     * The bundle keys written here must match the keys read in onCreate; a mismatch leaves the
     * field at its default.
     */
    public static InfoPackageFragment newInstance(int idx,
                                                  String timelineItemId,
                                                  String timelineId,
                                                  String searchItem,
                                                  String searchPhrase) {
        InfoPackageFragment res = new InfoPackageFragment();
        Bundle b = new Bundle();
        b.putInt("SearchIndex", idx);
        b.putString("SearchItem", searchItem);
        b.putString("TimelineItemID", timelineItemId);
        b.putString("TimelineID", timelineId);
        b.putString("SearchPhrase", searchPhrase);
        res.setArguments(b);
        return res;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its Java default (0 or null), so timelineID reaches
        // the presenter as null.
        if (getArguments() == null) return;
        packIdx = getArguments().getInt("SearchIndex", 0);
        itemID = getArguments().getString("TimelineItemID");
        timelineID = getArguments().getString("TimelineID");
        // The "" default applies only when the key is absent, not when a null was stored.
        searchPhrase = getArguments().getString("SearchPhrase", "");
        searchContent = getArguments().getString("SearchItem", "");
    }

    @Override
    protected InfoPackagePresenter createPresenter() {
        return new InfoPackagePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.info_package_fragment, null, false);

        // Back to last page
        mBinding.back.setOnClickListener(v -> backActivity());

        // fetch data
        mPresenter.fetchInfoPackage(timelineID);
        return mBinding.getRoot();
    }

    @Override
    public void onFetchSuccess(List<Pack> packList, boolean isFree) {
        // A single pack has no tabs to walk through, so it is acknowledged at once.
        if (packList.size() == 1) {
            tryAck();
        }
        // The list is copied before the selection listener captures it.
        setChildFragment(new ArrayList<>(packList));
        if (getContext() == null) return;

        // The search button is wired only after packs arrive, and only while the fragment still
        // has a context.
        mBinding.appbarSearch.setOnClickListener(v ->
            startActivity(new Intent()
                    .setClass(getContext(), GeneralActivity2.class)
                    .putExtra("ActionType", "InfoPackageSearch")
                    .putExtra("ActionParameter1", timelineID)));
    }

    @Override
    public void onReadInfoPackage(BaseResponse response) {
        // Only a PENDING status shows the no-network dialog; every other status is ignored.
        if (response.getStatus() != BaseResponse.ResponseStatus.PENDING) return;
        DialogHelper.getInstance(getContext())
                .showBoringDialog(R.string.no_network, R.string.timeline_dialog_msg_pending);
    }

    /** setSelection to Bottom NavigationBar children */
    private void setChildFragment(List<Pack> packList) {
        if (getActivity() == null) return;

        BottomNavigationView bottomMenu = mBinding.infoTabHost;
        // With one pack the bar is hidden and tab index 0 is shown, which also selects the first
        // art image in the tab fragment.
        if (packList.size() == 1) {
            bottomMenu.setVisibility(View.GONE);
            changeTab(0, packList.get(0));
            return;
        }

        if (BOTTOM_NAV_MAP == null) return;

        // An unknown menu id falls back to index 0. Tapping info_package_bar_post maps back to 3,
        // shows packList.get(3) and acknowledges the item.
        bottomMenu.setOnNavigationItemSelectedListener(item -> {
            int idx = 0;
            Integer fetchIdx = BOTTOM_NAV_MAP.inverse().get(item.getItemId());
            if (fetchIdx != null) {
                idx = fetchIdx;
            }
            changeTab(idx, packList.get(idx));

            if (idx == 3) {
                tryAck();
            }
            return true;
        });

        // For packIdx 2 this yields R.id.info_package_bar_hospital; an index with no entry leaves
        // 0. The listener is set first because setSelectedItemId notifies it, and that call loads
        // the first tab's content.
        Integer targetIdx = BOTTOM_NAV_MAP.get(packIdx);
        int fetchRes = 0;
        if (targetIdx != null) {
            fetchRes = targetIdx;
        }
        bottomMenu.setSelectedItemId(fetchRes);
    }

    /**
     * replace keeps only one tab fragment in the container. idx is passed on as the section index,
     * which picks that tab's art image.
     */
    private void changeTab(int idx, Pack pack) {
        InfoPackageTabFragment fragment = InfoPackageTabFragment.newInstance(pack.getId(), searchContent, idx, searchPhrase, itemID);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.info_tab_content, fragment);
        ft.commit();
    }

    private void tryAck() {
        mPresenter.acknowledge(itemID);
    }
}
