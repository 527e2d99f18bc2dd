/*
 * Lists subscriptions as patient rows and reports the subscription ID of a tapped row to the
 * listener. Each row is drawn by one of two paths chosen by isPermissionAllowed. loadCarepath
 * shows status and a missed count, while loadSubCode shows the consent prompt and icon. Both paths
 * set every view the other one changes, so a recycled holder never keeps the other path's state.
 * The holder's views are bound by ButterKnife from the kid_item_layout ids.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.patient.People;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;
import com.prisalin.buddycare.utils.language.Fallback;
import com.prisalin.buddycare.utils.undefined.AvatarHelper;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.fragment.others.SelectSubscriptionFragment;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SubscriptionListAdapter extends RecyclerView.Adapter<SubscriptionListAdapter.ViewHolder> {

    /**
     * A copy of the constructor collection. Nothing in this adapter changes it afterwards.
     */
    private final List<SubscriptionResponse> mValues = new ArrayList<>();
    private final SelectSubscriptionFragment.OnSelectSubscriptionListener mListener;
    private Context mContext;

    public SubscriptionListAdapter(Collection<SubscriptionResponse> items, SelectSubscriptionFragment.OnSelectSubscriptionListener listener, Context context) {
        mValues.addAll(items);
        mListener = listener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout must contain every id named in the holder's @BindView fields, because
        // binding requires all of them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kid_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);

        // Rows with permission get full carepath details. Rows without it get the consent view.
        if (holder.mItem.isPermissionAllowed()) {
            loadCarepath(holder, holder.mItem);
        } else {
            loadSubCode(holder, holder.mItem);
        }
    }

    /**
     * On this path the patient's avatar and name are read directly, so the carepath is expected to
     * have a patient.
     */
    private void loadCarepath(ViewHolder holder, SubscriptionResponse response) {
        Carepath carepath = response.getCarepath();
        People patient = carepath.getPatient();

        AvatarHelper.loadAvatar(mContext, holder.subscriptionImage, patient.getAvatar(), true);
        // When the full name is missing, the new-patient label is shown.
        Fallback<String> fallback = new Fallback<>();
        fallback.with(patient.getFullName());
        String name = fallback.orElse(mContext.getString(R.string.new_patient));
        holder.subscriptionTitle.setText(name);

        String subtitle;
        // Archived is tested first, so a carepath that is both archived and cancelled shows as
        // completed. Archived and cancelled rows read "<status>, <carepath name>". Other rows read
        // "<year date> <carepath name>", with a space and no comma.
        if (carepath.isArchived()) {
            subtitle = String.format("%s, %s", mContext.getString(R.string.completed), carepath.getName());
        } else if (carepath.isCancelled()) {
            subtitle = String.format("%s, %s", mContext.getString(R.string.cancelled), carepath.getName());
        } else {
            subtitle = String.format("%s %s", new TimeHelper(carepath.getOpDate()).getYearDate(), carepath.getName());
        }

        holder.subscriptionSubtitle.setText(subtitle);

        // Zero hides the badge. Any other count is shown as its decimal text, e.g. 3 shows "3".
        int missed = carepath.getBadges().getDispalyBadge();
        if (missed == 0) {
            holder.subscriptionMissinNumber.setVisibility(View.GONE);
        } else {
            holder.subscriptionMissinNumber.setVisibility(View.VISIBLE);
            holder.subscriptionMissinNumber.setText(String.valueOf(missed));
        }

        holder.subscriptionConsent.setVisibility(View.GONE);
        holder.subscriptionConsentImage.setVisibility(View.GONE);

        // Applied after all texts are set, so every text view in the row gets the light font.
        BuddyApplication.overrideFonts(holder.mView, FontHelper.FontType.LIGHT);

        // Captures the response rather than the position, so the reported ID is the one this row
        // was bound with.
        holder.mView.setOnClickListener(l -> mListener.onSubscriptionSelected(response.getID()));
    }

    /**
     * Draws a row that still needs consent. The patient may be null here, which the branch below
     * handles.
     */
    private void loadSubCode(ViewHolder holder, SubscriptionResponse response) {
        Carepath carepath = response.getCarepath();
        People patient = carepath.getPatient();

        // A row with no patient shows the placeholder avatar and the new-patient label.
        if (patient == null) {
            holder.subscriptionImage.setImageResource(R.drawable.patient_placeholder);
            holder.subscriptionTitle.setText(R.string.new_patient);
        } else {
            AvatarHelper.loadAvatar(mContext, holder.subscriptionImage, patient.getAvatar(), true);
            holder.subscriptionTitle.setText(patient.getFullName());
        }

        // This path always uses the dated subtitle, whatever the archived or cancelled state.
        String subtitle = String.format("%s %s", new TimeHelper(carepath.getOpDate()).getYearDate(), carepath.getName());

        if (holder.subscriptionSubtitle != null) {
            holder.subscriptionSubtitle.setText(subtitle);
        }

        String consentText = mContext.getString(R.string.login_needs_consent);

        if (holder.subscriptionConsent != null) {
            holder.subscriptionConsent.setVisibility(View.VISIBLE);
            holder.subscriptionConsent.setText(consentText);
        }

        // Consent rows never show a missed count. The consent views made visible here are
        // hidden again on the loadCarepath path.
        holder.subscriptionMissinNumber.setVisibility(View.GONE);
        holder.subscriptionConsentImage.setVisibility(View.VISIBLE);

        BuddyApplication.overrideFonts(holder.mView, FontHelper.FontType.LIGHT);

        holder.mView.setOnClickListener(l -> mListener.onSubscriptionSelected(response.getID()));
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View divider;
        private View mView;
        SubscriptionResponse mItem;
        @BindView(R.id.kid_item_img)
        ImageView subscriptionImage;
        @BindView(R.id.kid_item_name)
        TextView subscriptionTitle;
        @BindView(R.id.kid_item_type)
        TextView subscriptionSubtitle;
        @BindView(R.id.kid_item_consent)
        TextView subscriptionConsent;
        @BindView(R.id.kid_item_missed_number)
        TextView subscriptionMissinNumber;
        @BindView(R.id.kid_item_img_consent)
        ImageView subscriptionConsentImage;

        ViewHolder(View view) {
            super(view);
            mView = view;
            // Fills the annotated fields from the inflated row. This must run before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }
    }
}
