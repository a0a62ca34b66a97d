/*
 * Animator listener for MainCameraActivity's bottom cover. Once the animation finishes, the cover
 * is set GONE, so it no longer draws and no longer takes space in the layout.
 */
package com.camera.appletheme.forphone;

import android.view.View;
import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationEnd does any work: it hides coverBottom. The other callbacks do nothing.
 */
class BottomCoverAnimListener
        implements Animator.AnimatorListener {
    final MainCameraActivity activity;

    BottomCoverAnimListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.activity.coverBottom.setVisibility(View.GONE);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
