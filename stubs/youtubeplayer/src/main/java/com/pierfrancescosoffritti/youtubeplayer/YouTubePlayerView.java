// Stands in for the youtubeplayer library's YouTubePlayerView (not served here): a plain view that
// reports ready once initialised and keeps its listeners and the video it is asked to load.
package com.pierfrancescosoffritti.youtubeplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout {
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private AbstractYouTubeListener listener;
    private String videoId;
    private float startSeconds;
    private boolean playing;
    private boolean fullScreen;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores handleNetworkEvents and posts onReady at once, unlike the library, whose web player
     * reports ready only after loading.
     */
    public void initialize(AbstractYouTubeListener listener, boolean handleNetworkEvents) {
        this.listener = listener;
        post(() -> {
            if (this.listener != null) this.listener.onReady();
        });
    }

    /**
     * Only records the arguments; unlike the library, no video loads or plays.
     */
    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        this.startSeconds = startSeconds;
        playing = true;
    }

    public String getVideoId() {
        return videoId;
    }

    public void pauseVideo() {
        playing = false;
    }

    public void release() {
        listener = null;
        playing = false;
        fullScreenListeners.clear();
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener fullScreenListener) {
        return fullScreenListeners.add(fullScreenListener);
    }

    public void enterFullScreen() {
        if (fullScreen) return;
        fullScreen = true;
        for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) l.onYouTubePlayerEnterFullScreen();
    }

    public void exitFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) l.onYouTubePlayerExitFullScreen();
    }
}
