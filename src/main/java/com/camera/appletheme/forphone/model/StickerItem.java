package com.camera.appletheme.forphone.model;

/**
 * One entry of the editor and camera item lists: an asset path, a thumbnail drawable and the
 * resource itself (a colour or a drawable, by list).
 */
public class StickerItem {
    private final String path;
    private final int backgroundRes;
    private final int resId;

    public StickerItem(String path, int backgroundRes, int resId) {
        this.path = path;
        this.backgroundRes = backgroundRes;
        this.resId = resId;
    }

    public String getPath() {
        return path;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getResId() {
        return resId;
    }
}
