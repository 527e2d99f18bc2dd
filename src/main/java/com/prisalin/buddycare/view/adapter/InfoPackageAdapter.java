/*
 * Renders an information package as a scrolling list of sections: titles, text, green text and
 * images, each with its own row layout. getItemViewType maps the section type to a number, and
 * onCreateViewHolder picks the layout from that number. The ViewHolder looks up only the view that
 * its layout contains, so onBindViewHolder must handle each type with the field that its number
 * provides. As a FastScroller.SectionIndexer, the adapter also supplies the letter shown in the
 * fast-scroll bubble, taken from the current or the preceding title.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.model.pojo.pack.Section;
import com.prisalin.buddycare.model.pojo.pack.SectionType;
import com.prisalin.buddycare.utils.custom_view.ViewHelper;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.view.activity.GeneralActivity2;
import com.heraeus.heraeuscare.R;
import com.l4digital.fastscroll.FastScroller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class InfoPackageAdapter extends RecyclerView.Adapter<InfoPackageAdapter.ViewHolder>
        implements FastScroller.SectionIndexer{

    /**
     * Adapter's own copy of the sections; updateValues replaces it.
     */
    private final List<Section> mValues = new ArrayList<>();

    public InfoPackageAdapter(@NonNull Collection<Section> items){
        mValues.addAll(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Numbers must match getItemViewType: 1 is a title, 4 is green text and 5 is an image; any
        // other number, including 3, uses the plain text layout.
        int layout;
        switch (viewType){
            case 1:
                layout = R.layout.info_tp_tv_title;
                break;
            case 4:
                layout = R.layout.info_tp_tv_text_green;
                break;
            case 5:
                layout = R.layout.info_tp_iv_general;
                break;
            case 0:
            case 3:
            default:
                layout = R.layout.info_tp_tv_text;
                break;
        }
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layout, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.item = mValues.get(position);
        Section item = holder.item;
        Context context = holder.view.getContext();
        if (context == null) return;

        // Title and text rows render their content as HTML, and text rows also make links
        // tappable. IMAGE rows open GeneralActivity2 with the image link to show it full size.
        switch (holder.item.getType()){
            case TITLE:
                holder.title.setText(Html.fromHtml(item.getContent()));
                holder.title.setPadding(ViewHelper.dp2px(32), ViewHelper.dp2px(8),
                        ViewHelper.dp2px(32), ViewHelper.dp2px(8));
                break;
            case IMAGE: {
                ImageLoader.getInstance().displayImage(item.getData().getImageLink(), holder.image);
                holder.image.setPadding(0, ViewHelper.dp2px(8), 0, ViewHelper.dp2px(8));
                // Handle click show full
                holder.image.setOnClickListener(view -> context.startActivity(new Intent()
                        .setClass(context, GeneralActivity2.class)
                        .putExtra("ActionType", "ImageFull")
                        .putExtra("ActionParameter1", item.getData().getImageLink())));
                break;
            }
            case IMAGE_ART: {
                ImageLoader.getInstance().displayImage(item.getResourceID(), holder.image);
                // Clears any tap handler left over from an IMAGE section that used this recycled
                // row, since art images do not open full size.
                holder.image.setOnClickListener(null);
                holder.image.setPadding(0, ViewHelper.dp2px(8), 0, ViewHelper.dp2px(8));
                break;
            }
            case TEXT:
            case TEXT_GREEN:
            // UNKNOWN sections get view type 3 from getItemViewType, so their holder has the
            // detail view.
            case UNKNOWN:
                holder.detail.setText(Html.fromHtml(item.getContent()));
                holder.detail.setMovementMethod(LinkMovementMethod.getInstance());
                holder.detail.setPadding(ViewHelper.dp2px(32), ViewHelper.dp2px(4),
                        ViewHelper.dp2px(32), ViewHelper.dp2px(4));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        // IMAGE and IMAGE_ART share type 5 and one holder layout; TEXT, UNKNOWN and any other type
        // fall back to 3.
        switch (mValues.get(position).getType()) {
            case TITLE:
                return 1;
            case TEXT_GREEN:
                return 4;
            case IMAGE:
            case IMAGE_ART:
                return 5;
            case TEXT:
            default:
                return 3;
        }
    }

    public void updateValues(List<Section> sections) {
        mValues.clear();
        mValues.addAll(sections);
        notifyDataSetChanged();
    }

    /**
     * Read-only view of the sections; it reflects later updateValues calls and throws if modified.
     */
    public List<Section> getItems() {
        return Collections.unmodifiableList(mValues);
    }

    /**
     * Returns the first character of the title at this position, or of the title just before it,
     * else an empty string. For sections [TITLE "Diet", TEXT, TEXT], positions 0 and 1 give "D"
     * and position 2 gives "".
     */
    @Override
    public CharSequence getSectionText(int position) {
        // Check current type
        Section current = mValues.get(position);
        if (current.getType() == SectionType.TITLE) {
            return current.getContent().substring(0, 1);
        }
        // Else, check prev type
        int prevIdx = position - 1;
        // Position 0 has no previous section, so this lookup is skipped for it.
        if (prevIdx > -1) {
            Section prev = mValues.get(prevIdx);
            if (prev.getType() == SectionType.TITLE)
                return prev.getContent().substring(0, 1);
        }
        // Else return empty string
        return "";
    }

    /**
     * Only the field for the holder's type is set; the other two stay null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        private TextView title;
        private ImageView image;
        private TextView detail;
        Section item;

        ViewHolder(View view, int type) {
            super(view);

            if (type != 1) {
                if (type == 3 || type == 4) {
                    detail = view.findViewById(R.id.detail);
                } else if (type == 5) {
                    image = view.findViewById(R.id.image);
                }
            } else {
                title = view.findViewById(R.id.title);
            }
            this.view = view;
        }
    }

}
