/*
 * Binds an onboarding screen: a LinearLayout root holding six TextViews for a title, a
 * description, two messages, and skip and turn-on actions. bind resolves the six ids beneath the
 * root in a fixed order, each nested inside the previous success. It builds the binding only when
 * every one is found, and otherwise throws NullPointerException naming the first missing resource.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnboardingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView onboardingDescription;
    @NonNull
    public final TextView onboardingTitle;
    @NonNull
    public final TextView tvMessage1;
    @NonNull
    public final TextView tvMessage2;
    @NonNull
    public final TextView tvSkip;
    @NonNull
    public final TextView tvTurnOn;

    private OnboardingBinding(@NonNull LinearLayout root, @NonNull TextView onboardingDescription, @NonNull TextView onboardingTitle, @NonNull TextView tvMessage1, @NonNull TextView tvMessage2, @NonNull TextView tvSkip, @NonNull TextView tvTurnOn) {
        this.rootView = root;
        this.onboardingDescription = onboardingDescription;
        this.onboardingTitle = onboardingTitle;
        this.tvMessage1 = tvMessage1;
        this.tvMessage2 = tvMessage2;
        this.tvSkip = tvSkip;
        this.tvTurnOn = tvTurnOn;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OnboardingBinding bind(@NonNull View rootView) {
        // Lookup order is onboarding_description, onboarding_title, tvMessage1, tvMessage2,
        // tvSkip, tvTurnOn; id follows the current step, so a layout lacking both tvSkip and
        // tvTurnOn reports tvSkip.
        int id = R.id.onboarding_description;
        TextView onboardingDescription = (TextView)ViewBindings.findChildViewById(rootView, R.id.onboarding_description);
        if (onboardingDescription != null) {
            id = R.id.onboarding_title;
            TextView onboardingTitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.onboarding_title);
            if (onboardingTitle != null) {
                id = R.id.tvMessage1;
                TextView tvMessage1 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvMessage1);
                if (tvMessage1 != null) {
                    id = R.id.tvMessage2;
                    TextView tvMessage2 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvMessage2);
                    if (tvMessage2 != null) {
                        id = R.id.tvSkip;
                        TextView tvSkip = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvSkip);
                        if (tvSkip != null) {
                            id = R.id.tvTurnOn;
                            TextView tvTurnOn = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvTurnOn);
                            if (tvTurnOn != null) {
                                // All six children are cast to TextView, so a child of another
                                // class under one of these ids throws ClassCastException at its
                                // lookup instead of the missing-view error.
                                return new OnboardingBinding((LinearLayout)rootView, onboardingDescription, onboardingTitle, tvMessage1, tvMessage2, tvSkip, tvTurnOn);
                            }
                        }
                    }
                }
            }
        }

        // getResourceName maps id back to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
