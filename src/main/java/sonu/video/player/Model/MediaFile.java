/*
 * A plain holder for one video's values, filled through setters. Size is in bytes and duration in
 * milliseconds, the units Util's formatters take.
 */
package sonu.video.player.Model;

import java.io.Serializable;

/**
 * One video from the media store. Serializable, since a folder's list of these travels in an
 * intent.
 */
public class MediaFile implements Serializable {

    /**
     * The adapter passes this id to the player as a string videoId.
     */
    private int id;
    private long size;
    private long duration;
    private String fileName;
    /**
     * This is the full file path. Rename updates it together with fileName so the two stay in
     * step, and it doubles as the Glide source and playback path.
     */
    private String path;
    private String folderPath;
    /**
     * The adapter passes this name as the player's categoryName, so it becomes the toolbar title.
     */
    private String folderName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
