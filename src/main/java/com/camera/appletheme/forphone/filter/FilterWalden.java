/*
 * Brightness +0.1 with red and green 1.05 over blue 0.9 gives the yellow; the vignette starts at
 * 0.7.
 */
package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Bright washed-out yellow. */
public class FilterWalden extends GPUImageFilterGroup {

    public FilterWalden(Context context) {
        super(Looks.chain(0.9f, 0.85f, 0.1f, 1.05f, 1.05f, 0.9f, 0.7f));
    }
}
