/*
 * Plays a video from a URL passed in the arguments, using a platform VideoView with a
 * MediaController for play, pause and seek; playback starts as soon as the view is created.
 */
package com.prisalin.buddycare.view.fragment.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;

public class VideoPlayFragment extends BaseFragment {
    private String url;

    VideoView videoView;

    public static VideoPlayFragment newInstance(String url) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("VideoUrl", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // url stays null when the fragment was created without arguments.
            url = getArguments().getString("VideoUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_play_fragment, container, false);
        // videoView is assigned by VideoPlayFragment_ViewBinding from this layout, so it is used
        // only after this call.
        bindView(view);

        MediaController mediaController = new MediaController(getContext());
        // The controller is anchored to the video view so its bar appears over it, and it drives
        // that same view as its media player.
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        Uri uri = Uri.parse(url);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
        return view;
    }
}
