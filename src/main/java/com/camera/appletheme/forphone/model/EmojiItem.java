package com.camera.appletheme.forphone.model;

/**
 * An emoji of the camera's sticker picker, opened from assets by its path.
 */
public class EmojiItem {
    private final String code;
    private final String assetPath;

    public EmojiItem(String code, String assetPath) {
        this.code = code;
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
