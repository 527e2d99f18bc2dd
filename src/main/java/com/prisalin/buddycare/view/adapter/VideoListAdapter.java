/*
 * Shows a list of videos in a RecyclerView, with a title, a subtitle and a Picasso-loaded image in
 * each row, and opens GeneralActivity2 when a row is tapped. The adapter keeps its own list, which
 * the constructor and updateData fill and onBindViewHolder reads by position. Each bind stores the
 * video on its holder, and the click handler reads it from there, so a tap always acts on the
 * video the row is currently showing.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.model.pojo.video.Video;
import com.prisalin.buddycare.view.activity.GeneralActivity2;
import com.heraeus.heraeuscare.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * Holds the adapter's own list of video references. Changes to the caller's collection are not
     * seen until updateData copies them in again.
     */
    private final List<Video> mValues = new ArrayList<>();
    private Context mContext;

    /**
     * Constructor of this vedioListAdapter
     * @param videos
     * @param context
     */
    public VideoListAdapter(final Collection<Video> videos, final Context context) {
        // ArrayList.addAll throws a NullPointerException for a null collection, so callers must
        // pass an empty collection instead.
        mValues.addAll(videos);
        mContext=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position){
        // The video is stored on the holder because the click listener runs later, after recycling
        // may have moved this holder to another position.
        holder.mItem = mValues.get(position);

        holder.mTitle.setText(mValues.get(position).getTitle());
        holder.mTitle.setSelected(true);

        holder.mSubTitle.setText(mValues.get(position).getSubtitle());

        final RequestCreator requestCreator = Picasso.get()
                .load(mValues.get(position).getImgUrl());
        // fit() makes Picasso wait until the ImageView is measured and then resize the image to
        // its bounds.
        requestCreator.fit();
        requestCreator.into(holder.mImg);

        // Click on item
        holder.mView.setOnClickListener(view -> {
            Intent videoIntent = new Intent();
            videoIntent.setClass(mContext, GeneralActivity2.class);
            videoIntent.putExtra( "ActionType", "VideoPlay");
            // The extras are a "VideoPlay" action type and the tapped video's code as its first
            // parameter.
            videoIntent.putExtra( "ActionParameter1", holder.mItem.getCode());
            mContext.startActivity(videoIntent);
        });

    }

    /**
     * update The Data
     * @param videos
     */
    public void updateData(final Collection<Video> videos){
        mValues.clear();
        mValues.addAll(videos);
        // No per-item diff is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * holding all the elements
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;            // item
        private TextView mTitle;
        private TextView mSubTitle;
        private ImageView mImg;
        /**
         * Left package-visible and written by onBindViewHolder, and the click listener reads it.
         */
        Video mItem;

        /**
         * Constructor of viewholder to split the things in item
         *
         * @param view the view to be splitted
         */
        ViewHolder(@NonNull final View view) {
            super(view);
            mView = view;
            mTitle = mView.findViewById(R.id.video_item_title);
            mSubTitle = mView.findViewById(R.id.video_item_subtitle);
            mImg = mView.findViewById(R.id.video_item_img);
        }
    }
}
