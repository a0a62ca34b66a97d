package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Soft faded contrast with a light vignette. */
public class FilterSierra extends GPUImageFilterGroup {

    public FilterSierra(Context context) {
        super(Looks.chain(0.8f, 0.85f, 0.05f, 1.05f, 1.0f, 0.95f, 0.55f));
    }
}
