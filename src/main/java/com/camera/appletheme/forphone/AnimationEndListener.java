package com.camera.appletheme.forphone;

import android.view.View;
import com.nineoldandroids.animation.Animator;

/**
 * Only onAnimationEnd does any work: it makes timeImage visible. The other callbacks do nothing.
 */
class AnimationEndListener
        implements Animator.AnimatorListener {
    final MainCameraActivity activity;

    AnimationEndListener(MainCameraActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.activity.timeImage.setVisibility(View.VISIBLE);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
