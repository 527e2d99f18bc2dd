/*
 * Shows picked images as a strip of thumbnails, one of which may be highlighted. Each row loads
 * its image from the local path and marks itself selected when its name equals the name given to
 * setSelected. A tap on the thumbnail or on its cross is forwarded to
 * ImagePreviewThumbnailListener. The adapter removes nothing itself; the owner passes the new list
 * to updateData.
 */
package com.prisalin.buddycare.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.databinding.ImagePreviewThumbnailBinding;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImagePreviewThumbnailAdapter extends RecyclerView
        .Adapter<ImagePreviewThumbnailAdapter.ViewHolder> {

    private final List<Image> mValues = new ArrayList<>();
    private ImagePreviewThumbnailListener mListener;
    /**
     * Name of the highlighted image; null highlights none, since name.equals(null) is false.
     */
    private String mSelected;

    public ImagePreviewThumbnailAdapter(@NonNull Collection<Image> images,
                                        ImagePreviewThumbnailListener listener){
        mValues.addAll(images);
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImagePreviewThumbnailBinding binding = ImagePreviewThumbnailBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        Image item = holder.mItem;
        ImagePreviewThumbnailBinding binding = holder.binding;

        // The path gets a "file:" prefix for the loader and is requested at 36 by 36.
        ImageLoader.getInstance().displayImage("file:" + item.getPath(),
                binding.thumbnailImage, 36, 36);
        // Selection is matched by name, so two images with the same name would both be
        // highlighted.
        binding.setSelect(item.getName().equals(mSelected));
        // Handle click
        binding.thumbnailImage.setOnClickListener((v) -> mListener.onItemSelect(item));
        binding.thumbnailCross.setOnClickListener((v) -> mListener.onItemDeleteClick(item));

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void updateData(Collection<Image> images){
        mValues.clear();
        mValues.addAll(images);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the old highlight is cleared and the new one is drawn; returns this for
     * chaining.
     */
    public ImagePreviewThumbnailAdapter setSelected(String selected) {
        mSelected = selected;
        notifyDataSetChanged();
        return this;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImagePreviewThumbnailBinding binding;
        Image mItem;

        public ViewHolder(ImagePreviewThumbnailBinding mBinding) {
            super(mBinding.getRoot());
            this.binding = mBinding;
        }
    }

    public interface ImagePreviewThumbnailListener{
        void onItemSelect(Image item);
        void onItemDeleteClick(Image item);
    }

}
