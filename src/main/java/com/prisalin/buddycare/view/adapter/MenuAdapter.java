/*
 * Renders the side menu from MenuItem values, choosing one of six row layouts per item and wiring
 * row taps to navigation. getItemViewType turns each item's ItemViewType into an int code from 0
 * to 5, and onCreateViewHolder inflates the layout for that code. ViewHolder then looks up only
 * the child views that layout carries, so onBindViewHolder may touch only the views that exist for
 * that row kind. Taps go through onMenuItemClicked, which shows a dialog, calls the host's
 * sign-out callback, or starts an activity with action extras. The context is held weakly and read
 * again each time a row is bound or a listener is built.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.menu.MenuItem;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.undefined.AvatarHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.prisalin.buddycare.view.activity.MessageActivity;
import com.prisalin.buddycare.view.activity.NoteActivity;
import com.prisalin.buddycare.view.activity.PackageActivity;
import com.prisalin.buddycare.view.dialog.ConsentDialog;
import com.prisalin.buddycare.view.dialog.GoogleFitnessPermissionDialog;
import com.prisalin.buddycare.view.dialog.SelectLangDialog;
import com.heraeus.heraeuscare.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the items; updateData replaces it wholesale.
     */
    private final List<MenuItem> mValues = new ArrayList<>();
    private final MenuAdapterInterface mListener;
    /**
     * Held weakly so the adapter does not keep the context alive; bind and listener code fetch it
     * each time they run.
     */
    private final WeakReference<Context> mContextRef;

    public MenuAdapter(Collection<MenuItem> menuItems, MenuAdapterInterface listener, Context context) {
        mValues.addAll(menuItems);
        this.mContextRef = new WeakReference<>(context);
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // These codes must stay in step with getItemViewType and with the switch in the ViewHolder
        // constructor.
        switch (viewType) {
            case 1:
                layout = R.layout.menu_item_layout_ppl;
                break;
            case 2:
                layout = R.layout.menu_item_layout_category;
                break;
            case 3:
                layout = R.layout.menu_item_layout_describe;
                break;
            case 4:
                layout = R.layout.menu_item_layout_inner;
                break;
            case 5:
                layout = R.layout.menu_item_layout_inner_last;
                break;
            // Code 0 and any unknown code use the empty layout, for which ViewHolder looks up no
            // child views.
            case 0:
            default:
                layout = R.layout.menu_item_layout_empty;
                break;
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        // The code is passed on so the holder knows which child views the inflated layout
        // provides.
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(final MenuAdapter.ViewHolder holder, int position) {
        // Get Data
        holder.mItem = mValues.get(position);
        MenuItem item = holder.mItem;
        Context context = mContextRef.get();
        // The view type decides both the general styling below and which switch branch fills the
        // row.
        MenuItem.ItemViewType itemViewType = item.getItemViewType();
        int badgeNumber = item.getBadgeNumber();

        // Set item view generally
        if (item.getItemViewType().isViewTypeNormal()) {
            // changeView sets the title colour, icon alpha and arrow alpha, so any normal view
            // type must use a layout that has all three.
            changeView(holder, item.isIconClickable());
            // The text is set even when the badge is hidden, so a reused holder shows the current
            // count once visible; for example, 3 shows "3" and 0 hides the badge.
            holder.menuItemBadge.setText(String.valueOf(badgeNumber));
            holder.menuItemBadge.setVisibility(badgeNumber > 0 ? View.VISIBLE : View.GONE);
        }

        // Preference store that supplies the values for the CAREPATH header row.
        SPHelper sph = SPHelper.getInstance(context);

        switch (itemViewType) {
            case CAREPATH:
                // Current Kid Name
                String kidName = sph.getString("CurrentKidName");
                // A name that is empty or made only of spaces falls back to the new-patient
                // string; for example, "  " is replaced.
                if (kidName.replace(" ", "").isEmpty()) {
                    kidName = context.getString(R.string.new_patient);
                }

                //Logo
                String logoUrl = sph.getString("HospitalLogoURL");

                // Avatar
                String avatarUrl = sph.getString("AvatarUrl");
                AvatarHelper.loadAvatar(context, holder.menuPplImg, avatarUrl, true);

                // Hospital logo needs hidden?
                if (!context.getResources().getBoolean(R.bool.menu_hospital_logo_hide)) {
                    // Only runs when the menu_hospital_logo_hide resource is false, using the
                    // general_hospital drawable as the placeholder.
                    ImageLoader.getInstance().displayImageWithPlaceHolder(
                            logoUrl, holder.menuPplLogo, R.drawable.general_hospital);
                }
                // Set additional info
                if (holder.menuPplName != null) {
                    // The name view is null-checked because findViewById may return no view for
                    // it.
                    holder.menuPplName.setText(kidName);
                }
                if (item.isIconClickable()) {
                    holder.mView.setOnClickListener(onMenuItemClicked(item.getItemType()));
                }
                break;
            case INNER:
            case INNER_LAST:
                if (holder.menuItemTitle != null) {
                    // The title is stored as a string resource id and resolved against the current
                    // context.
                    holder.menuItemTitle.setText(context.getString(item.getTitleResource()));
                }
                // An icon id of 0 means there is no icon resource, so the image view is left
                // unchanged.
                if (holder.menuItemIcon != null && item.getIconDrawable() != 0) {
                    holder.menuItemIcon.setImageDrawable(ContextCompat.getDrawable(context, item.getIconDrawable()));
                }
                if (item.isIconClickable()) {
                    holder.mView.setOnClickListener(onMenuItemClicked(item.getItemType()));
                } else {
                    // Non-clickable inner rows are marked not clickable so taps do nothing.
                    holder.mView.setClickable(false);
                }
                break;
            case CATEGORY:
            case DESCRIBE:
                // CATEGORY and DESCRIBE rows get only their title text and no click listener.
                holder.menuItemTitle.setText(context.getString(item.getTitleResource()));
                break;
        }
        // Category rows use the regular font and all other rows use the light one, applied across
        // the whole row view tree after its content is set.
        if (itemViewType == MenuItem.ItemViewType.CATEGORY) {
            BuddyApplication.overrideFonts(holder.mView, FontHelper.FontType.REGULAR);
        } else {
            BuddyApplication.overrideFonts(holder.mView, FontHelper.FontType.LIGHT);
        }
    }

    /**
     * Rows without a function are dimmed: secondary text colour, icon and arrow at half opacity,
     * and not clickable. Functional rows get the primary colour and full opacity.
     */
    private void changeView(MenuAdapter.ViewHolder holder, boolean hasFunction) {
        Context context = mContextRef.get();
        holder.menuItemTitle.setTextColor(ContextCompat.getColor(
                context, hasFunction ? R.color.text_primary : R.color.text_secondary));
        holder.menuItemIcon.setAlpha(hasFunction ? 1.0f : (float) 0.5);
        holder.menuItemArrow.setAlpha(hasFunction ? 1.0f : (float) 0.5);
        holder.mView.setClickable(hasFunction);
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change notifications.
     */
    public void updateData(Collection<MenuItem> menuItems) {
        this.mValues.clear();
        this.mValues.addAll(menuItems);
        notifyDataSetChanged();
    }

    /**
     * The context is read once when the listener is built and captured by the lambda. Each case
     * either changes the target class, sets an action type, or handles the tap itself and returns
     * early.
     */
    private View.OnClickListener onMenuItemClicked(MenuItem.ItemType type) {

        Context context = mContextRef.get();

        return v -> {
            Intent intent = new Intent();
            // The default target is GeneralActivity, so an item type that sets neither a class nor
            // an action type reaches the final empty-action check and starts nothing.
            intent.setClass(context, GeneralActivity.class);
            String actionType = "";
            String actionID = "";
            switch (type) {
                case MENU_ITEM_QUEST:
                    actionType = "QuestionnaireMenu";
                    break;
                case MENU_ITEM_CONVO:
                    intent.setClass(context, MessageActivity.class);
                    break;
                case MENU_ITEM_STEP:
                    // Cases that show dialogs cast the context to FragmentActivity to reach its
                    // fragment manager.
                    GoogleFitnessPermissionDialog.newInstance().show(((FragmentActivity) context).getSupportFragmentManager(), "GoogleFitness");
                    return;
                case MENU_ITEM_EDIT_PROFILE:
                case MENU_ITEM_PATIENT:
                    actionType = "Patient";
                    break;
                case MENU_ITEM_ACCESS_SECURED:
                    actionType = "AccessSecured";
                    break;
                case MENU_ITEM_IMPORTANT_DATES:
                    actionType = "ImportantDates";
                    break;
                case MENU_ITEM_PROFILE:
                    actionType = "Profile";
                    break;
                case MENU_ITEM_INFO:
                    // The info menu is the only case that sends a non-empty ActionID; every other
                    // case sends "".
                    actionID = "0";
                    actionType = "InfoPackageMenu";
                    intent.setClass(context, PackageActivity.class);
                    break;
                case MENU_ITEM_ABOUT:
                    actionType = "About";
                    intent.setClass(context, PackageActivity.class);
                    break;
                case MENU_ITEM_PAIN_METER:
                    actionType = "PainMeterMenu";
                    break;
                case MENU_ITEM_CONSENT:
                    actionType = "ConsentMenu";
                    break;
                case MENU_ITEM_PRIVACY_POLICY:
                    // The privacy consent is built locally and its id is used as the dialog's
                    // fragment tag.
                    Consent consent = Consent.localPrivacyConsent(context);
                    ConsentDialog.newInstance(consent, false).show(((FragmentActivity) context)
                            .getSupportFragmentManager(), consent.getId());
                    return;
                case MENU_ITEM_SIGN_OUT:
                    // Sign-out is delegated to the host through the listener.
                    mListener.onSignOut();
                    return;
                case MENU_ITEM_LANG:
                    // The language picker needs a network connection; when offline, a plain dialog
                    // with the no-network messages is shown instead.
                    if (NetworkHelper.isInternetOn(context)) {
                        SelectLangDialog.newInstance().show(
                                ((FragmentActivity) context).getSupportFragmentManager(), "Select a language");
                    } else {
                        DialogHelper.getInstance(context).showBoringDialog(R.string.no_network, R.string.no_network_msg);
                    }
                    return;
                case MENU_ITEM_VIDEO:
                    actionType = "Video";
                    intent.setClass(context, PackageActivity.class);
                    break;
                case MENU_ITEM_CONTACT:
                    actionType = "Contact";
                    intent.setClass(context, PackageActivity.class);
                    break;
                case MENU_ITEM_TERMS_OF_USE:
                    actionType = "TermOfUse";
                    break;
                case MENU_ITEM_NOTE:
                    actionType = "Note";
                    intent.setClass(context, NoteActivity.class);
                    break;
            }
            if (intent.getComponent() == null) {
                return;
            }
            // Extras depend on the target. PackageActivity gets ActionType, ActionID and an empty
            // SearchItem, NoteActivity gets only ArgumentActionType, and MessageActivity gets
            // none. GeneralActivity gets the same three as PackageActivity, but only when an
            // action type was chosen. For example, MENU_ITEM_ABOUT opens PackageActivity with
            // ActionType "About" and ActionID "".
            if (PackageActivity.class.getName().equals(intent.getComponent().getClassName())) {
                intent.putExtra("ActionType", actionType);
                intent.putExtra("ActionID", actionID);
                intent.putExtra("SearchItem", "");
                context.startActivity(intent);
            } else if (NoteActivity.class.getName().equals(intent.getComponent().getClassName())) {
                intent.putExtra("ArgumentActionType", actionType);
                context.startActivity(intent);
            } else if (MessageActivity.class.getName().equals(intent.getComponent().getClassName())) {
                context.startActivity(intent);
            } else if (!actionType.isEmpty()) {
                intent.putExtra("ActionType", actionType);
                intent.putExtra("ActionID", actionID);
                intent.putExtra("SearchItem", "");
                context.startActivity(intent);
            }
        };
    }

    /**
     * Callback for actions the adapter leaves to its host; here that is only sign-out.
     */
    public interface MenuAdapterInterface {
        void onSignOut();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's row kind to a layout code; any value not listed gives 0, the empty
        // layout.
        switch (mValues.get(position).getItemViewType()) {
            case CAREPATH:
                return 1;
            case CATEGORY:
                return 2;
            case DESCRIBE:
                return 3;
            case INNER:
                return 4;
            case INNER_LAST:
                return 5;
        }
        return 0;
    }

    /**
     * Fields are filled according to viewType, and views the inflated layout lacks stay null; for
     * example, a code-1 holder has no title, icon or badge.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        MenuItem mItem;
        private final View mView;

        private CircleImageView menuPplImg;
        private ImageView menuPplLogo;
        private ImageView menuItemIcon;
        private ImageButton menuItemArrow;

        private TextView menuPplName;
        private TextView menuItemTitle;
        private TextView menuItemBadge;

        ViewHolder(View view, int viewType) {
            super(view);
            switch (viewType) {
                case 0:
                    break;
                case 1:
                    // Header row views: avatar, name, hospital logo and arrow.
                    menuPplImg = (CircleImageView) view.findViewById(R.id.menu_ppl_img);
                    menuPplName = (TextView) view.findViewById(R.id.menu_ppl_name);
                    menuPplLogo = (ImageView) view.findViewById(R.id.menu_ppl_logo);
                    menuItemArrow = (ImageButton) view.findViewById(R.id.menu_item_arrow);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    // Every non-header, non-empty layout is expected to provide the same four view
                    // ids.
                    menuItemIcon = (ImageView) view.findViewById(R.id.menu_item_icon);
                    menuItemTitle = (TextView) view.findViewById(R.id.menu_item_title);
                    menuItemArrow = (ImageButton) view.findViewById(R.id.menu_item_arrow);
                    menuItemBadge = (TextView) view.findViewById(R.id.menu_item_badge);
                    break;
            }
            mView = view;
        }
    }
}
