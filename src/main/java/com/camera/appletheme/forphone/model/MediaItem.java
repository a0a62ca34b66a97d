package com.camera.appletheme.forphone.model;

/**
 * A media file of the gallery: its path, a name and whether it is a picture (else a video).
 */
public class MediaItem {
    private final String path;
    private final String extra;
    private final boolean image;

    public MediaItem(String path, String extra, boolean image) {
        this.path = path;
        this.extra = extra;
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isImage() {
        return image;
    }
}
