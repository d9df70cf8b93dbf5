/*
 * Binds a single editable data row: a LinearLayout root with a type label, a TextInputEditText for
 * the value, a clear icon and a divider. bind searches for these four ids beneath the root and
 * stops at the first one that is absent. On success it wraps the root and the found views into one
 * binding whose fields are final.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class EditDataRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView clearData;
    /**
     * Looked up as a plain View, so any view type carrying the divider1 id is accepted without a
     * cast.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final TextInputEditText editData;
    @NonNull
    public final TextView viewType;

    private EditDataRowBinding(@NonNull LinearLayout root, @NonNull ImageView clearData, @NonNull View divider1, @NonNull TextInputEditText editData, @NonNull TextView viewType) {
        this.rootView = root;
        this.clearData = clearData;
        this.divider1 = divider1;
        this.editData = editData;
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EditDataRowBinding bind(@NonNull View rootView) {
        // Lookups run clear_data, divider1, edit_data, view_type; id follows the current step, so
        // a missing edit_data is reported even if view_type is also gone.
        int id = R.id.clear_data;
        ImageView clearData = (ImageView)ViewBindings.findChildViewById(rootView, R.id.clear_data);
        if (clearData != null) {
            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
            if (divider1 != null) {
                id = R.id.edit_data;
                TextInputEditText editData = (TextInputEditText)ViewBindings.findChildViewById(rootView, R.id.edit_data);
                if (editData != null) {
                    id = R.id.view_type;
                    TextView viewType = (TextView)ViewBindings.findChildViewById(rootView, R.id.view_type);
                    if (viewType != null) {
                        // The root is cast to LinearLayout last, once all four children are known.
                        return new EditDataRowBinding((LinearLayout)rootView, clearData, divider1, editData, viewType);
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
