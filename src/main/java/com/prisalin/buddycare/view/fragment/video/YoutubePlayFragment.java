/*
 * Plays a YouTube video by its code in a YouTubePlayerView, loading it from the start once the
 * player reports ready. Entering the player's full screen locks the activity to landscape and
 * hides the status and navigation bars through FullScreenManager; leaving it locks portrait and
 * restores them. The player is paused in onPause and released in onDestroyView, so its lifetime
 * follows the fragment's view.
 */
package com.prisalin.buddycare.view.fragment.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;
import com.pierfrancescosoffritti.youtubeplayer.AbstractYouTubeListener;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import java.lang.ref.WeakReference;

public class YoutubePlayFragment extends BaseFragment {

    /**
     * Read from the "param1" argument in onCreate; null if no arguments were set.
     */
    private String videoCode;

    YouTubePlayerView youtubePlayerView;

    /**
     * Created in onCreate with the host activity and no extra views, so full screen changes only
     * the window's system UI flags.
     */
    private FullScreenManager fullScreenManager;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static YoutubePlayFragment newInstance(String code) {
        YoutubePlayFragment fragment = new YoutubePlayFragment();
        Bundle args = new Bundle();
        args.putString("param1", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoCode = getArguments().getString("param1");
        }

        fullScreenManager = new FullScreenManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.youtube_play_fragment, container, false);
        // youtubePlayerView is assigned by YoutubePlayFragment_ViewBinding, so it is used only
        // after this call.
        bindView(view);

        // The video is loaded inside onReady, once the player signals it is set up.
        youtubePlayerView.initialize(new AbstractYouTubeListener() {
            @Override
            public void onReady() {
                // A start time of 0f plays from the beginning.
                youtubePlayerView.loadVideo(videoCode, 0f);
            }
        }, true);

        youtubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // A callback can arrive while the fragment is detached; then there is no activity
                // to rotate and nothing is done.
                if (getActivity() == null) return;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullScreenManager.enterFullScreen();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                if (getActivity() == null) return;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullScreenManager.exitFullScreen();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Released before super, while this fragment's view still exists.
        youtubePlayerView.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused on every onPause, for example when another activity comes to the front; this
        // class does not resume playback.
        youtubePlayerView.pauseVideo();
    }

    /**
     * Holds the activity weakly so the manager does not keep it alive; toggles system UI on its
     * decor view and hides or shows any extra views passed in.
     */
    private static class FullScreenManager {

        private WeakReference<Activity> contextRef;
        private View[] views;

        private FullScreenManager(@NonNull Activity context, @Nullable View... views) {
            contextRef = new WeakReference<>(context);
            this.views = views;
        }

        private static void hideSystemUI(View rootView) {
            // The LAYOUT flags let content extend behind the bars so the layout does not jump when
            // they hide; HIDE_NAVIGATION and FULLSCREEN hide them.
            rootView.setSystemUiVisibility(
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN)); // hide status bar
        }

        private static void showSystemUI(View rootView) {
            // setSystemUiVisibility replaces the whole flag set, so this clears the hide flags and
            // brings both bars back.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        public void enterFullScreen() {
            hideSystemUI(contextRef.get().getWindow().getDecorView());
            // With no views passed in, views is an empty array and the loop does nothing.
            for (View view : views) {
                view.setVisibility(View.GONE);
                view.invalidate();
            }
        }

        public void exitFullScreen() {
            showSystemUI(contextRef.get().getWindow().getDecorView());
            for (View view : views) {
                view.setVisibility(View.VISIBLE);
                view.invalidate();
            }
        }
    }
}
