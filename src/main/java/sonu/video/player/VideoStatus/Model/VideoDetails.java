package sonu.video.player.VideoStatus.Model;

import java.io.Serializable;

/**
 * One video of the status API, or a local file shown in the same grids. Serializable, since lists
 * of these travel in intents.
 */
public class VideoDetails implements Serializable {

    private String videoId;
    private String videoUrl;
    private String thumbUrl;
    private String videoSize;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }
}
