/*
 * Wraps a layout whose root is itself a RecyclerView, so there are no child lookups. bind only
 * checks for null and casts. The inflate methods inflate view_during_call_person_details and then
 * call bind.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class PersonDetailsBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * rootView and recyclerView are set to the same object.
     */
    private PersonDetailsBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonDetailsBinding bind(@NonNull View rootView) {
        // The root view itself is the RecyclerView.
        if (rootView == null) {
          throw new NullPointerException("rootView");
        }

        // A root that is not a RecyclerView fails this cast with ClassCastException.
        return new PersonDetailsBinding((RecyclerView) rootView);
    }

    @NonNull
    public static PersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static PersonDetailsBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean shouldAttach
    ) {
        // Passing parent while attachToRoot is false lets the parent supply layout parameters, and
        // attaching is done by hand below. When shouldAttach is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.view_during_call_person_details, parent, false);
        if (shouldAttach) {
          parent.addView(root);
        }
        return bind(root);
    }

}
