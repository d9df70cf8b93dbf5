/*
 * Binds a dialog layout whose root is a LinearLayout to typed references for its list,
 * remember-selection checkbox, label, holder and title. The static bind method looks up each child
 * once, in a fixed order, and passes them all to the private constructor, so every instance holds
 * all five views non-null. Callers must inflate the layout first and pass its root, and the
 * instance then only hands back the views it was built with.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;

public final class DialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogRecyclerView list;

  @NonNull
  public final AppCompatCheckBox rememberCheckbox;

  @NonNull
  public final TextView rememberSelection;

  @NonNull
  public final LinearLayout rememberSelectionHolder;

  @NonNull
  public final TextView title;

  private DialogListBinding(@NonNull LinearLayout rootView, @NonNull DialogRecyclerView list,
      @NonNull AppCompatCheckBox rememberCheckbox, @NonNull TextView rememberSelection,
      @NonNull LinearLayout rememberSelectionHolder, @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.rememberCheckbox = rememberCheckbox;
    this.rememberSelection = rememberSelection;
    this.rememberSelectionHolder = rememberSelectionHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListBinding bind(@NonNull View rootView) {
    // Each lookup is checked before the next one starts, so when several views are absent only the
    // first in the order list, checkbox, label, holder, title is named in the exception.
    DialogRecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
    if (list == null) {
      // The resource name, not the raw integer id, goes into the message, so the failure shows the
      // layout's id name.
      String missingId =
          rootView.getResources().getResourceName(R.id.list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    AppCompatCheckBox rememberCheckbox = ViewBindings.findChildViewById(rootView, R.id.rememberCheckbox);
    if (rememberCheckbox == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.rememberCheckbox);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView rememberSelection = ViewBindings.findChildViewById(rootView, R.id.remember_selection);
    if (rememberSelection == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.remember_selection);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout rememberSelectionHolder = ViewBindings.findChildViewById(rootView, R.id.remember_selection_holder);
    if (rememberSelectionHolder == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.remember_selection_holder);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so a root that is not a LinearLayout throws
    // ClassCastException here, after all five children were found.
    return new DialogListBinding((LinearLayout) rootView, list, rememberCheckbox, rememberSelection,
        rememberSelectionHolder, title);
  }
}
