/*
 * Binds a ConstraintLayout row with two MaskedEditText fields for start and end times, a tvDash
 * text, a time ImageView, and okButton and cancelButton texts. bind finds the six required
 * children by resource id, checking them in alphabetical order of their ids, and passes them to
 * the private constructor. Whichever child is missing first in that order is the one named in the
 * NullPointerException, even if others are missing too.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vicmikhailau.maskededittext.MaskedEditText;

public final class ItemOpeningHoursNewTimeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelButton;

    /**
     * MaskedEditText comes from the maskededittext library; this binding only stores the reference
     * and sets no mask.
     */
    @NonNull
    public final MaskedEditText endTimeEditText;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final MaskedEditText startTimeEditText;

    @NonNull
    public final ImageView timeButton;

    @NonNull
    public final TextView tvDash;

    private ItemOpeningHoursNewTimeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
            @NonNull MaskedEditText endTimeEditText, @NonNull TextView okButton,
            @NonNull MaskedEditText startTimeEditText, @NonNull ImageView timeButton,
            @NonNull TextView tvDash) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.endTimeEditText = endTimeEditText;
        this.okButton = okButton;
        this.startTimeEditText = startTimeEditText;
        this.timeButton = timeButton;
        this.tvDash = tvDash;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOpeningHoursNewTimeBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // Each failed lookup breaks out with id holding that view's resource id. For example, a
        // row lacking both okButton and tvDash reports okButton, since it is checked first.
        missingId: {
            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.endTimeEditText;
            MaskedEditText endTimeEditText = ViewBindings.findChildViewById(rootView, id);
            if (endTimeEditText == null) {
                break missingId;
            }

            id = R.id.okButton;
            TextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.startTimeEditText;
            MaskedEditText startTimeEditText = ViewBindings.findChildViewById(rootView, id);
            if (startTimeEditText == null) {
                break missingId;
            }

            id = R.id.timeButton;
            ImageView timeButton = ViewBindings.findChildViewById(rootView, id);
            if (timeButton == null) {
                break missingId;
            }

            id = R.id.tvDash;
            TextView tvDash = ViewBindings.findChildViewById(rootView, id);
            if (tvDash == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all six lookups succeed; a root of
            // another type throws ClassCastException here.
            return new ItemOpeningHoursNewTimeBinding((ConstraintLayout) rootView, cancelButton,
                    endTimeEditText, okButton, startTimeEditText, timeButton, tvDash);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
