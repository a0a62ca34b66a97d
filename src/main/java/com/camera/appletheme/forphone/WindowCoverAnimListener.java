/*
 * Animator listener for MainCameraActivity's top cover. When the animation ends, the cover is set
 * GONE, which takes it out of the layout so it neither draws nor takes space.
 */
package com.camera.appletheme.forphone;

import android.view.View;
import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationEnd does any work: it hides coverTop. The other callbacks do nothing.
 */
class WindowCoverAnimListener
        implements Animator.AnimatorListener {
    final MainCameraActivity activity;

    WindowCoverAnimListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.activity.coverTop.setVisibility(View.GONE);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
