package com.camera.appletheme.forphone;

import android.view.View;

/**
 * Only b does any work: it hides coverBottom. The other callbacks do nothing.
 */
class BottomCoverAnimListener
        implements com.c.a.a_2.a_3 {
    final MainCameraActivity activity;

    BottomCoverAnimListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void a(com.c.a.a_2 animator) {
    }

    public void b(com.c.a.a_2 animator) {
        this.activity.coverBottom.setVisibility(View.GONE);
    }

    public void c(com.c.a.a_2 animator) {
    }

    public void d(com.c.a.a_2 animator) {
    }
}
