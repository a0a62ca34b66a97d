/*
 * Animator listener for the top cover's entry animation. Its four callbacks are empty, so it
 * observes the animation without changing any view or state.
 */
package com.camera.appletheme.forphone;

import com.nineoldandroids.animation.Animator;

class TopCoverInListener
        implements Animator.AnimatorListener {
    final MainCameraActivity activity;

    TopCoverInListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
