/*
 * Binds a FrameLayout whose children are an inner container, an error text and three
 * MaterialButtons for deleting calls, deleting contacts and resetting a tag flag. bind looks up
 * all five by id in order. It returns a binding holding them with the root, or throws
 * NullPointerException carrying the resource name of the first id not found.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class DeleteContactsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Distinct from rootView: it is looked up by R.id.container among the root's descendants, not
     * taken from the root itself.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final MaterialButton deleteCalls;
    @NonNull
    public final MaterialButton deleteContacts;
    @NonNull
    public final TextView error;
    @NonNull
    public final MaterialButton resetTagFlag;

    private DeleteContactsBinding(@NonNull FrameLayout root, @NonNull FrameLayout container, @NonNull MaterialButton deleteCalls, @NonNull MaterialButton deleteContacts, @NonNull TextView error, @NonNull MaterialButton resetTagFlag) {
        this.rootView = root;
        this.container = container;
        this.deleteCalls = deleteCalls;
        this.deleteContacts = deleteContacts;
        this.error = error;
        this.resetTagFlag = resetTagFlag;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DeleteContactsBinding bind(@NonNull View rootView) {
        // Lookups run container, delete_calls, delete_contacts, error, reset_tag_flag; id is
        // reassigned before each, so e.g. a layout missing both error and reset_tag_flag reports
        // error.
        int id = R.id.container;
        FrameLayout container = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.container);
        if (container != null) {
            id = R.id.delete_calls;
            MaterialButton deleteCalls = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.delete_calls);
            if (deleteCalls != null) {
                id = R.id.delete_contacts;
                MaterialButton deleteContacts = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.delete_contacts);
                if (deleteContacts != null) {
                    id = R.id.error;
                    TextView error = (TextView)ViewBindings.findChildViewById(rootView, R.id.error);
                    if (error != null) {
                        id = R.id.reset_tag_flag;
                        MaterialButton resetTagFlag = (MaterialButton)ViewBindings.findChildViewById(rootView, R.id.reset_tag_flag);
                        if (resetTagFlag != null) {
                            // The root is cast to FrameLayout only here, after all five lookups
                            // succeed, so a root of another type passes the lookups and then fails
                            // with ClassCastException.
                            return new DeleteContactsBinding((FrameLayout)rootView, container, deleteCalls, deleteContacts, error, resetTagFlag);
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
