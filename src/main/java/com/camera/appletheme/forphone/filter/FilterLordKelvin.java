/*
 * Red gain 1.2 against blue 0.75 gives the warmth, with contrast and saturation 1.2 and no
 * vignette.
 */
package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Strong orange warmth. */
public class FilterLordKelvin extends GPUImageFilterGroup {

    public FilterLordKelvin(Context context) {
        super(Looks.chain(1.2f, 1.2f, 0.02f, 1.2f, 1.0f, 0.75f, 1f));
    }
}
