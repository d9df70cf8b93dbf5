/*
 * Keeps typed references to the views of a contact-list screen: a floating action button, an
 * empty-state text, a RecyclerView and a Toolbar. The static bind method finds each of them under
 * a given root by resource id, in a fixed order. The first absent id stops the search and is
 * reported by name in a NullPointerException. Otherwise the found views and the root, cast to
 * LinearLayout, are handed to the private constructor.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ContactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton addDisableContactBtn;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ContactListBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton addDisableContactBtn, @NonNull TextView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addDisableContactBtn = addDisableContactBtn;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.add_disable_contact_btn;
      FloatingActionButton addDisableContactBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDisableContactBtn == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The local type is androidx.appcompat Toolbar, so a view of another Toolbar class under
      // this id fails the cast at this assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; the cast throws ClassCastException otherwise,
      // after all the child lookups have passed.
      return new ContactListBinding((LinearLayout) rootView, addDisableContactBtn, emptyView,
          recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
