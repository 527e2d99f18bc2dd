// Stands in for the youtubeplayer library's AbstractYouTubeListener: player events with empty defaults.
package com.pierfrancescosoffritti.youtubeplayer;

public abstract class AbstractYouTubeListener {
    /**
     * Only onReady here; the library declares more player events.
     */
    public void onReady() {
    }
}
