/*
 * Shows the sections of the video pack as a searchable video list. onCreateView asks the presenter
 * for the VIDEO pack. onFetchPackage turns each section into a Video, hands a working copy to
 * VideoListAdapter and attaches a text watcher that refills that copy from the full list as the
 * search text changes. An empty pack is routed to onFetchError as a ResourceNotFoundException,
 * which sets the binding's pack to null instead of using the base error handling.
 */
package com.prisalin.buddycare.view.fragment.info_package;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.VideoFragmentListBinding;
import com.prisalin.buddycare.model.exception.ResourceNotFoundException;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.pack.PackType;
import com.prisalin.buddycare.model.pojo.pack.Section;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.model.pojo.video.Video;
import com.prisalin.buddycare.presenter.PackPresenter;
import com.prisalin.buddycare.view.adapter.VideoListAdapter;
import com.prisalin.buddycare.view.view.PackView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BasicView<PackView, PackPresenter> implements PackView {

    public static VideoFragment newInstance() {

        Bundle args = new Bundle();

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private VideoFragmentListBinding mBinding;
    /**
     * Working list shared with the adapter. The search watcher clears and refills it, while the
     * local videos list inside onFetchPackage keeps the full set.
     */
    private List<Video> data;

    @Override
    protected PackPresenter createPresenter() {
        return new PackPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.video_fragment_list,
                null,
                false);

        // 畫面初始化
        if (getContext() == null) return mBinding.getRoot();
        // Starts with an empty, non-null Pack so the binding has a pack before any data arrives;
        // onFetchError replaces it with null when the pack has no sections.
        mBinding.setPack(new Pack());

        mBinding.appbar.title.setText(getContext().getString(R.string.menu_video));
        mBinding.appbar.back.setOnClickListener(v -> backActivity());
        // Clearing the field fires the search watcher, and an empty query there restores the full
        // list.
        mBinding.searchBar.videoCancel.setOnClickListener(v -> mBinding.searchBar.videoEtSearch.setText(""));
        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));

        mPresenter.fetch(PackType.VIDEO, "");

        return mBinding.getRoot();
    }

    @Override
    public void onFetchPackage(Pack pack) {

        if (pack.getSections().isEmpty()) {

            // 資料為空時，客製成 error 顯示
            onFetchError(new ResourceNotFoundException());
            return;
        }

        List<Video> videos = new ArrayList<>();

        for (Section s : pack.getSections()) {

            // Each section becomes one Video, built from its data value, content and subtitle, in
            // section order.
            videos.add(new Video(s.getDataValue(), s.getContent(), s.getSubtitle()));
        }

        // 編輯搜尋資料
        data = new ArrayList<>(videos);
        VideoListAdapter adapter = new VideoListAdapter(data, getContext());
        mBinding.list.setAdapter(adapter);
        mBinding.searchBar.videoEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Every edit first empties the working list so that onTextChanged can rebuild it
                // from videos.
                data.clear();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty query restores every video. Any other query keeps titles that contain
                // it, ignoring case: typing "knee" keeps a video titled "Knee Stretching" and
                // drops the rest.
                if (s.toString().isEmpty() || "".contentEquals(s)) {

                    data.addAll(videos);

                } else {

                    for (Video video : videos) {
                        if (video.getTitle().toLowerCase().contains(s.toString().toLowerCase())) {
                            data.add(video);
                        }
                    }
                }

                // updateData receives the same list object the adapter was constructed with.
                adapter.updateData(data);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The cancel button is visible only while the search field holds text.
                if (s.toString().isEmpty()) {

                    mBinding.searchBar.videoCancel.setVisibility(View.GONE);

                } else {

                    mBinding.searchBar.videoCancel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onFetchError(Throwable t) {

        // Only the not-found case is handled here; any other error goes to BasicView's handler.
        if (t instanceof ResourceNotFoundException) mBinding.setPack(null);
        else super.onFetchError(t);
    }

    /**
     * This screen does not use the timeline-item or search callbacks from PackView.
     */
    @Override
    public void onFetchTimelineItem(TimelineItemLight item) {

    }

    @Override
    public void onFetchSearchItem(List<SearchItem> data) {

    }
}
