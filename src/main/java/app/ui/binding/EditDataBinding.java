/*
 * bind takes an inflated LinearLayout root and finds a clear button, an edit field of the custom
 * listener-extended type and a spinner, throwing if any of them is absent.
 */
package app.ui.binding;

import ai.sync.base.utils.ui.TextInputEditTextListenersExtended;
import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for a view with a LinearLayout as top-level instance, a clear button, a data
 * input field and a type spinner.
 * */
public final class EditDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView clearButton;

    /**
     * The layout child with id edit_data must be a TextInputEditTextListenersExtended or a
     * subclass. Otherwise the assignment from the generic lookup fails with ClassCastException.
     */
    @NonNull
    public final TextInputEditTextListenersExtended dataEdit;

    @NonNull
    public final Spinner typeSpinner;

    private EditDataBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView clearButton,
            @NonNull TextInputEditTextListenersExtended dataEdit,
            @NonNull Spinner typeSpinner
    ) {
        this.root = root;
        this.clearButton = clearButton;
        this.dataEdit = dataEdit;
        this.typeSpinner = typeSpinner;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EditDataBinding bind(@NonNull View view) {
        // Lookups run in the order clear_data, edit_data, view_type. The first null stops the
        // chain, and id keeps that value for the error message.
        int id;
        id = R.id.clear_data;
        ImageView clearButton = ViewBindings.findChildViewById(view, id);
        if (clearButton != null) {
            id = R.id.edit_data;
            TextInputEditTextListenersExtended dataEdit = ViewBindings.findChildViewById(view, id);
            if (dataEdit != null) {
                id = R.id.view_type;
                Spinner typeSpinner = ViewBindings.findChildViewById(view, id);
                if (typeSpinner != null) {
                    // The root must be a LinearLayout, or the cast throws ClassCastException.
                    return new EditDataBinding((LinearLayout) view, clearButton, dataEdit, typeSpinner);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
