/*
 * Callback for a picked emoji, given its code and asset path.
 */
package com.camera.appletheme.forphone.callback;

public interface EmojiSelectListener {
    void onEmojiSelected(String code, String assetPath);
}
