/*
 * Red 1.2 over blue 0.8 with contrast 1.3; the black vignette darkens from 0.4 to 0.75 of the
 * radius.
 */
package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Burnt orange glow with a vignette. */
public class FilterToaster extends GPUImageFilterGroup {

    public FilterToaster(Context context) {
        super(Looks.chain(1.3f, 1.1f, 0f, 1.2f, 0.95f, 0.8f, 0.4f));
    }
}
