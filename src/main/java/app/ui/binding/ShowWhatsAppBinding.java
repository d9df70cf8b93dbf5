/*
 * Binds a ConstraintLayout holding a SwitchMaterial and a TextView. bind finds the switch first
 * and then the text, by resource id, and builds the binding through the private constructor;
 * getRoot returns the root it was given.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ShowWhatsAppBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names differ from the ids: this one is filled from swShowWhatsApp, and
     * showWhatsAppText from tvShowWhatsApp, so error messages show the id names, not the field
     * names.
     */
    @NonNull
    public final SwitchMaterial showWhatsAppSwitch;

    @NonNull
    public final TextView showWhatsAppText;

    private ShowWhatsAppBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwitchMaterial showWhatsAppSwitch, @NonNull TextView showWhatsAppText) {
        this.rootView = rootView;
        this.showWhatsAppSwitch = showWhatsAppSwitch;
        this.showWhatsAppText = showWhatsAppText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShowWhatsAppBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        missingId: {
            id = R.id.swShowWhatsApp;
            SwitchMaterial showWhatsAppSwitch = ViewBindings.findChildViewById(rootView, id);
            if (showWhatsAppSwitch == null) {
                break missingId;
            }

            id = R.id.tvShowWhatsApp;
            TextView showWhatsAppText = ViewBindings.findChildViewById(rootView, id);
            if (showWhatsAppText == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after both children are found.
            return new ShowWhatsAppBinding((ConstraintLayout) rootView, showWhatsAppSwitch,
                    showWhatsAppText);
        }
        // id still holds the id of the failed lookup, so a layout missing both views reports
        // swShowWhatsApp.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
