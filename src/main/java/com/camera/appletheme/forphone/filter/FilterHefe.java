package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Punchy, saturated and warm, with a vignette. */
public class FilterHefe extends GPUImageFilterGroup {

    public FilterHefe(Context context) {
        super(Looks.chain(1.3f, 1.3f, 0f, 1.05f, 1.0f, 0.9f, 0.5f));
    }
}
