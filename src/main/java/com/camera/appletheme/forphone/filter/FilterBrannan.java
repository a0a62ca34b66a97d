package com.camera.appletheme.forphone.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Hard contrast, muted colours and a metallic yellow cast. */
public class FilterBrannan extends GPUImageFilterGroup {

    public FilterBrannan(Context context) {
        super(Looks.chain(1.4f, 0.7f, 0f, 1.05f, 1.0f, 0.85f, 1f));
    }
}
