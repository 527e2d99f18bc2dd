/*
 * Shows one glossary pack, identified by the pack and item ids passed in, as a fast-scroll list of
 * sections that can be searched. Every resume fetches the pack again. Each delivery updates the
 * list, acknowledges the item and fetches the search entries, which then connect the app bar's
 * search button to a SearchDialog. A delivered timeline item starts an analytics read event that
 * onPause ends once both item and pack are known, and picking a search result scrolls to the first
 * section whose content equals its title.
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

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.GlossaryFragmentBinding;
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
import com.l4digital.fastscroll.FastScrollRecyclerView;

import java.util.Collections;
import java.util.List;

public class GlossaryFragment extends BasicView<PackView, PackPresenter> implements PackView, SearchFragment.SearchListener {

	/**
	 * Both come only from the arguments and stay null if none were set.
	 */
	private String packID, itemID;
	private GlossaryFragmentBinding mBinding;
	private InfoPackageAdapter mAdapter;
	/**
	 * Kept for onPause so the end event is built from the same item and pack as the start event.
	 */
	private TimelineItemLight mItem;
	private Pack mPack;
	private LinearLayoutManager mManager;

	public static GlossaryFragment newInstance(String packID, String itemID) {
		GlossaryFragment glossaryFragment = new GlossaryFragment();
		Bundle args = new Bundle();
		args.putString("PackID", packID);
		args.putString("ItemID", itemID);
		glossaryFragment.setArguments(args);
		return glossaryFragment;
	}

	@Override
	protected PackPresenter createPresenter() {
		return new PackPresenter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notCancelable();
		if (getArguments() != null) {
			packID = getArguments().getString("PackID");
			itemID = getArguments().getString("ItemID");
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.glossary_fragment, null, false);
		if (getContext() == null) return mBinding.getRoot();
		mBinding.appBar.back.setOnClickListener(v -> backActivity());

		// Starts empty so the list is ready before the first fetch; onFetchPackage fills it
		// through updateValues.
		mAdapter = new InfoPackageAdapter(Collections.emptyList());
		FastScrollRecyclerView list = mBinding.list;
		// Stored because onSearchItemClick needs the manager to scroll to a position.
		mManager = new LinearLayoutManager(getContext());
		list.setLayoutManager(mManager);
		list.setAdapter(mAdapter);
		return mBinding.getRoot();
	}

	private void ackItem() {
		// No acknowledgement is sent while the view reports a load in progress.
		if (isLoading()) return;
		mPresenter.ackItem(itemID);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching on resume rather than once in onCreateView reloads the pack every time the
		// screen comes back to the front.
		mPresenter.fetchPack(packID, itemID);
	}

	@Override
	public void onFetchPackage(Pack pack) {
		mPack = pack;
		mBinding.appBar.title.setText(pack.getTitle());
		mAdapter.updateValues(pack.getSections());
		// Every delivery acknowledges the item and requests the search entries again.
		ackItem();
		mPresenter.fetchSearchItems(packID);
	}

	@Override
	public void onFetchSearchItem(List<SearchItem> searchItems) {
		// The listener captures this list, so the dialog shows the entries from the latest
		// delivery.
		mBinding.appBar.search.setOnClickListener(v ->
				SearchDialog.newInstance(searchItems)
						.show(getChildFragmentManager(), "Search"));
	}

	@Override
	public void onFetchTimelineItem(TimelineItemLight item) {
		mItem = item;
		// Uses mPack as last delivered, which is still null if no pack has arrived yet.
		CarepathInfoPackageRead infoPackageRead = new CarepathInfoPackageRead(item, mPack);
		CountlyHelper.INSTANCE.startEvent(infoPackageRead);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The end event is only sent once a timeline item and a pack have both arrived, built from
		// the same pair as the start event.
		if (mItem != null && mPack != null) {
			CarepathInfoPackageRead infoPackageRead = new CarepathInfoPackageRead(mItem, mPack);
			CountlyHelper.INSTANCE.endEvent(infoPackageRead);
		}
	}

	@Override
	public void onSearchItemClick(SearchItem searchItem) {
		// Position counts adapter items in order, so a match at the fourth section gives position
		// 3, which is scrolled to 20 px below the top; if nothing matches, the list does not move.
		int position = 0;
		for (Section section : mAdapter.getItems()) {
			// The comparison is exact and case-sensitive, and only the first matching section is
			// used.
			if (section.getContent().equals(searchItem.getTitle())) {
				mManager.scrollToPositionWithOffset(position, 20);
				break;
			}
			position++;
		}
	}
}
