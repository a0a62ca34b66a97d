package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Faded warm sepia-like tones with a vignette. */
public class FilterEarlybird extends GPUImageFilterGroup {

    public FilterEarlybird(Context context) {
        super(Looks.chain(0.9f, 0.8f, 0.03f, 1.1f, 1.0f, 0.8f, 0.45f));
    }
}
