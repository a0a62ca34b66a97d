package com.camera.appletheme.forphone.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The screen's animations. Callers pick them by ordinal, so the order is fixed: 0 top cover out
 * upwards, 1 top cover in from above, 2 bottom cover out downwards, 3 panel in from below, 4
 * bottom cover in from below, 5 panel out downwards, 6 timer digit zooming out and fading away, so that it ends unseen.
 */
public enum AnimationType {
    COVER_OUT_UP, COVER_IN_DOWN, COVER_OUT_DOWN, PANEL_IN_UP, COVER_IN_UP, PANEL_OUT_DOWN, ZOOM_OUT;

    /**
     * Slides move the view by its own height; panels also fade in or out as they slide.
     */
    Animator[] animatorsFor(View view) {
        float h = view.getHeight();
        switch (this) {
            case COVER_OUT_UP:
                return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", 0, -h)};
            case COVER_IN_DOWN:
                return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", -h, 0)};
            case COVER_OUT_DOWN:
                return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", 0, h)};
            case PANEL_IN_UP:
                return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", h, 0),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1)};
            case COVER_IN_UP:
                return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", h, 0)};
            case PANEL_OUT_DOWN:
                return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", 0, h),
                        ObjectAnimator.ofFloat(view, "alpha", 1, 0)};
            default:
                return new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", 1, 0.5f),
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 0.5f), ObjectAnimator.ofFloat(view, "alpha", 1, 0)};
        }
    }
}
