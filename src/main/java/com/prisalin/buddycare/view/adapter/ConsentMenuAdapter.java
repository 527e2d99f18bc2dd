/*
 * Lists consent menu entries as category headers and inner rows, mapping each item's view type to
 * a number, a layout and a set of looked-up views. Category rows show a title from a string
 * resource. Inner rows show the consent title and a subtitle and, when the item allows it, open a
 * consent dialog on tap. The context is held weakly, and the dialog path needs it to be a
 * FragmentActivity.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.menu.ConsentMenuItem;
import com.prisalin.buddycare.model.pojo.menu.MenuItem;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.view.dialog.ConsentDialog;
import com.heraeus.heraeuscare.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConsentMenuAdapter extends RecyclerView.Adapter<ConsentMenuAdapter.ViewHolder> {

    private List<ConsentMenuItem> mValues = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the context alive; get() returns null once the
     * context is collected.
     */
    private WeakReference<Context> mContextRef;

    public ConsentMenuAdapter(Collection<ConsentMenuItem> items, Context context) {
        mValues.addAll(items);
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public ConsentMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0, and any number not listed, inflates the empty layout.
        int layout = R.layout.menu_item_layout_empty;
        switch (viewType) {
            case 1:
                layout = R.layout.menu_item_layout_category;
                break;
            case 2:
                layout = R.layout.menu_item_layout_inner;
                break;
            case 3:
                layout = R.layout.menu_item_layout_inner_last;
                break;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        // The view type is passed on so the holder only looks up the views that layout has.
        return new ConsentMenuAdapter.ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ConsentMenuAdapter.ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        ConsentMenuItem item = holder.mItem;
        Context context = mContextRef.get();

        MenuItem.ItemViewType itemViewType = item.getItemViewType();
        switch (itemViewType) {
            case CATEGORY:
                holder.menuItemTitle.setText(context.getString(item.getTitleResource()));
                break;

            case INNER:
            case INNER_LAST:
                holder.menuItemTitle.setText(item.getConsent().getTitle());
                holder.menuItemSubTitle.setVisibility(View.VISIBLE);
                holder.menuItemSubTitle.setText(item.getSubTitle());

                // Items that are not clickable get no new listener, and setClickable(false) stops
                // a recycled row from reacting to taps, although a listener from an earlier bind
                // stays attached.
                if (item.isIconClickable()) {
                    holder.mView.setOnClickListener(onConsentClick(item.getConsent()));
                } else {
                    holder.mView.setClickable(false);
                }

                break;
            default:
                break;
        }

        BuddyApplication.overrideFonts(holder.mView, FontHelper.FontType.LIGHT);
    }

    /**
     * The context is read once, when the listener is built at bind time, and cast to
     * FragmentActivity for its fragment manager; the dialog is shown with the consent id as its
     * tag.
     */
    private View.OnClickListener onConsentClick(final Consent consent) {
        Context context = mContextRef.get();
        return view -> ConsentDialog.newInstance(consent, false)
                .show(((FragmentActivity) context).getSupportFragmentManager(), consent.getId());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * These numbers must agree with the cases in onCreateViewHolder and the ViewHolder
     * constructor: 1 is category, 2 is inner, 3 is last inner and 0 is anything else.
     */
    @Override
    public int getItemViewType(int position) {
        switch (mValues.get(position).getItemViewType()) {
            case INNER: return 2;
            case INNER_LAST: return 3;
            case CATEGORY: return 1;
            default: return 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;

        TextView menuItemTitle;
        TextView menuItemSubTitle;

        ConsentMenuItem mItem;

        ViewHolder(View view, int viewType) {
            super(view);

            // For type 0 no views are looked up, so both text fields stay null; binding does
            // nothing for that type.
            switch(viewType) {
                case 1:
                    menuItemTitle = view.findViewById(R.id.menu_item_title);
                    break;

                case 2:
                case 3:
                    menuItemTitle = view.findViewById(R.id.menu_item_title);
                    menuItemSubTitle = view.findViewById(R.id.menu_item_subtitle);
                    break;
            }

            mView = view;
        }
    }
}
