package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Dark, desaturated purple-brown with a heavy vignette. */
public class FilterSutro extends GPUImageFilterGroup {

    public FilterSutro(Context context) {
        super(Looks.chain(1.1f, 0.6f, -0.08f, 1.05f, 0.9f, 1.0f, 0.35f));
    }
}
