/*
 * Binds an indicator view made of an image and an AppCompatTextView. Unlike most roots here, the
 * root is kept as a plain View with no cast, so any root holding both ids is accepted. bind looks
 * for image_view, then indicator, and throws naming whichever is absent first.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IndicatorBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AppCompatTextView indicator;

    private IndicatorBinding(@NonNull View root, @NonNull ImageView imageView, @NonNull AppCompatTextView indicator) {
        this.rootView = root;
        this.imageView = imageView;
        this.indicator = indicator;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IndicatorBinding bind(@NonNull View rootView) {
        // If image_view is missing the indicator lookup never runs, so the message names
        // image_view even when both are absent.
        int id = R.id.image_view;
        ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.image_view);
        if (imageView != null) {
            id = R.id.indicator;
            AppCompatTextView indicator = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.indicator);
            if (indicator != null) {
                return new IndicatorBinding(rootView, imageView, indicator);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
