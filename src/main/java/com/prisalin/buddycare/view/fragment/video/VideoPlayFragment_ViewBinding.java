/*
 * Butter Knife binding that assigns VideoPlayFragment's videoView from the inflated layout and
 * clears it on unbind.
 */
package com.prisalin.buddycare.view.fragment.video;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class VideoPlayFragment_ViewBinding implements Unbinder {
    private VideoPlayFragment target;

    public VideoPlayFragment_ViewBinding(VideoPlayFragment target, View source) {
        this.target = target;

        // Throws if the layout has no video_video_view or it is not a VideoView.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_video_view, "field 'videoView'", VideoView.class);
    }

    @Override
    public void unbind() {
        VideoPlayFragment target = this.target;
        // A second unbind fails here and does not pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
    }
}
