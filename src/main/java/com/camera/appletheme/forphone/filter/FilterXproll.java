/*
 * Contrast 1.3, saturation 1.2, and green 1.05 over blue 0.85 for the yellow-green cast; the
 * vignette starts at 0.45.
 */
package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Cross-processed: high contrast, yellow-green highlights, vignette. */
public class FilterXproll extends GPUImageFilterGroup {

    public FilterXproll(Context context) {
        super(Looks.chain(1.3f, 1.2f, 0f, 1.0f, 1.05f, 0.85f, 0.45f));
    }
}
