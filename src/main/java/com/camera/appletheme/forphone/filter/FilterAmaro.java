package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Bright, slightly cool, with a soft vignette. */
public class FilterAmaro extends GPUImageFilterGroup {

    public FilterAmaro(Context context) {
        super(Looks.chain(1.1f, 1.1f, 0.08f, 1.0f, 1.0f, 1.08f, 0.6f));
    }
}
