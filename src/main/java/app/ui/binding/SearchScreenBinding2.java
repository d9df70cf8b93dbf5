/*
 * Binds a search screen under a LinearLayout root: an edit text, an icon, a toolbar and its card
 * container, a RecyclerView, a no-result layout and two text views. bind reuses the root as
 * container and resolves eight children by id in order. It either returns a binding with every
 * field set or throws naming the first id it could not find.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class SearchScreenBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final EditText editText;

    /**
     * Bound to the view with id icon1, so the field name and the layout id differ.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ConstraintLayout noResult;

    /**
     * Bound to the view with id text3, while text4 below has the same name as its id.
     */
    @NonNull
    public final TextView text;

    @NonNull
    public final TextView text4;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final MaterialCardView toolbarContainer;

    private SearchScreenBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull EditText editText, @NonNull ImageView icon, @NonNull RecyclerView list,
            @NonNull ConstraintLayout noResult, @NonNull TextView text, @NonNull TextView text4,
            @NonNull Toolbar toolbar, @NonNull MaterialCardView toolbarContainer) {
        this.rootView = rootView;
        this.container = container;
        this.editText = editText;
        this.icon = icon;
        this.list = list;
        this.noResult = noResult;
        this.text = text;
        this.text4 = text4;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchScreenBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast is the first step and runs before id is ever assigned. That is allowed
            // because no break can happen until a lookup has set id. A root of another type throws
            // ClassCastException before any child is checked.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.icon1;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.no_result;
            ConstraintLayout noResult = ViewBindings.findChildViewById(rootView, id);
            if (noResult == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.text4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_container;
            MaterialCardView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            return new SearchScreenBinding2((LinearLayout) rootView, container, editText, icon, list,
                    noResult, text, text4, toolbar, toolbarContainer);
        }
        // id holds whichever lookup broke out. For example, if list was found but the no-result
        // layout was not, id is R.id.no_result and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
