/*
 * Hosts the checklist screen: a tabbed ViewPager whose pages come from CheckListPagerAdapter and
 * are filled with timeline items that the presenter delivers through the ChecklistView callbacks.
 * The adapter is built in onCreate and the binding in onCreateView, and loadLists uses both, so
 * both must exist before a fetch result arrives. Each time the fragment is shown again the
 * presenter resubscribes. Success and failure both end in loadLists, failure with an empty list,
 * while the connection bar follows the network callbacks.
 */
package com.prisalin.buddycare.view.fragment.check_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.ChecklistFragmentBinding;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.presenter.ChecklistPresenter;
import com.prisalin.buddycare.view.adapter.CheckListPagerAdapter;
import com.prisalin.buddycare.view.view.ChecklistView;
import com.google.android.material.tabs.TabLayout;
import com.heraeus.heraeuscare.R;

import java.util.Collections;
import java.util.List;

public class ChecklistFragment extends BasicView<ChecklistView, ChecklistPresenter> implements ChecklistView {

	private CheckListPagerAdapter adapter;
	private ChecklistFragmentBinding mBinding;

	public static ChecklistFragment newInstance() {
		ChecklistFragment checklistFragment = new ChecklistFragment();
		Bundle args = new Bundle();
		checklistFragment.setArguments(args);
		return checklistFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is only created while the fragment is attached to a context.
		if (getContext() == null) return;
		adapter = new CheckListPagerAdapter(getChildFragmentManager(), getContext());
	}

	@Override
	protected ChecklistPresenter createPresenter() {
		return new ChecklistPresenter();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checklist_fragment, null, false);

		mBinding.connectBar.setView(mPresenter);

		return mBinding.getRoot();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only a change to visible starts a new subscription; hiding the fragment leaves the
		// presenter as it is.
		if (hidden) return;
		mPresenter.subscribe();
	}

	@Override
	public void onFetchSuccess(List<TimelineItem> timelineItems) {
		loadLists(timelineItems);
	}

	@Override
	public void onFetchError(Throwable throwable) {
		super.onFetchError(throwable);
		// After the base class has handled the error, the pager is still rebuilt, just with no
		// items.
		loadLists(Collections.emptyList());
	}


	private void loadLists(List<TimelineItem> pageList) {
		if (getContext() == null) return;
		adapter.setList(pageList);

		ViewPager viewPager = mBinding.qsViewpager;
		TabLayout tabLayout = mBinding.qsTabLayout.tabBar;
		// Keeps every page other than the current one alive, e.g. 2 tabs give a limit of 1, so
		// switching tabs does not recreate their fragments.
		viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
		// Setting the adapter again after setList makes the pager rebuild its pages from the new
		// list, and setupWithViewPager then recreates the tabs from the adapter's page titles.
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public void networkAvailable() {
		mBinding.connectBar.setConnected(true);
	}

	@Override
	public void networkUnavailable() {
		mBinding.connectBar.setConnected(false);
	}
}
