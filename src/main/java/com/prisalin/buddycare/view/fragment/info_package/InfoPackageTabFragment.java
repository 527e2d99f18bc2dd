/*
 * Shows one tab's pack by adding views by hand to a LinearLayout inside a NestedScrollView. Each
 * onResume asks the presenter for the pack. onFetchPackage clears the container, adds the art
 * image for the section index, then adds each section's view followed by a spacer, and finally
 * calls setSearch to scroll to the searched text. contentMap records TITLE and TEXT views by their
 * raw content in insertion order, and setSearch uses them as scroll anchors. A fetched timeline
 * item starts an analytics read event, and onPause ends it.
 */
package com.prisalin.buddycare.view.fragment.info_package;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.pack.Section;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.presenter.PackPresenter;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.countly.custom_event.CarepathInfoPackageRead;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.activity.GeneralActivity2;
import com.prisalin.buddycare.view.view.PackView;
import com.heraeus.heraeuscare.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InfoPackageTabFragment extends BasicView<PackView, PackPresenter> implements PackView {

    private String mPackageID;
    private Pack mPack;
    private String mItemID;
    private TimelineItemLight mItem;
    private int mSectionIdx;
    private String mSearchContent;
    private String mSearchPhrase;

    /**
     * A LinkedHashMap keeps insertion order, so setSearch can find the view added just before a
     * key. A repeated content string replaces the view but keeps its first position.
     */
    private Map<String, TextView> contentMap = new LinkedHashMap<>();

    public static InfoPackageTabFragment newInstance(
            String packageID,
            String searchContent,
            int sectionIdx,
            String searchPhrase,
            String itemID) {
        Bundle args = new Bundle();
        args.putString("PackageID", packageID);
        args.putString("SearchContent", searchContent);
        args.putInt("SectionIDX", sectionIdx);
        args.putString("SearchPhrase", searchPhrase);
        args.putString("ItemID", itemID);
        InfoPackageTabFragment fragment = new InfoPackageTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) return;
        mPackageID = getArguments().getString("PackageID");
        mSectionIdx = getArguments().getInt("SectionIDX");
        mSearchContent = getArguments().getString("SearchContent");
        mSearchPhrase = getArguments().getString("SearchPhrase");
        mItemID = getArguments().getString("ItemID");
    }

    @Override
    protected PackPresenter createPresenter() {
        return new PackPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.info_package_child_fragment, container, false);
        bindView(viewRoot);
        return viewRoot;
    }

    // scroll to the searched content
    private void setSearch() {
        // Both the target content and the phrase must pass Validator, and the content must belong
        // to a TITLE or TEXT view of this tab.
        if (!Validator.isStringsValid(mSearchContent) || !Validator.isStringsValid(mSearchPhrase)) return;
        if (!contentMap.containsKey(mSearchContent)) return;

        // The match is found case-insensitively in the raw content. For the content "Before
        // Surgery" and the phrase "surgery" the index is 7.
        int indexOfSearchPhrase = mSearchContent.toLowerCase().indexOf(mSearchPhrase.toLowerCase());
        // Posting defers the scroll until after a layout pass, when getTop and getLayout return
        // real values.
        new Handler().post(() -> {
            // if search phrase cannot be found in the searched content.
            if (indexOfSearchPhrase == -1) {
                // scroll to the content preceding it.
                String last = null;
                // Finds the key inserted just before the target. If the target was first, last
                // stays null and the target itself is used.
                for (String s: contentMap.keySet()) {
                    if (s.equals(mSearchContent)) break;
                    last = s;
                }
                TextView anchor = contentMap.get(last == null ? mSearchContent : last);
                if (anchor == null) return;
                focusOnYIndex(anchor.getTop());
                return;
            }

            TextView target = contentMap.get(mSearchContent);
            if (target == null) return;

            Layout layout = target.getLayout();
            if (layout == null) return;
            // Turns the character index into the line that holds it, then into that line's top
            // within the TextView. Adding the view's top within the container gives the scroll Y.
            int offsetY = layout.getLineForOffset(indexOfSearchPhrase);
            int offsetInContent = layout.getLineTop(offsetY);
            int yOffset = target.getTop();
            focusOnYIndex(yOffset + offsetInContent);
        });
    }

    private void setIcon() {
        if (getActivity() == null || getContext() == null) return;

        ImageView imageView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.info_package_tp_image, container, false);
        int res = R.drawable.comic_infopackage_surgeryinfo;
        // Index 0 and any index outside 1 to 3 keep the surgery-info art.
        switch (mSectionIdx) {
            case 1:
                res = R.drawable.comic_infopackage_presurgery;
                break;
            case 2:
                res = R.drawable.comic_infopackage_surgeryathospital;
                break;
            case 3:
                res = R.drawable.comic_infopackage_aftersurgery;
                break;
        }

        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), res));
        // add divider
        addDivider(16);
        container.addView(imageView);
        addDivider(16);
    }

    private void focusOnYIndex(int yIdx) {
        // The x position stays 0; only the vertical position changes.
        scroller.scrollTo(0, yIdx);
    }

    private void addContent(Section section) {
        if (getActivity() == null || getContext() == null) return;

        @SuppressLint("Range")
        int value = (int)(1 * getResources().getDisplayMetrics().density + 0.5f);

        // Any view that is neither a TextView nor an ImageView, such as a spacer from getView, is
        // not added. The type switch below still adds a spacer.
        View content = getView(section);
        if (content instanceof TextView) {
            TextView textView = (TextView)content;
            // The section content is read as HTML, and LinkMovementMethod makes links in it
            // tappable.
            textView.setText(Html.fromHtml(section.getContent()));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            content.setPadding(value * 32, 0, value * 32, 0);
            container.addView(content);
        } else if (content instanceof ImageView) {
            ImageView imageView = (ImageView)content;
            ImageLoader.getInstance().displayImage(section.getData().getImageLink(), imageView);
            content.setPadding(0, value * 8, 0, value * 8);
            container.addView(content);
            // Tapping an image opens GeneralActivity2 in ImageFull mode with the image link.
            content.setOnClickListener(v ->
                    startActivity(new Intent()
                            .setClass(getContext(), GeneralActivity2.class)
                            .putExtra("ActionType", "ImageFull")
                            .putExtra("ActionParameter1", section.getData().getImageLink())));
        }

        // add divider
        switch (section.getTypeStr()) {
            case "TITLE":
                addDivider(2);
                break;
            case "TEXT":
            case "TEXT-GREEN":
                addDivider(16);
                break;
            case "IMAGE":
                addDivider(2);
                break;
            default:
                break;
        }
    }

    /**
     * Only TITLE and TEXT views are registered in contentMap, so green text and images are never
     * search anchors. An unknown type returns null.
     */
    private View getView(Section section) {
        if (getActivity() == null || section == null) return emptyView();

        View view = null;
        switch (section.getTypeStr()) {
            case "TITLE": {
                view = getActivity().getLayoutInflater().inflate(R.layout.info_tp_tv_title, container, false);
                contentMap.put(section.getContent(), (TextView) view);
            } break;
            case "TEXT": {
                view = getActivity().getLayoutInflater().inflate(R.layout.info_tp_tv_text, container, false);
                contentMap.put(section.getContent(), (TextView) view);
            } break;
            case "TEXT-GREEN": {
                view = getActivity().getLayoutInflater().inflate(R.layout.info_tp_tv_text_green, container, false);
            } break;
            case "IMAGE": {
                view = getActivity().getLayoutInflater().inflate(R.layout.info_tp_iv_general, container, false);
            } break;
        }
        return view;
    }

    /**
     * Every spacer added here is an emptyView.
     */
    private void addDivider(int dd) {
        View divider = emptyView();
        container.addView(divider);
    }

    private View emptyView() {
        @SuppressLint("Range")
        int value = (int)(16 * getResources().getDisplayMetrics().density + 0.5f);
        View res = new View(getContext());
        res.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, value));
        return res;
    }

    @Override
    public void onFetchPackage(Pack pack) {
        mPack = pack;
        title.setText(mPack.getTitle());
        // Removing the views first stops a repeated fetch on resume from adding the content a
        // second time.
        container.removeAllViews();

        setIcon();

        for (Section section: mPack.getSections()) {
            addContent(section);
        }

        // Runs last, because contentMap is only filled while the section views are added.
        setSearch();
    }

    @Override
    public void onFetchSearchItem(List<SearchItem> searchItemList) {}

    @Override
    public void onResume() {
        super.onResume();

        // fetch Package
        mPresenter.fetchPack(mPackageID, mItemID);
    }

    @Override
    public void onFetchTimelineItem(TimelineItemLight item) {
        // Kept so that onPause can end the same read event.
        mItem = item;
        // countly record
        CarepathInfoPackageRead countlyTimelineInfoPackageRead = new CarepathInfoPackageRead(item, mPack);
        CountlyHelper.INSTANCE.startEvent(countlyTimelineInfoPackageRead);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mItem == null || mPack == null) return;
        CarepathInfoPackageRead countlyTimelineInfoPackageRead = new CarepathInfoPackageRead(mItem, mPack);
        CountlyHelper.INSTANCE.endEvent(countlyTimelineInfoPackageRead);
    }

    @BindView(R.id.info_child_parent)
    LinearLayout container;
    @BindView(R.id.info_scroll_container)
    NestedScrollView scroller;
    @BindView(R.id.info_section_title)
    TextView title;
}
