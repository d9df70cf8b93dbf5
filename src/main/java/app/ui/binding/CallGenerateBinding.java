/*
 * Holds typed references to the views of a LinearLayout-rooted layout: two MaterialButtons, a
 * TextInputEditText and a nested LinearLayout. The static bind method searches a given root for
 * each view by resource id and hands what it found to the private constructor, which only stores
 * it, so instances come from bind alone. The first view that cannot be found stops the process
 * with a NullPointerException naming its id.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class CallGenerateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton callGenerateButton;

    @NonNull
    public final MaterialButton callGenerateAggregationButton;

    @NonNull
    public final TextInputEditText callsCountInput;

    @NonNull
    public final LinearLayout callsList;

    private CallGenerateBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton callGenerateButton,
            @NonNull MaterialButton callGenerateAggregationButton,
            @NonNull TextInputEditText callsCountInput, @NonNull LinearLayout callsList) {
        this.rootView = rootView;
        this.callGenerateButton = callGenerateButton;
        this.callGenerateAggregationButton = callGenerateAggregationButton;
        this.callsCountInput = callsCountInput;
        this.callsList = callsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallGenerateBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id before searching, so a break out of this labeled block leaves id
        // holding the first missing view's id, and the later lookups never run.
        missingId: {
            id = R.id.call_generate;
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself, and returns null when no match exists.
            MaterialButton callGenerateButton = ViewBindings.findChildViewById(rootView, id);
            if (callGenerateButton == null) {
                break missingId;
            }

            id = R.id.call_generate_aggregation;
            MaterialButton callGenerateAggregationButton = ViewBindings.findChildViewById(rootView, id);
            if (callGenerateAggregationButton == null) {
                break missingId;
            }

            id = R.id.calls_count;
            TextInputEditText callsCountInput = ViewBindings.findChildViewById(rootView, id);
            if (callsCountInput == null) {
                break missingId;
            }

            id = R.id.calls_list;
            LinearLayout callsList = ViewBindings.findChildViewById(rootView, id);
            if (callsList == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new CallGenerateBinding((LinearLayout) rootView, callGenerateButton,
                    callGenerateAggregationButton, callsCountInput, callsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
