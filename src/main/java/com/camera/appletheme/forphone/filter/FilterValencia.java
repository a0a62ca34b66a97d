/*
 * Contrast 0.9 and brightness +0.05 fade it, and red 1.08 over blue 0.92 warms it; no vignette.
 */
package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Faded warm tones. */
public class FilterValencia extends GPUImageFilterGroup {

    public FilterValencia(Context context) {
        super(Looks.chain(0.9f, 1.05f, 0.05f, 1.08f, 1.0f, 0.92f, 1f));
    }
}
