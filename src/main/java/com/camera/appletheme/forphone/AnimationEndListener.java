package com.camera.appletheme.forphone;

import android.view.View;

/**
 * Only b does any work: it makes timeImage visible. The other callbacks do nothing.
 */
class AnimationEndListener
        implements com.c.a.a_2.a_3 {
    final MainCameraActivity activity;

    AnimationEndListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void a(com.c.a.a_2 animator) {
    }

    public void b(com.c.a.a_2 animator) {
        this.activity.timeImage.setVisibility(View.VISIBLE);
    }

    public void c(com.c.a.a_2 animator) {
    }

    public void d(com.c.a.a_2 animator) {
    }
}
