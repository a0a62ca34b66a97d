/*
 * Handles an emoji pick. The bitmap loaded from assetPath becomes a sticker on the camera screen,
 * then the emoji picker is hidden and the zoom bar is shown again.
 */
package com.camera.appletheme.forphone;

import android.view.View;

import com.camera.appletheme.forphone.callback.EmojiSelectListener;
import com.camera.appletheme.forphone.ultils.AppUtils;

class EmojiSelectHandler
        implements EmojiSelectListener {
    final MainCameraActivity activity;

    EmojiSelectHandler(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onEmojiSelected(String code, String assetPath) {
        this.activity.addSticker(AppUtils.loadAssetBitmap(this.activity, assetPath));
        this.activity.emojiLayout.setVisibility(View.GONE);
        this.activity.zoomSeekBar.setVisibility(View.VISIBLE);
    }
}
