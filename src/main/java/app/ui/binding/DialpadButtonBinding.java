/*
 * Exposes the single TextView of the dialpad button layout. inflate adds the layout's views to a
 * parent and then binds that parent, so after inflate the stored root is the parent itself rather
 * than a newly created view.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialpadButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView dialpadNumber;

    private DialpadButtonBinding(@NonNull View rootView, @NonNull TextView dialpadNumber) {
        this.rootView = rootView;
        this.dialpadNumber = dialpadNumber;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialpadButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so this check turns a null parent into an
        // immediate, named failure before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_dialpad_button, parent);
        return bind(parent);
    }

    @NonNull
    public static DialpadButtonBinding bind(@NonNull View rootView) {
        // With only one view there is no labeled block; a miss throws at once with the id's
        // resource name.
        int id = R.id.dialpadNumber;
        TextView dialpadNumber = ViewBindings.findChildViewById(rootView, id);
        if (dialpadNumber == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DialpadButtonBinding(rootView, dialpadNumber);
    }
}
