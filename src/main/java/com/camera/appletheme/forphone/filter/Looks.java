package com.camera.appletheme.forphone.filter;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/** Builds the filter chain behind the vintage looks; only filter objects are made, no GL work. */
final class Looks {

    private Looks() {
    }

    /**
     * Contrast, saturation, brightness and RGB channel gains in that order, then a black vignette
     * fading in from vignetteStart to 0.75 of the radius; a vignetteStart of 1 or more adds none.
     */
    static List<GPUImageFilter> chain(float contrast, float saturation, float brightness,
            float red, float green, float blue, float vignetteStart) {
        List<GPUImageFilter> filters = new ArrayList<>(Arrays.asList(
                new GPUImageContrastFilter(contrast),
                new GPUImageSaturationFilter(saturation),
                new GPUImageBrightnessFilter(brightness),
                new GPUImageRGBFilter(red, green, blue)));
        if (vignetteStart < 1f) {
            filters.add(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0f, 0f, 0f},
                    vignetteStart, 0.75f));
        }
        return filters;
    }
}
