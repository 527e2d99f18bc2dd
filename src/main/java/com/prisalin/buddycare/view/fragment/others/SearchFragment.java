/*
 * Lists the items whose title or text contains what the user types, ignoring case, and opens or
 * reports the item the user taps. For CONTACT the items come from the arguments and text changes
 * are watched as soon as the view exists. For TIMELINE and INFO_PACKAGE the presenter fetches the
 * items, and onSearchItemFetch starts watching the text only after they arrive. Each change of at
 * least two characters clears the container and rebuilds one row per match. Contact rows report
 * the tap to the host's SearchListener, and other rows highlight the match and start an activity.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.SearchFragmentBinding;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.presenter.SearchPresenter;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.activity.PackageActivity;
import com.prisalin.buddycare.view.view.SearchView;
import com.heraeus.heraeuscare.R;
import com.jakewharton.rxbinding3.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BasicView<SearchView, SearchPresenter> implements SearchView {

    /**
     * Items searched on each text change; onCreate sets it to an empty list when the arguments
     * carry none, so onSearchItemFetch can clear and refill it.
     */
    private List<SearchItem> mSearchItems;
    /**
     * The host activity, set in onAttach and cleared in onDetach; contact rows check it for null
     * before calling it.
     */
    private SearchListener mListener;
    /**
     * Picks both the item source in onCreateView and the kind of row built in doSearch.
     */
    private Purpose mPurpose;
    private String mTimelineID;
    private SearchFragmentBinding mBinding;

    /**
     * Implemented by the host activity; only CONTACT rows call it.
     */
    @FunctionalInterface
    public interface SearchListener{
        void onSearchItemClick(SearchItem searchItem);
    }

    public enum Purpose{
        TIMELINE,
        INFO_PACKAGE,
        CONTACT
    }

    /**
     * Used when the items are already known, as for CONTACT, which searches this list directly.
     */
    public static SearchFragment newInstance(ArrayList<SearchItem> list, Purpose purpose){
        SearchFragment instance = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("SearchList", list);
        bundle.putSerializable("SearchPurpose", purpose);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Used when the presenter must fetch the items; no "SearchList" is stored, so onCreate starts
     * with an empty list.
     */
    public static SearchFragment newInstance(String timelineID, Purpose purpose){
        SearchFragment instance = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TimelineID", timelineID);
        bundle.putSerializable("SearchPurpose", purpose);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Cuts the text back to the start of the word holding the first match and prefixes "...". For
     * "Hello world" and "orl", the match is at 7, the loop adds 'w' at 6 and stops at the space at
     * 5, giving "worl", and the rest after it is "d", so the result is "...world". Returns "" when
     * there is no match.
     */
    private static String findSearchMatchActualString(String fullString, String searchPhrase){
        StringBuilder actualString = new StringBuilder(searchPhrase);
        int searchIndex = fullString.toLowerCase().indexOf(searchPhrase.toLowerCase());
        if (searchIndex == -1)
            return "";

        // Walks left one character at a time until a space or the start of the string, growing the
        // phrase into the whole word.
        while (searchIndex > 0){
            searchIndex--;
            Character nextChar = fullString.charAt(searchIndex);
            if (nextChar == ' ')
                break;
            actualString.insert(0, nextChar);
        }
        String actualPhrase = actualString.toString();
        StringBuilder retString = new StringBuilder("...");
        retString.append(actualPhrase);
        retString.append(fullString.substring(fullString.toLowerCase().indexOf(actualPhrase.toLowerCase()) + actualPhrase.length()));
        return retString.toString();
    }

    /**
     * Titles pass true and are always shown whole; text is shown whole only when it starts with
     * the phrase, and is otherwise trimmed.
     */
    private String getActualOrigin(String phrase, boolean showFullString, String origin){
        if (showFullString)
            return origin;
        if (origin.toLowerCase().indexOf(phrase.toLowerCase()) == 0)
            return origin;
        return findSearchMatchActualString(origin, phrase);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchListener, or attaching fails with a RuntimeException.
        if (context instanceof  SearchListener)
            mListener = (SearchListener) context;
        else
            throw new RuntimeException(context + " must implement SearchListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, so no search runs later.
        if (getArguments() == null)
            return;
        mSearchItems = getArguments().getParcelableArrayList("SearchList");
        if (mSearchItems == null)
            mSearchItems = new ArrayList<>();
        mPurpose = (Purpose) getArguments().getSerializable("SearchPurpose");
        mTimelineID = getArguments().getString("TimelineID");
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, and the root is returned as the fragment's view.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.search_fragment,null,false);
        ImageView cross_btn = mBinding.cross;
        EditText search_tv = mBinding.search;
        mBinding.cancel.setOnClickListener(view -> backActivity());
        // The clear button stays hidden until initSearch sees two or more characters; clearing the
        // text fires initSearch again, which hides the button.
        cross_btn.setVisibility(View.GONE);
        cross_btn.setOnClickListener(view -> search_tv.setText(""));
        // Only CONTACT listens to the text right away; the other purposes wait for
        // onSearchItemFetch.
        if (mPurpose == Purpose.INFO_PACKAGE)
            mPresenter.fetchInfoPackageSearchItem(mTimelineID);
        else if (mPurpose == Purpose.TIMELINE)
            mPresenter.fetchTimelineSearchItem();
        else
            RxTextView.textChanges(search_tv).skipInitialValue().subscribe(text ->initSearch(text));
        return mBinding.getRoot();
    }

    /**
     * Runs on every text change after the first value. Fewer than two characters, such as "a",
     * clears the rows and hides the clear button.
     */
    private void initSearch(CharSequence text){
        LinearLayout container = mBinding.container;
        ImageView cross_btn = mBinding.cross;
        if (text.toString().length() < 2){
            container.removeAllViews();
            cross_btn.setVisibility(View.GONE);
            return;
        }
        cross_btn.setVisibility(View.VISIBLE);
        // With no items there is nothing to match, so it returns before the container is cleared.
        if (mSearchItems == null || mSearchItems.isEmpty()) //TODO set empty hit
            return;
        container.removeAllViews();
        doSearch(text);
    }

    /**
     * Builds a row for each matching item and toggles between the empty view and the scroller
     * depending on whether anything matched.
     */
    private void doSearch(CharSequence text){
        String phrase = text.toString();
        boolean empty = true;
        // Items with a null title are skipped. Otherwise a match in the title, or in a non-null
        // text, counts.
        for (SearchItem item : mSearchItems)
            if (item.getTitle() != null && (item.getTitle().toLowerCase().contains(phrase.toLowerCase()) || item.getText() != null && item.getText().toLowerCase().contains(phrase.toLowerCase()))) {
                empty = false;
                if (mPurpose == Purpose.CONTACT)
                    buildContactContent(item);
                else
                    buildContent(item, phrase);
            }

        mBinding.empty.setVisibility(empty? View.VISIBLE:View.GONE);
        mBinding.scroller.setVisibility(empty? View.GONE:View.VISIBLE);
    }

    /**
     * A contact row shows only the plain title, uses the theme's selectable background for touch
     * feedback, and is followed by a divider view.
     */
    private void buildContactContent(SearchItem item){
        if (getActivity() == null || getContext()==null)
            return;
        LinearLayout container = mBinding.container;
        View titleLayout = getActivity().getLayoutInflater().inflate(R.layout.simple_list_item, container,false);
        titleLayout.setClickable(true);
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        titleLayout.setBackgroundResource(outValue.resourceId);
        TextView title = titleLayout.findViewById(R.id.simple_item_title);
        title.setText(item.getTitle());

        titleLayout.setOnClickListener(view -> {
            if (mListener !=null)
                mListener.onSearchItemClick(item);
        });
        View divider = getActivity().getLayoutInflater().inflate(R.layout.divider, container,false);
        container.addView(titleLayout);
        container.addView(divider);
    }

    /**
     * Adds a row with the item's icon, the title with the match highlighted, and trimmed text. Its
     * tap target depends on mPurpose.
     */
    private void buildContent(SearchItem item, String searchPhrase){
        if (getActivity() == null || getContext()==null)
            return;
        LinearLayout container = mBinding.container;
        View titleLayout = getActivity().getLayoutInflater().inflate(R.layout.search_item_layout, container,false);
        titleLayout.setClickable(true);
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        titleLayout.setBackgroundResource(outValue.resourceId);
        ImageView iconImg = titleLayout.findViewById(R.id.search_item_img);
        TextView title = titleLayout.findViewById(R.id.search_item_title);
        TextView content = titleLayout.findViewById(R.id.search_item_sub);
        iconImg.setImageDrawable(ContextCompat.getDrawable(getContext(), item.getIconDrawable()));
        title.setText(highlightText(item.getTitle(), searchPhrase, true));
        Spannable contentString = highlightText(item.getText() != null ? item.getText() : "", searchPhrase, false);
        // With no text left to show, the title is centred vertically in its RelativeLayout and the
        // subtitle is left unset.
        if (contentString.toString().isEmpty()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            title.setLayoutParams(params);
        } else {
            content.setText(contentString);
        }

        //Click listener add here
        switch (mPurpose){
            // Opens MainActivity with the item's action ID under "NEXT_TIMELINE_EVENT", then calls
            // finishActivity.
            case TIMELINE:
                titleLayout.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MainActivity.class).putExtra("NEXT_TIMELINE_EVENT", item.getActionID());
                    startActivity(intent);
                    finishActivity();
                });
                break;
            // Opens PackageActivity with FLAG_ACTIVITY_CLEAR_TOP and passes the action, the
            // timeline, the phrase, and the item text, or the title when the text is empty.
            case INFO_PACKAGE:
                titleLayout.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PackageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("ActionType","InfoPackage")
                            .putExtra("ActionID", item.getActionID())
                            .putExtra("TimelineID", item.getTimelineID())
                            .putExtra("SearchItem", item.getText().isEmpty()?item.getTitle():item.getText())
                            .putExtra("SearchPhrase",searchPhrase);
                    startActivity(intent);
                    finishActivity();
                });
                break;
        }
        container.addView(titleLayout);
    }

    /**
     * Strips "\n", "\r" and "<br>" first, so both the match test and the span offsets use the
     * cleaned string. Returns unstyled text when the phrase is empty or absent. Otherwise it
     * colours the first match: in "...world" with "orl", the span runs from 4 to 7.
     */
    private Spannable highlightText(String fullContent, String searchPhrase, boolean showFullString){
        fullContent = fullContent.replace("\n", "");
        fullContent = fullContent.replace("\r", "");
        fullContent = fullContent.replace("<br>", "");
        if (searchPhrase.isEmpty() || !fullContent.toLowerCase().contains(searchPhrase.toLowerCase()))
            return Spannable.Factory.getInstance().newSpannable(fullContent);

        String actualOrigin = getActualOrigin(searchPhrase, showFullString, fullContent);
        Spannable sb = Spannable.Factory.getInstance().newSpannable(actualOrigin);
        // Without a context the colour can't be resolved, so the trimmed text is returned
        // unstyled.
        if (getContext() == null)
            return sb;
        int i1 = actualOrigin.toLowerCase().indexOf(searchPhrase.toLowerCase());
        int i2 = i1 + searchPhrase.length();
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.highlight_select));
        sb.setSpan(fcs, i1, i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * The presenter calls this with the fetched items; it replaces the list's contents and only
     * then starts handling text changes.
     */
    @Override
    public void onSearchItemFetch(List<SearchItem> items) {
        mSearchItems.clear();
        mSearchItems.addAll(items);
        RxTextView.textChanges(mBinding.search).skipInitialValue().subscribe(text ->initSearch(text));
    }
}
