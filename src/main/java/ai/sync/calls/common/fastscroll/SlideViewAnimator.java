/*
 * Slides one view, or two views side by side, off screen horizontally and back, and leaves the
 * hidden views INVISIBLE. hide and show each cancel the set they started last and build a new
 * AnimatorSet through createAnimatorSet. They react to its end or cancel through the protected
 * hooks, and both share the running flag and the animatorSet field. The slide direction is fixed
 * at construction from the layout direction. Views leave towards the right in left-to-right
 * layouts and towards the left in right-to-left ones.
 */
package ai.sync.calls.common.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Implements slide in and slide out animations
 */
public class SlideViewAnimator {

    protected final View firstView;
    protected final View secondView;
    protected final boolean singleView;
    /**
     * Read only when a hide set is built, so setHideDelay affects later hide calls but not a set
     * already created.
     */
    protected long hideDelay;
    protected long duration;
    protected AnimatorSet animatorSet;
    private boolean running;
    private final int direction;

    public SlideViewAnimator(View firstView, View secondView, boolean singleView, long hideDelay, long duration) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.singleView = singleView;
        this.hideDelay = hideDelay;
        this.duration = duration;
        // firstView must be non-null here because its context is read; 1 moves hidden views right,
        // -1 moves them left.
        this.direction = isRtl(firstView.getContext()) ? -1 : 1;
    }

    protected AnimatorSet createAnimatorSet(final View firstView, final View secondView, boolean show) {
        // Given one value, ObjectAnimator starts from the current translationX; hiding a 48 px
        // wide view in a left-to-right layout moves it to 48, and showing moves it back to 0.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(firstView, "translationX",
                show ? 0 : direction * firstView.getWidth());
        AnimatorSet set = new AnimatorSet();
        // In single-view mode secondView is not animated at all.
        if (singleView) {
            set.play(firstAnimator);
        } else {
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(secondView, "translationX",
                    show ? 0 : direction * secondView.getWidth());

            set.playTogether(
                    firstAnimator,
                    secondAnimator);
        }
        set.setDuration(duration);
        // Only hiding waits for the delay; a show always starts at once.
        if (!show) {
            set.setStartDelay(hideDelay);
        }
        return set;
    }

    /**
     * Hides the view with slide out animation
     */
    public void hide() {
        // Both views must be present, even in single-view mode.
        if (firstView == null || secondView == null) {
            return;
        }
        if (running) {
            animatorSet.cancel();
        }
        animatorSet = createAnimatorSet(firstView, secondView, false);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                onHideEnd(firstView, secondView);
                running = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onHideEnd(firstView, secondView);
                running = false;
            }
        });
        animatorSet.start();
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Called when hide animation is ended
     */
    protected void onHideEnd(final View firstView, final View secondView) {
        firstView.setVisibility(View.INVISIBLE);
        if (!singleView) {
            secondView.setVisibility(View.INVISIBLE);
        }
        // After hiding, a sliding view rests at its hidden offset, so the next show slides it in.
        firstView.setTranslationX(direction * firstView.getWidth());
        secondView.setTranslationX(singleView ? 0f : direction * secondView.getWidth());
    }

    /**
     * Called when show animation is ended
     */
    protected void onShowEnd(final View firstView, final View secondView) {

    }

    public void setHideDelay(long hideDelay) {
        this.hideDelay = hideDelay;
    }

    /**
     * Shows view by slide in animation
     */
    public void show() {
        if (firstView == null || secondView == null) {
            return;
        }

        if (running) {
            animatorSet.cancel();
        }

        // A hide cancelled above has already run onHideEnd, so the views are INVISIBLE and parked
        // at their hidden offset, and the slide-in starts from there. Views that are GONE rather
        // than INVISIBLE do not trigger a show.
        if (firstView.getVisibility() == View.INVISIBLE || secondView.getVisibility() == View.INVISIBLE) {
            firstView.setVisibility(View.VISIBLE);
            // secondView is made visible even in single-view mode, where it does not move.
            secondView.setVisibility(View.VISIBLE);
            animatorSet = createAnimatorSet(firstView, secondView, true);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    onShowEnd(firstView, secondView);
                    running = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onShowEnd(firstView, secondView);
                    running = false;
                }
            });
            animatorSet.start();
            running = true;
        }
    }

    private static boolean isRtl(Context context) {
        Resources resources = context.getResources();
        // Missing resources are treated as a left-to-right layout.
        if (resources == null) return false;

        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
