/*
 * Shows a full-screen search over a list of SearchItem objects passed in through the arguments
 * bundle, and reports the tapped item to the parent fragment. onCreate takes the parent as the
 * SearchListener, and onCreateDialog restores the items and wires up the search field. Each
 * debounced text change runs initSearch, which clears the result container and lets doSearch add
 * one row per match through buildContent. Rows show the title and the text with the first match
 * colored by highlightText, and text not starting with the match is cut back to the word that
 * holds it. Tapping a row calls the listener and closes the dialog.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.databinding.SearchFragmentBinding;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.view.fragment.others.SearchFragment;
import com.heraeus.heraeuscare.R;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: Search Dialog
 */
public class SearchDialog extends DialogFragment {
    private List<SearchItem> mSearchItems;
    private SearchFragmentBinding mBinding;
    private SearchFragment.SearchListener mListener;

    public static SearchDialog newInstance(List<SearchItem> items) {
        SearchDialog dialog = new SearchDialog();

        Bundle args = new Bundle();
        // The list is copied into an ArrayList because a Bundle stores parcelable lists only as
        // ArrayList; onCreateDialog reads it back under the same key.
        args.putParcelableArrayList("SearchItem", new ArrayList<>(items));
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments or a host there is nothing to show, so a bare AlertDialog is returned
        // to still give the framework a Dialog.
        if (getArguments() == null || getActivity() == null || getContext() == null)
            return emptyDialog();

        FragmentActivity activity = getActivity();
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
        // mListener is set in onCreate, which runs before this method. It stays null when there is
        // no parent fragment, because casting null never throws, and then the empty dialog is
        // used.
        if (dialog.getWindow() == null || mListener == null)
            return emptyDialog();

        // Coloring the status bar needs the window to draw system bar backgrounds, which exists
        // from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = dialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.tool_bar));
        }

        mSearchItems = getArguments().getParcelableArrayList("SearchItem");
        // An absent key becomes an empty list, so the search loop needs no null check.
        if (mSearchItems == null) mSearchItems = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        mBinding = DataBindingUtil.inflate(inflater, R.layout.search_fragment, null, false);

        SearchFragmentBinding binding = mBinding;
        EditText searchView = binding.search;

        binding.cancel.setOnClickListener(v -> dismiss());
        // Clearing the text also emits a change, so the rows are removed through initSearch after
        // the debounce.
        binding.cross.setOnClickListener(v -> searchView.setText("")); // clear

        // Debounce emits only after typing pauses for 500 ms and delivers on a background
        // scheduler, so observeOn moves the work back to the main thread before any view is
        // touched.
        RxTextView.textChanges(searchView)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(changes -> {
                mBinding.setPhrase(changes.toString());
                initSearch(changes);
            });

        dialog.setContentView(mBinding.getRoot());

