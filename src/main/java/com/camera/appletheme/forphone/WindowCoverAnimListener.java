package com.camera.appletheme.forphone;

import android.view.View;

/**
 * Only b does any work: it hides coverTop. The other callbacks do nothing.
 */
class WindowCoverAnimListener
        implements com.c.a.a_2.a_3 {
    final MainCameraActivity activity;

    WindowCoverAnimListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void a(com.c.a.a_2 animator) {
    }

    public void b(com.c.a.a_2 animator) {
        this.activity.coverTop.setVisibility(View.GONE);
    }

    public void c(com.c.a.a_2 animator) {
    }

    public void d(com.c.a.a_2 animator) {
    }
}
