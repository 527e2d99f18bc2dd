package com.prisalin.buddycare.model.pojo.video;

/**
 * One entry of the video list built from a VIDEO pack's sections. The code is what the player
 * opens: an mp4 or player URL, a web page or a YouTube id.
 */
public class Video {

    private final String code;
    private final String title;
    private final String subtitle;

    public Video(String code, String title, String subtitle) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Preview image: the YouTube thumbnail when the code is a YouTube id (what the player treats
     * as one: neither an ".mp4" file nor a web address), otherwise null, which leaves the image
     * empty.
     */
    public String getImgUrl() {
        // These checks must match the player's rule for a YouTube id, so change both together. A
        // null or empty code has no id and gets no thumbnail; "http" also catches "https".
        if (code == null || code.isEmpty() || code.endsWith(".mp4") || code.startsWith("http")) {
            return null;
        }
        return "https://img.youtube.com/vi/" + code + "/0.jpg";
    }
}
