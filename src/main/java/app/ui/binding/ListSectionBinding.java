/*
 * Binds a list section inside a LinearLayout root: a heading, a counter, an AdapterLinearLayout
 * list, more and see-all buttons, and top and bottom divider views. bind resolves the children in
 * a fixed order and builds the instance only when all of them are found. Otherwise it throws an
 * exception naming the first id that was missing.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.AdapterLinearLayout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ListSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View bottomDivider;

    /**
     * Refers to the same view as the root, and no id lookup backs it, so container and getRoot()
     * return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView counter;

    @NonNull
    public final TextView head;

    @NonNull
    public final AdapterLinearLayout list;

    @NonNull
    public final MaterialButton more;

    @NonNull
    public final MaterialButton seeAll;

    @NonNull
    public final View topDivider;

    private ListSectionBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
            @NonNull LinearLayout container, @NonNull TextView counter, @NonNull TextView head,
            @NonNull AdapterLinearLayout list, @NonNull MaterialButton more,
            @NonNull MaterialButton seeAll, @NonNull View topDivider) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.container = container;
        this.counter = counter;
        this.head = head;
        this.list = list;
        this.more = more;
        this.seeAll = seeAll;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListSectionBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id holding the id that failed. If counter is missing, id
        // is still R.id.counter when the break runs, so the message names counter even though
        // bottom_divider was found first.
        missingId: {
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // The cast happens between lookups, so a root that is not a LinearLayout throws
            // ClassCastException before counter or any later view is checked.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.head;
            TextView head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }

            id = R.id.list;
            AdapterLinearLayout list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.more;
            MaterialButton more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.see_all;
            MaterialButton seeAll = ViewBindings.findChildViewById(rootView, id);
            if (seeAll == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            return new ListSectionBinding((LinearLayout) rootView, bottomDivider, container,
                    counter, head, list, more, seeAll, topDivider);
        }
        // Converts the failed id into its package:type/entry name, which then becomes the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
