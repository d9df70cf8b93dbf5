/*
 * Binds a dialpad screen layout with a ConstraintLayout root by looking up its four required
 * children by id and keeping them as typed fields. Callers pass an already inflated root to bind.
 * bind either returns a binding with every field set or throws naming the first child it could not
 * find, so no field is ever null.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.dialer.feature.view.DialpadView;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class DialpadScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Holds the same ConstraintLayout instance as root, because bind passes the root view for both
     * arguments.
     */
    @NonNull
    public final ConstraintLayout content;
    
    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final DialpadView dialpad;

    @NonNull
    public final MaterialCardView dialpadContainer;

    @NonNull
    public final RecyclerView list;

    /**
     * Only bind calls this constructor; the parameter close is stored as closeImage.
     */
    private DialpadScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView close,
            @NonNull DialpadView dialpad,
            @NonNull MaterialCardView dialpadContainer,
            @NonNull RecyclerView list,
            @NonNull ConstraintLayout content
    ) {
        this.root = root;
        this.closeImage = close;
        this.dialpad = dialpad;
        this.dialpadContainer = dialpadContainer;
        this.list = list;
        this.content = content;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialpadScreenBinding bind(@NonNull View view) {
        // id always holds the id most recently tried, so when a lookup returns null the code after
        // the nesting reports exactly that child. For example, with close present but dialpad
        // absent, the message ends with a name of the form package:id/dialpad.
        int id;
        id = R.id.close;
        ImageView close = ViewBindings.findChildViewById(view, id);
        if (close != null) {
            id = R.id.dialpad;
            DialpadView dialpad = ViewBindings.findChildViewById(view, id);
            if (dialpad != null) {
                id = R.id.dialpad_container;
                MaterialCardView dialpadContainer = ViewBindings.findChildViewById(view, id);
                if (dialpadContainer != null) {
                    id = R.id.list;
                    RecyclerView list = ViewBindings.findChildViewById(view, id);
                    if (list != null) {
                        // The cast throws ClassCastException if the bound root is not a
                        // ConstraintLayout.
                        return new DialpadScreenBinding((ConstraintLayout) view, close, dialpad,
                                dialpadContainer, list, (ConstraintLayout) view);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
