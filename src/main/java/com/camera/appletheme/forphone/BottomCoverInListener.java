package com.camera.appletheme.forphone;

/**
 * Every callback is empty, so attaching this listener has no effect.
 */
class BottomCoverInListener
        implements com.c.a.a_2.a_3 {
    final MainCameraActivity activity;

    BottomCoverInListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void a(com.c.a.a_2 animator) {
    }

    public void b(com.c.a.a_2 animator) {
    }

    public void c(com.c.a.a_2 animator) {
    }

    public void d(com.c.a.a_2 animator) {
    }
}
