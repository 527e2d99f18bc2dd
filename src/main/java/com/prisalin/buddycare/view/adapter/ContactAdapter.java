/*
 * Shows contact sections as rows with an icon and an HTML-rendered title and detail. A tap becomes
 * an action picked by the section's type string: opening a map, a mail chooser, a social profile,
 * a video or a web page through the context, or handing phone numbers to the caller's makeCall
 * callback. The icon comes from a separate icon type string, so the two switches need not agree.
 * Items are copied into the adapter's own list when it is built.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.model.pojo.pack.Section;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private final List<Section> mValues;
    private Context mContext;
    private ContactAdapterInterface mListener;

    public ContactAdapter(Collection<Section> items,
                          Context context,
                          ContactAdapterInterface listener) {

        mValues = new ArrayList<>();
        mValues.addAll(items);
        mContext = context;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_item_layout, parent, false);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,
                                 int position) {

        holder.mItem = mValues.get(position);
        int res;
        // Unknown icon types, and PHONE_NUMBER_INFO, fall through to the default icon; a null icon
        // type throws in the string switch.
        switch (holder.mItem.getIconTypeStr()) {
            case "ADDRESS":
                res = R.drawable.contact_address;
                break;
            case "CALL":
                res = R.drawable.contact_call;
                break;
            case "E-MAIL":
                res = R.drawable.contact_email;
                break;
            case "FACEBOOK":
                res = R.drawable.contact_facebook;
                break;
            case "INSTAGRAM":
                res = R.drawable.contact_instagram;
                break;
            case "PHONE_NUMBER_FAX":
                res = R.drawable.contact_fax;
                break;
            case "TWITTER":
                res = R.drawable.contact_twitter;
                break;
            case "WEBSITE":
                res = R.drawable.contact_website;
                break;

            case "PHONE_NUMBER_INFO":
            default:
                res = R.drawable.contac_psp;
        }
        holder.contactItemImg.setImageDrawable(ContextCompat.getDrawable(mContext, res));
        // Html.fromHtml turns markup in the content into styled text, so tags are rendered rather
        // than shown.
        holder.contactItemTitle.setText(Html.fromHtml(holder.mItem.getContent()));

        // The detail is set when data is present and cleared otherwise.
        if (holder.mItem.getData() != null) {
            // Presence is judged by getData, and the shown text comes from getDataValue.
            holder.contactItemDetail.setText(Html.fromHtml(holder.mItem.getDataValue()));
        } else {
            holder.contactItemDetail.setText("");
        }

        // The listener reads holder.mItem when tapped, so it acts on the item bound last; a type
        // with no case does nothing.
        holder.mView.setOnClickListener(view -> {
            switch (holder.mItem.getTypeStr()) {
                case "ADDRESS":
                    // The data value is appended unchanged as the map search query.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?q=" + holder.mItem.getDataValue())));
                    break;
                case "E-MAIL":
                    final Intent sendEmail = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK lets the intent start even when the context is not an Activity. The
                    // recipient is filled in from the data.
                    sendEmail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendEmail.setType("vnd.android.cursor.item/email");
                    // EXTRA_EMAIL takes an array, so the single address is wrapped in a
                    // one-element array.
                    sendEmail.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[] {holder.mItem.getDataValue()});
                    sendEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Email Subject");
                    // A chooser lets the user pick the mail app instead of a default app being
                    // used.
                    mContext.startActivity(Intent.createChooser(sendEmail, "Send mail using..."));
                    break;
                case "INSTAGRAM":
                    String profileId = holder.mItem.getDataValue();
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + profileId)));
                    break;
                case "PHONE_NUMBER":
                case "PHONE_NUMBER_FAX":
                case "PHONE_NUMBER_INFO":
                    // Phone, fax and info numbers all go to the listener rather than starting an
                    // intent here.
                    mListener.makeCall(holder.mItem.getDataValue());
                    break;
                case "TWITTER":
                    // The first character is dropped, so "@name" opens the profile "name"; an
                    // empty value throws StringIndexOutOfBoundsException.
                    String handle = holder.mItem.getDataValue().substring(1);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/" + handle)));
                    break;
                case "VIDEO_YOUTUBE":
                    // The data value is used as the video id in the watch link.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/watch?v=" + holder.mItem.getDataValue())));
                    break;
                case "FACEBOOK":
                case "WEBSITE":
                    // Facebook and website values must already be complete URIs, since they are
                    // parsed as they are.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(holder.mItem.getDataValue())));
            }
        });

        BuddyApplication.overrideFonts(holder.mView, FontHelper.FontType.LIGHT);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView contactItemImg;
        TextView contactItemTitle;
        TextView contactItemDetail;

        View mView;

        /**
         * Holds the bound section so the click listener can read it at tap time.
         */
        Section mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
        }
    }

    /**
     * The interface has a single method, so the caller can pass a lambda or a method reference for
     * placing calls.
     */
    @FunctionalInterface
    public interface ContactAdapterInterface {
        void makeCall(String number);
    }
}
