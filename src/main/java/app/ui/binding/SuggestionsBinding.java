/*
 * Binds a FrameLayout screen with eleven required children: an empty-screen LinearLayout, a
 * no-result ConstraintLayout, a ScrollView, two FrameLayout containers, two ImageViews and four
 * TextViews. bind looks each one up by resource id in a fixed order, stopping at the first one not
 * found. It passes them all to the private constructor with the root cast to FrameLayout, and
 * getRoot returns that root.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuggestionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout emptyScreen;

    /**
     * fragmentContainer and suggestionsView are both FrameLayouts found under the root by separate
     * ids; neither is the root itself.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * icon and icon1, like text1 to text4, are distinct views with their own ids; their numbers
     * mean nothing to this class.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ConstraintLayout noResult;

    /**
     * The view found under id scroll must be a ScrollView or a subclass, or the assignment in bind
     * fails with ClassCastException.
     */
    @NonNull
    public final ScrollView scroll;

    @NonNull
    public final FrameLayout suggestionsView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    private SuggestionsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyScreen,
            @NonNull FrameLayout fragmentContainer, @NonNull ImageView icon,
            @NonNull ImageView icon1, @NonNull ConstraintLayout noResult,
            @NonNull ScrollView scroll, @NonNull FrameLayout suggestionsView,
            @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
            @NonNull TextView text4) {
        this.rootView = rootView;
        this.emptyScreen = emptyScreen;
        this.fragmentContainer = fragmentContainer;
        this.icon = icon;
        this.icon1 = icon1;
        this.noResult = noResult;
        this.scroll = scroll;
        this.suggestionsView = suggestionsView;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuggestionsBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // Eleven lookups run in sequence, and id is reassigned before each one, so a break at any
        // point leaves the id of the view that was missing. For example, if scroll and text4 are
        // both absent, binding stops at scroll, the sixth check, and text4 is never searched.
        missingId: {
            id = R.id.empty_screen;
            LinearLayout emptyScreen = ViewBindings.findChildViewById(rootView, id);
            if (emptyScreen == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.no_result;
            ConstraintLayout noResult = ViewBindings.findChildViewById(rootView, id);
            if (noResult == null) {
                break missingId;
            }

            id = R.id.scroll;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.suggestions_view;
            FrameLayout suggestionsView = ViewBindings.findChildViewById(rootView, id);
            if (suggestionsView == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            // The FrameLayout cast is reached only after all eleven children are found; a root of
            // another type throws ClassCastException here instead of the missing-view error.
            return new SuggestionsBinding((FrameLayout) rootView, emptyScreen, fragmentContainer,
                    icon, icon1, noResult, scroll, suggestionsView, text1, text2, text3, text4);
        }
        // getResourceName turns the failing id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
