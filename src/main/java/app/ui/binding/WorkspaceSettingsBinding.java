/*
 * Binds a workspace settings screen under a ConstraintLayout root: an app bar, a toolbar, a text
 * input layout with an edit text, and a LinearLayout held as exportButton. bind looks these up in
 * order and constructs the binding only once all five are found. A miss throws an exception
 * carrying the resource name of that id.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class WorkspaceSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final LinearLayout exportButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputEditText workspaceEditText;

    @NonNull
    public final TextInputLayout workspaceInputLayout;

    private WorkspaceSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar, @NonNull LinearLayout exportButton,
            @NonNull Toolbar toolbar, @NonNull TextInputEditText workspaceEditText,
            @NonNull TextInputLayout workspaceInputLayout) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.exportButton = exportButton;
        this.toolbar = toolbar;
        this.workspaceEditText = workspaceEditText;
        this.workspaceInputLayout = workspaceInputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkspaceSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The lookups stop at the first miss. If workspaceEditText is absent, the break leaves id
        // at R.id.workspaceEditText and workspaceInputLayout is never searched. Only one missing
        // view is reported even when several are absent.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.exportButton;
            LinearLayout exportButton = ViewBindings.findChildViewById(rootView, id);
            if (exportButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.workspaceEditText;
            TextInputEditText workspaceEditText = ViewBindings.findChildViewById(rootView, id);
            if (workspaceEditText == null) {
                break missingId;
            }

            id = R.id.workspaceInputLayout;
            TextInputLayout workspaceInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (workspaceInputLayout == null) {
                break missingId;
            }

            // The cast comes last, so a root of the wrong type is detected only after all five
            // children were found. It surfaces as a ClassCastException rather than the
            // missing-view exception.
            return new WorkspaceSettingsBinding((ConstraintLayout) rootView, appbar, exportButton,
                    toolbar, workspaceEditText, workspaceInputLayout);
        }
        // getResourceName returns the full package:type/entry name of the failed id, which becomes
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
