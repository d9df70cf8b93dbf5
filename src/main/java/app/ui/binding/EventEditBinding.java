/*
 * Binds an editable event row whose root is a LinearLayout: a clear icon, a divider, a
 * TextInputEditText for the event value and a SameItemSelectedSpinner for its type. bind finds the
 * four views by id in that order. It returns a binding on success and otherwise throws
 * NullPointerException with the resource name of the first id it could not find.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.calls.info.contact.edit.item.SameItemSelectedSpinner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class EventEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView clearDataEvent;
    @NonNull
    public final View divider1;
    @NonNull
    public final TextInputEditText editDataEvent;
    /**
     * Typed as SameItemSelectedSpinner, so the view under view_type_event must be that class or
     * the cast in bind throws ClassCastException.
     */
    @NonNull
    public final SameItemSelectedSpinner viewTypeEvent;

    private EventEditBinding(@NonNull LinearLayout root, @NonNull ImageView clearDataEvent, @NonNull View divider1, @NonNull TextInputEditText editDataEvent, @NonNull SameItemSelectedSpinner viewTypeEvent) {
        this.rootView = root;
        this.clearDataEvent = clearDataEvent;
        this.divider1 = divider1;
        this.editDataEvent = editDataEvent;
        this.viewTypeEvent = viewTypeEvent;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EventEditBinding bind(@NonNull View rootView) {
        // id starts at clear_data_event and moves on after each hit; e.g. with clear_data_event
        // and divider1 present but edit_data_event missing, the nested checks stop there and the
        // message names edit_data_event.
        int id = R.id.clear_data_event;
        ImageView clearDataEvent = (ImageView)ViewBindings.findChildViewById(rootView, R.id.clear_data_event);
        if (clearDataEvent != null) {
            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
            if (divider1 != null) {
                id = R.id.edit_data_event;
                TextInputEditText editDataEvent = (TextInputEditText)ViewBindings.findChildViewById(rootView, R.id.edit_data_event);
                if (editDataEvent != null) {
                    id = R.id.view_type_event;
                    SameItemSelectedSpinner viewTypeEvent = (SameItemSelectedSpinner)ViewBindings.findChildViewById(rootView, R.id.view_type_event);
                    if (viewTypeEvent != null) {
                        return new EventEditBinding((LinearLayout)rootView, clearDataEvent, divider1, editDataEvent, viewTypeEvent);
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
