/*
 * Reads an image URL and a caption from its arguments, binds the caption and loads the image
 * through ImageLoader; both close controls finish the hosting activity.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.databinding.ImageFullFragmentBinding;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;

/**
 * Full-screen image that can be zoomed with two fingers, with an optional caption.
 */
public class ImageFullFragment extends BaseFragment {

    private static final String ARG_URL = "ImageUrl";
    private static final String ARG_CAPTION = "Caption";

    public static ImageFullFragment newInstance(String imageUrl) {
        // Without a caption, an empty one is stored.
        return newInstance(imageUrl, "");
    }

    public static ImageFullFragment newInstance(String imageUrl, String caption) {
        ImageFullFragment fragment = new ImageFullFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        args.putString(ARG_CAPTION, caption);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageFullFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.image_full_fragment, container, false);
        // Missing arguments leave no URL and an empty caption.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        binding.setCaption(getArguments() == null ? "" : getArguments().getString(ARG_CAPTION, ""));
        // A null or empty URL loads nothing, and the image view keeps what the layout gives it.
        if (url != null && !url.isEmpty())
            ImageLoader.getInstance().displayImage(url, binding.imageImage);
        // The close icon and the close text do the same thing.
        binding.imgClose.setOnClickListener(v -> finishActivity());
        binding.tvClose.setOnClickListener(v -> finishActivity());
        return binding.getRoot();
    }
}
