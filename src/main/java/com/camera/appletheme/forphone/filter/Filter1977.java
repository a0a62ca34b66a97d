/*
 * Looks.chain with contrast 0.9, saturation 1.2, brightness +0.05 and red gain 1.1; vignetteStart
 * 1 adds no vignette.
 */
package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Faded rose tint with lifted blacks. */
public class Filter1977 extends GPUImageFilterGroup {

    public Filter1977(Context context) {
        super(Looks.chain(0.9f, 1.2f, 0.05f, 1.1f, 0.95f, 1.0f, 1f));
    }
}
