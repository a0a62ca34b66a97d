package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Strong contrast and saturation inside a heavy vignette. */
public class FilterLomo extends GPUImageFilterGroup {

    public FilterLomo(Context context) {
        super(Looks.chain(1.4f, 1.4f, 0f, 1.0f, 1.05f, 0.95f, 0.3f));
    }
}
