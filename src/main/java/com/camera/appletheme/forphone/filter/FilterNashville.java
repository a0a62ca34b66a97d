/*
 * Contrast 0.85 and brightness +0.08 wash it out, and red 1.1 over green 0.95 tints it; no
 * vignette.
 */
package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Washed-out pink and peach tones. */
public class FilterNashville extends GPUImageFilterGroup {

    public FilterNashville(Context context) {
        super(Looks.chain(0.85f, 0.9f, 0.08f, 1.1f, 0.95f, 1.0f, 1f));
    }
}
