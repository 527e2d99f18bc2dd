/*
 * Butter Knife binding that assigns YoutubePlayFragment's youtubePlayerView from the inflated
 * layout and clears it on unbind.
 */
package com.prisalin.buddycare.view.fragment.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

public class YoutubePlayFragment_ViewBinding implements Unbinder {
    private YoutubePlayFragment target;

    public YoutubePlayFragment_ViewBinding(YoutubePlayFragment target, View source) {
        this.target = target;

        // Throws if the layout has no youtube_player_view or it is not a YouTubePlayerView.
        target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youtubePlayerView'", YouTubePlayerView.class);
    }

    @Override
    public void unbind() {
        YoutubePlayFragment target = this.target;
        // Unbinding twice throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.youtubePlayerView = null;
    }
}
