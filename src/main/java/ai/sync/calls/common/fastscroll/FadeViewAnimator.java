/*
 * Fades one view in or out by animating its alpha, and makes the view INVISIBLE once a fade-out
 * stops. Each public call first cancels the animation it started last. That animation's listener
 * then runs the matching end hook and clears the running flag, so only one animation drives the
 * view at a time. fadeOut and fadeIn share the animator and running fields. Subclasses can
 * override the protected create and end hooks to change the animation or what happens when it
 * stops.
 */
package ai.sync.calls.common.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Implements fade in and fade out animations
 */
public class FadeViewAnimator {

    /**
     * May be null, and then both public methods return without doing anything.
     */
    protected final View view;
    /**
     * Length in milliseconds, used for both fade directions.
     */
    protected final long duration;
    protected ObjectAnimator animator;
    private boolean running;

    public FadeViewAnimator(View view, long duration) {
        this.view = view;
        this.duration = duration;
    }

    /**
     * Always starts from full opacity, so a fade-out that interrupts a half-finished fade-in first
     * jumps to alpha 1.
     */
    protected ObjectAnimator createFadeOut(final View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(duration);
    }

    protected ObjectAnimator createFadeIn(final View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(duration);
    }

    /**
     * Makes fade out animation
     */
    public void fadeOut() {
        if (view == null) {
            return;
        }
        // Cancelling runs the old listener, which clears running before the new animator replaces
        // it.
        if (running) {
            animator.cancel();
        }
        animator = createFadeOut(view);
        // Android calls onAnimationCancel and then onAnimationEnd for a cancel, so the end hook
        // can run twice for one animation.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                onFadeOutEnd(view);
                running = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onFadeOutEnd(view);
                running = false;
            }
        });
        animator.start();
        running = true;
    }

    /**
     * Called when fade out animation is ended
     */
    protected void onFadeOutEnd(final View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Called when fade in animation is ended
     */
    protected void onFadeInEnd(final View view) {

    }

    /**
     * Makes fade in animation
     */
    public void fadeIn() {
        if (view == null) {
            return;
        }

        if (running) {
            animator.cancel();
        }

        // A fade-out cancelled just above has already set the view INVISIBLE through onFadeOutEnd,
        // so this check passes and the fade-in restarts from alpha 0.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            if (running) {
                animator.cancel();
            }
            animator = createFadeIn(view);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    onFadeInEnd(view);
                    running = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onFadeInEnd(view);
                    running = false;
                }
            });
            animator.start();
            running = true;
        }
    }
}
