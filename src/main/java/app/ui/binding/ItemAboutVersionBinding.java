/*
 * Binds a layout whose root is itself the TextView, so bind needs no child lookup and the root and
 * text fields refer to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAboutVersionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView text;

    private ItemAboutVersionBinding(@NonNull TextView root, @NonNull TextView text) {
        this.rootView = root;
        this.text = text;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemAboutVersionBinding bind(@NonNull View rootView) {
        // The explicit null check throws NullPointerException with the message rootView; a root
        // that is not a TextView fails the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            TextView text = (TextView)rootView;
            return new ItemAboutVersionBinding(text, text);
        }
    }
}
