/*
 * Binds a ConstraintLayout screen with three ImageViews, a LottieAnimationViewEx, a
 * ShimmerFrameLayout, and title and description TextViews. bind looks up the seven required
 * children by resource id, in field order. It passes them to the private constructor with the root
 * cast to ConstraintLayout, and getRoot returns that root. The first child not found ends binding
 * with a NullPointerException naming its resource.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.LottieAnimationViewEx;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class WelcomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    /**
     * Filled from id img_history, while smartPhoneImg comes from img_smart_phone, so error
     * messages use those id names rather than the field names.
     */
    @NonNull
    public final ImageView historyImg;

    @NonNull
    public final ImageView smartPhoneImg;

    /**
     * Declared as LottieAnimationViewEx, so the view under id progress must be that class or a
     * subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LottieAnimationViewEx progress;

    /**
     * ShimmerFrameLayout is from the shimmer library; this class only keeps the reference and
     * starts or stops nothing.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;

    @NonNull
    public final TextView welcomeDescription;

    @NonNull
    public final TextView welcomeTitle;

    private WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
            @NonNull ImageView historyImg, @NonNull ImageView smartPhoneImg,
            @NonNull LottieAnimationViewEx progress,
            @NonNull ShimmerFrameLayout shimmerViewContainer,
            @NonNull TextView welcomeDescription, @NonNull TextView welcomeTitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.historyImg = historyImg;
        this.smartPhoneImg = smartPhoneImg;
        this.progress = progress;
        this.shimmerViewContainer = shimmerViewContainer;
        this.welcomeDescription = welcomeDescription;
        this.welcomeTitle = welcomeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // Each break leaves id at the lookup that failed; reaching the return means all seven
        // views were found.
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.img_history;
            ImageView historyImg = ViewBindings.findChildViewById(rootView, id);
            if (historyImg == null) {
                break missingId;
            }

            id = R.id.img_smart_phone;
            ImageView smartPhoneImg = ViewBindings.findChildViewById(rootView, id);
            if (smartPhoneImg == null) {
                break missingId;
            }

            id = R.id.progress;
            LottieAnimationViewEx progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }

            id = R.id.welcome_description;
            TextView welcomeDescription = ViewBindings.findChildViewById(rootView, id);
            if (welcomeDescription == null) {
                break missingId;
            }

            id = R.id.welcome_title;
            TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTitle == null) {
                break missingId;
            }

            // The cast happens only after every lookup succeeds, so a wrong root type throws
            // ClassCastException rather than the missing-view error.
            return new WelcomeBinding((ConstraintLayout) rootView, closeButton, historyImg,
                    smartPhoneImg, progress, shimmerViewContainer, welcomeDescription, welcomeTitle
            );
        }
        // Reached only after a break; for a layout lacking only the title, the message ends with
        // id/welcome_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
