/*
 * Lists the care-path timelines, then the information packs of a chosen timeline, inside one
 * reusable list screen. The title and back button are rewired for each level. onCreateView asks
 * the presenter for timelines, and the presenter answers through onFetchStart and onFetchComplete
 * around the work and then through onFetchTimeline. A tap on a timeline, or a lone timeline, leads
 * to fetchPackages and then onFetchPacks. Tapping a pack launches PackageActivity with the pack's
 * identifiers; back on the pack level either leaves the activity or fetches the timelines again.
 */
package com.prisalin.buddycare.view.fragment.info_package;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.GeneralListFragmentBinding;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.pack.PackType;
import com.prisalin.buddycare.presenter.PackageListPresenter;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.activity.PackageActivity;
import com.prisalin.buddycare.view.adapter.SimpleRVAdapter;
import com.prisalin.buddycare.view.view.PackageListView;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;

import java.util.List;

public class PackageListFragment extends BasicView<PackageListView, PackageListPresenter> implements PackageListView {

    private GeneralListFragmentBinding mBinding;

    /**
     * The arguments bundle stays empty, because the fragment reads its subtitle from stored
     * preferences instead.
     */
    public static PackageListFragment newInstance() {

        Bundle args = new Bundle();

        PackageListFragment fragment = new PackageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PackageListPresenter createPresenter() {
        return new PackageListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with a null parent and without attaching, so the root it returns
        // is added to the screen by the fragment machinery.
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.general_list_fragment,
                null,
                false);

        // 畫面初始化
        if (getContext() == null) return mBinding.getRoot();

        // The subtitle is whatever SPHelper holds under the "CarepathName" key.
        String carepathName = SPHelper.getInstance(getContext()).getString("CarepathName");
        mBinding.appbar.subtitle.setText(carepathName);
        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts the timeline-then-pack flow; the callbacks below fill in the rest of the screen.
        mPresenter.fetchTimeline();

        return mBinding.getRoot();
    }

    @Override
    public void onFetchStart() {
        mBinding.setLoading(true);
    }

    @Override
    public void onFetchComplete() {
        mBinding.setLoading(false);
    }

    @Override
    public void onFetchTimeline(List<CarepathDate> data) {

        if (getContext() == null) return;
        mBinding.appbar.title.setText(getContext().getString(R.string.main_toolbar_title_timeline));
        mBinding.appbar.back.setOnClickListener(v -> backActivity());

        // With exactly one timeline, the selection list is skipped and that timeline's packs are
        // fetched directly. The true flag makes the pack level's back button leave the activity,
        // since there is no timeline list to return to. An empty list falls through and shows an
        // adapter with no rows.
        if (data.size() == 1) {

            mPresenter.fetchPackages(data.get(0).getId(), true);
            return;
        }

        RecyclerView rv = mBinding.list;
        // blockingGet returns at once because fromIterable runs over an in-memory list. For
        // example, timelines named "Before" and "After" become the rows ["Before", "After"].
        List<String> names = Flowable.fromIterable(data).map(CarepathDate::getName).toList().blockingGet();
        SimpleRVAdapter adapter = SimpleRVAdapter.getInstance();
        adapter.setData(names);
        adapter.setResourceID(R.layout.simple_list_item_bottom_border, R.id.simple_item_title);
        // Row index i matches the position in data because names was built in the same order. The
        // false flag makes back on the pack level return to this timeline list.
        adapter.setListener(i -> mPresenter.fetchPackages(data.get(i).getId(), false));
        // Passing true to swapAdapter removes and recycles the row views of the previous level.
        rv.swapAdapter(adapter, true);
    }

    @Override
    public void onFetchPacks(List<Pack> data, boolean isSingleTimeline) {

        if (getContext() == null) return;
        mBinding.appbar.title.setText(getContext().getString(R.string.menu_document));
        // Back mirrors how this level was reached: the single-timeline flow exits, and otherwise
        // the timeline list is fetched again.
        mBinding.appbar.back.setOnClickListener(v -> {

            if (isSingleTimeline) backActivity();
            else mPresenter.fetchTimeline();
        });

        RecyclerView rv = mBinding.list;
        List<String> titles = Flowable.fromIterable(data).map(Pack::getTitle).toList().blockingGet();
        SimpleRVAdapter adapter = SimpleRVAdapter.getInstance();
        adapter.setData(titles);
        adapter.setResourceID(R.layout.simple_list_item_bottom_border, R.id.simple_item_title);
        adapter.setListener(i -> {
            Pack d = data.get(i);

            // Only GLOSSARY packs open as "Glossary"; every other pack type opens as "SinglePack".
            String type = d.getType() == PackType.GLOSSARY ? "Glossary" : "SinglePack";
            startActivity(new Intent().setClass(getContext(), PackageActivity.class)
                    .putExtra("ActionType", type)
                    .putExtra("ActionID", d.getId())
                    .putExtra("TimelineID", d.getTimelineID())
                    .putExtra("ItemID", d.getTimelineItemID())
            );
        });
        rv.swapAdapter(adapter, true);
    }
}
