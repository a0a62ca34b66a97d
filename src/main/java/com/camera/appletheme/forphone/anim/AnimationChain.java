/*
 * Collects a duration, an optional interpolator and an optional listener for one AnimationType,
 * then playOn builds an AnimatorSet from the type's animators for that view and starts them
 * together. The setters only store values and return the same chain, so they can be called in any
 * order before playOn. Each playOn call makes and starts a new set.
 */
package com.camera.appletheme.forphone.anim;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * Builds one AnimationType run: AnimationChain.with(type).duration(ms).interpolate(i)
 * .withListener(l).playOn(view).
 */
public class AnimationChain {
    private final AnimationType type;
    /**
     * Length in milliseconds used when duration() is never called.
     */
    private long duration = 1000;
    private Interpolator interpolator;
    private Animator.AnimatorListener listener;

    private AnimationChain(AnimationType type) {
        this.type = type;
    }

    public static AnimationChain with(AnimationType type) {
        return new AnimationChain(type);
    }

    public AnimationChain duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationChain interpolate(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationChain withListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        AnimatorSet set = new AnimatorSet();
        // The slide distances come from the view's height at this call, so a view not yet laid out
        // slides by 0.
        set.playTogether(type.animatorsFor(view));
        // The set's duration applies to every animator in it, so a panel's slide and its fade end
        // together.
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
