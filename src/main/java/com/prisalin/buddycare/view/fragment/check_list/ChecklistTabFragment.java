/*
 * Shows one checklist tab: a RecyclerView of timeline items, either only the to-do items or all of
 * them, or an empty-state message instead. The items and the tab type arrive through the bundle
 * built by newInstance and are copied into data in onCreate. onResume then picks the list or the
 * empty state from the care path status stored in SPHelper. Item clicks go to the host activity,
 * which must implement CheckListTabListener or attaching fails.
 */
package com.prisalin.buddycare.view.fragment.check_list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.adapter.ChecklistAdapter;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChecklistTabFragment extends BaseFragment {

	private TabFilterType tabFilterType;
	/**
	 * Working copy of the items; showList replaces its contents with the filtered, sorted result
	 * on each pass.
	 */
	private ArrayList<TimelineItem> data;
	private CheckListTabListener mListener;

	@BindView(R.id.list_page_empty_tv_up)
	TextView checklistPageEmptyTvUp;
	@BindView(R.id.list_page_empty_tv_low)
	TextView checklistPageEmptyTvLow;
	@BindView(R.id.list)
	RecyclerView list;
	@BindView(R.id.list_page_empty_container)
	RelativeLayout checklistPageEmptyContainer;

	@FunctionalInterface
	public interface CheckListTabListener {
		void onCheckListItemClicked(TimelineItem item);
	}

	/**
	 * The items are copied into an ArrayList because the bundle stores a parcelable ArrayList, and
	 * the tab type is stored as a Serializable enum.
	 */
	public static ChecklistTabFragment newInstance(TabFilterType type, List<TimelineItem> items) {
		ChecklistTabFragment checklistTabFragment = new ChecklistTabFragment();
		Bundle args = new Bundle();
		args.putSerializable("tabType", type);
		args.putParcelableArrayList("Item", new ArrayList<>(items));
		checklistTabFragment.setArguments(args);
		return checklistTabFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		data = new ArrayList<>();
		if (getArguments() != null) {
			// The keys "tabType" and "Item" must match the ones written in newInstance.
			tabFilterType = (TabFilterType) getArguments().get("tabType");
			data.clear();
			ArrayList<TimelineItem> items = getArguments().getParcelableArrayList("Item");
			if (items != null) data.addAll(items);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getContext() == null) return;
		String status = SPHelper.getInstance(getContext()).getString("CarepathStatus");
		Carepath.CarepathStatus carepathStatus = Carepath.getCarepathStatus(status);
		// Only statuses listed in FeatureHelper.PRESENT_GROUP show the list; any other status
		// shows the empty state.
		if (Arrays.asList(FeatureHelper.PRESENT_GROUP).contains(carepathStatus)) {
			showList();
		} else {
			showEmpty();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_fragment, container, false);
		bindView(view);
		return view;
	}

	private void showList() {
		List<TimelineItem> todoList = Flowable.fromIterable(data).filter(TimelineItem::isTodo).sorted().toList().blockingGet();
		List<TimelineItem> allList = Flowable.fromIterable(data).sorted().toList().blockingGet();
		switch (tabFilterType) {
			case TODO: {
				data.clear();
				data.addAll(todoList);
				break;
			}
			case ALL: {
				data.clear();
				data.addAll(allList);
				break;
			}
		}

		if (data.isEmpty()) {
			showEmpty();
			return;
		}
		list.setVisibility(View.VISIBLE);
		checklistPageEmptyContainer.setVisibility(View.GONE);
		// A new adapter is created on every resume, holding data itself and the listener captured
		// in onAttach.
		ChecklistAdapter adapter = new ChecklistAdapter(data, mListener, getContext());
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
	}

	private void showEmpty() {
		// Visibility is switched before the context check, so the empty container shows even when
		// its texts cannot be set.
		list.setVisibility(View.GONE);
		checklistPageEmptyContainer.setVisibility(View.VISIBLE);
		if (getContext() == null) return;
		Carepath.CarepathStatus status = Carepath.currentStatus(SPHelper.getInstance(getContext()));
		// On both tabs, a care path update replaces the tab texts with the change message.
		if (status == Carepath.CarepathStatus.CAREPATH_UPDATE) {
			checklistPageEmptyTvUp.setText(getString(R.string.carepath_change_message_1));
			checklistPageEmptyTvLow.setText(getString(R.string.carepath_change_message_2));
			return;
		}
		switch (tabFilterType) {
			case TODO:
				checklistPageEmptyTvUp.setText(getString(R.string.checklist_page_title_todo));
				checklistPageEmptyTvLow.setText(getString(R.string.checklist_page_sub_todo));
				break;
			case ALL:
				checklistPageEmptyTvUp.setText(getString(R.string.checklist_page_title_all));
				checklistPageEmptyTvLow.setText(getString(R.string.checklist_page_sub_all));
				break;
		}
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Attaching to a host that does not implement the listener throws, so the fragment can
		// only live in such a host.
		if (context instanceof CheckListTabListener) {
			mListener = (CheckListTabListener) context;
		} else {
			throw new RuntimeException(context + " must implement CheckListTabListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached fragment keeps no reference to its former host.
		mListener = null;
	}

	public enum TabFilterType {
		TODO, ALL
	}
}
