/*
 * Shows one pack as a scrolling RecyclerView of sections. Each onResume asks the presenter for the
 * pack. onFetchPackage sets the title, puts an art image chosen by pack type at the top, fills the
 * adapter, acknowledges the item and then requests search items, which back the search button's
 * dialog. A fetched timeline item starts an analytics read event, and onPause ends it. As a
 * SearchListener, the fragment scrolls the list to the section whose content matches a picked
 * search item.
 */
package com.prisalin.buddycare.view.fragment.info_package;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.InfoPackageSingleFragmentBinding;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.pack.Section;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.presenter.PackPresenter;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.countly.custom_event.CarepathInfoPackageRead;
import com.prisalin.buddycare.view.adapter.InfoPackageAdapter;
import com.prisalin.buddycare.view.dialog.SearchDialog;
import com.prisalin.buddycare.view.fragment.others.SearchFragment;
import com.prisalin.buddycare.view.view.PackView;
import com.heraeus.heraeuscare.R;

import java.util.Collections;
import java.util.List;

public class InfoPackageSingleFragment extends BasicView<PackView, PackPresenter>
                                        implements PackView, SearchFragment.SearchListener {

    private String packID;
    private String itemID;

    private Pack mPack;
    /**
     * Kept so that onPause can end the same read event that onFetchTimelineItem started.
     */
    private TimelineItemLight mItem;
    /**
     * Kept as a field so that onSearchItemClick can scroll by adapter position.
     */
    private LinearLayoutManager mManager;
    private InfoPackageAdapter mAdapter;
    private InfoPackageSingleFragmentBinding mBinding;

    public static InfoPackageSingleFragment newInstance(String packID, String itemID) {

        Bundle args = new Bundle();
        args.putString("PackID", packID);
        args.putString("ItemID", itemID);
        InfoPackageSingleFragment fragment = new InfoPackageSingleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PackPresenter createPresenter() {
        return new PackPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notCancelable();   // to disable the outside cancelable
        if (getArguments() == null) return;
        packID = getArguments().getString("PackID");
        itemID = getArguments().getString("ItemID");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.info_package_single_fragment, null, false);
        // Without a context the root is returned with no back action, layout manager or adapter
        // attached.
        if (getContext() == null) return mBinding.getRoot();

        mBinding.appBar.back.setOnClickListener(v -> backActivity());

        // set adapter
        mAdapter = new InfoPackageAdapter(Collections.emptyList());

        mManager = new LinearLayoutManager(getContext());

        RecyclerView infoList = mBinding.list;
        infoList.setLayoutManager(mManager);
        infoList.setAdapter(mAdapter);
        return mBinding.getRoot();
    }

    private void ackItem() {
        // The acknowledge call is skipped while the view reports that it is loading.
        if (isLoading()) return;

        mPresenter.ackItem(itemID);
    }

    @Override
    public void onResume() {
        super.onResume();

        // fetch Package
        mPresenter.fetchPack(packID, itemID);
    }

    @Override
    public void onFetchPackage(Pack pack) {
        mPack = pack;
        mBinding.appBar.title.setText(mPack.getTitle());
        List<Section> golist = getSections(pack);

        mAdapter.updateValues(golist);

        // The item is acknowledged only after the sections are shown, and the search items are
        // fetched after that.
        ackItem();

        // fetch Search item
        mPresenter.fetchSearchItems(packID);
    }

    /**
     * Adds the art image at position 0 of the list returned by pack.getSections(), so that list
     * itself gains the image section. Adapter positions then count the image, and the first text
     * section sits at position 1.
     */
    private List<Section> getSections(Pack pack) {
        int source = getArtImageResID(pack);

        List<Section> golist = pack.getSections();
        // -1 is the marker for a pack type with no art, and it leaves the list unchanged.
        if (source != -1) {
            golist.add(0, Section.ImageWithResID(source));
        }
        return golist;
    }

    private int getArtImageResID(Pack pack) {
        switch (pack.getType()) {
            case SURGERY:
                return R.drawable.comic_infopackage_surgeryinfo;
            case PRE_SURGERY:
                return R.drawable.comic_infopackage_presurgery;
            case AT_HOSPITAL:
                return R.drawable.comic_infopackage_surgeryathospital;
            case AFTER_SURGERY:
                return R.drawable.comic_infopackage_aftersurgery;
            default:
                return -1;
        }
    }

    @Override
    public void onFetchTimelineItem(TimelineItemLight item) {
        mItem = item;
        // countly record
        CarepathInfoPackageRead countlyTimelineInfoPackageRead = new CarepathInfoPackageRead(item, mPack);
        CountlyHelper.INSTANCE.startEvent(countlyTimelineInfoPackageRead);
    }

    @Override
    public void onFetchSearchItem(List<SearchItem> searchItemList) {
        // Every fetch replaces the click listener, so the dialog always gets the latest search
        // list.
        mBinding.appBar.search.setOnClickListener(v -> {
            // open search dialog fragment
            SearchDialog.newInstance(searchItemList).show(getChildFragmentManager(), "Search");
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both values are needed to build the event, so an event that was never started is never
        // ended.
        if (mItem == null || mPack == null) return;
        CarepathInfoPackageRead countlyTimelineInfoPackageRead = new CarepathInfoPackageRead(mItem, mPack);
        CountlyHelper.INSTANCE.endEvent(countlyTimelineInfoPackageRead);
    }

    @Override
    public void onSearchItemClick(SearchItem item) {
        // scroll to item's offset position
        int index = 0;
        // The index counts every section, the image included, so it matches the adapter position.
        // If the second section's content equals the item title, the list scrolls to position 1
        // with a 20 px offset. When nothing matches, no scroll happens.
        for (Section section : mAdapter.getItems()) {
            if (section.getContent().equals(item.getTitle())) {
                mManager.scrollToPositionWithOffset(index, 20);
                break;
            }
            index ++;
        }
    }
}