        return dialog;
    }

    private void initSearch(CharSequence changes) {
        LinearLayout content = mBinding.container;

        //  Minimum 2 characters are required for searching
        if (changes.toString().length() < 2) {
            // A phrase shorter than two characters only removes the rows; the visibility of the
            // empty message and the scroller is left as the last search set it.
            content.removeAllViews();
        } else if (mSearchItems != null && !mSearchItems.isEmpty()) {
            // Old rows are removed before each new search so results never pile up across phrases.
            content.removeAllViews();
            doSearch(changes);
        }
    }

    private void doSearch(CharSequence changes) {
        // Stays false when nothing matches, which swaps the scroller for the empty message below.
        boolean hasData = false;
        String keyword = changes.toString();

        // Matching is a plain substring test, so "tab" matches both "Tablet" and "Stable"; rows
        // are added in list order.
        for (SearchItem searchItem : mSearchItems) {
            // Items with no title are skipped. A null text only matches through the title.
            if (searchItem.getTitle() == null) continue;

            // Case-insensitive match on title or text
            if (searchItem.getTitle().toLowerCase().contains(keyword.toLowerCase()) ||
                (searchItem.getText() != null
                    && searchItem.getText().toLowerCase().contains(keyword.toLowerCase()))) {
                hasData = true;
                buildContent(searchItem, keyword);
            }
        }

        mBinding.empty.setVisibility(hasData ? View.GONE : View.VISIBLE);
        mBinding.scroller.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    private void buildContent(SearchItem searchItem, String keyword) {
        if (getActivity() == null || getContext() == null) return;

        LinearLayout linearLayout = mBinding.container;

        // Inflated against the container to get its layout params but not attached, since addView
        // at the end attaches it.
        View root = getActivity().getLayoutInflater()
            .inflate(R.layout.search_item_layout_no_icon, linearLayout, false);
        root.setClickable(true);

        TypedValue outValue = new TypedValue();
        // Resolving selectableItemBackground from the theme gives the row the platform touch
        // feedback; the resolved value is a drawable resource id.
        getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        root.setBackgroundResource(outValue.resourceId);

        TextView searchTitle = root.findViewById(R.id.search_item_title);
        TextView searchSub = root.findViewById(R.id.search_item_sub);

        searchTitle.setText(highlightText(searchItem.getTitle(), keyword, true));
        // A null text becomes "", which gives an empty spannable and takes the no-subtitle branch
        // below.
        final Spannable text = highlightText(searchItem.getText() != null ? searchItem.getText() : "", keyword, false);

        // No subtitle: center the title vertically
        if (text.toString().isEmpty()) {
            // The cast requires the title's parent in search_item_layout_no_icon to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchTitle.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            searchTitle.setLayoutParams(params);
        } else {
            searchSub.setText(text);
        }

        // The click reports the original item, not the shortened display text, and then closes the
        // dialog.
        root.setOnClickListener(v -> {
            if (mListener == null) return;
            mListener.onSearchItemClick(searchItem);
            dismiss();
        });

        linearLayout.addView(root);
    }

    private Spannable highlightText(final String message, final String keyword, boolean isTITLE) {
        // Line breaks and "<br>" are removed so the row shows running text; the match test below
        // runs on this cleaned string and returns it uncolored when it holds no match.
        String origin = message.replace("\n", "").replace("\r", "").replace("<br>", "");

        if (keyword.isEmpty() || !origin.toLowerCase().contains(keyword.toLowerCase())) {
            return Spannable.Factory.getInstance().newSpannable(origin);
        }

        final String actualOrigin = getActualOrigin(keyword, isTITLE, origin);
        final Spannable spannable = Spannable.Factory.getInstance().newSpannable(actualOrigin);
        // Without a context the highlight color cannot be resolved, so the text is returned
        // uncolored.
        if (getContext() == null) return spannable;

        // Only the first case-insensitive occurrence is colored. In "...tablet daily" with keyword
        // "able", index is 4, so characters 4 to 7 are colored.
        final int index = actualOrigin.toLowerCase().indexOf(keyword.toLowerCase());
        final int color = ContextCompat.getColor(getContext(), R.color.highlight_select);
        spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    private String getActualOrigin(final String keyword, boolean isTITLE, final String origin) {
        // Titles are shown whole, and text that already starts with the keyword needs no cut
        // either.
        if (isTITLE) return origin;

        boolean isBeginning = origin.toLowerCase().indexOf(keyword.toLowerCase()) == 0;
        if (isBeginning) return origin;

        return findSearchMatchActualString(origin, keyword);
    }

    private static String findSearchMatchActualString(final String origin, final String keyword) {
        // The builder starts from the keyword as typed, so the matched part of the result takes
        // the keyword's letter case.
        final StringBuilder builder = new StringBuilder(keyword);

        // Example: origin "Take the tablet daily", keyword "able" is found at 10; the loop adds
        // 't' and stops at the space at 8, so s is "table", its match ends at 14, the rest is "t
        // daily", and the result is "...tablet daily".
        int index = origin.toLowerCase().indexOf(keyword.toLowerCase());
        // Not reached from getActualOrigin, which only runs after highlightText has found a match.
        if (index == -1) return "";

        // Extend the match back to the start of the word it is in
        for (int i = index - 1; i >= 0; i--) {
            char charAt = origin.charAt(i);
            // Only a space ends the word; punctuation before the match stays in the prefix.
            if (charAt == ' ') break;
            builder.insert(0, charAt);
        }

        String s = builder.toString();
        String subString = origin.substring(origin.toLowerCase().indexOf(s.toLowerCase()) + s.length());

        return "..." + s + subString;
    }

    /**
     * An AlertDialog with no content, used wherever the real dialog cannot be built.
     */
    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep reference in parent fragment
        onAttachToParentFragment(getParentFragment());
    }

    private void onAttachToParentFragment(Fragment fragment) {
        try {
            // A null parent casts without error and leaves mListener null; a parent of another
            // type is rethrown with a clearer message.
            mListener = (SearchFragment.SearchListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment + " must implement SearchListener");
        }
    }
}
