package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Bright, cold blue tint with a vignette. */
public class FilterHudson extends GPUImageFilterGroup {

    public FilterHudson(Context context) {
        super(Looks.chain(1.1f, 1.0f, 0.05f, 0.9f, 1.0f, 1.1f, 0.6f));
    }
}
