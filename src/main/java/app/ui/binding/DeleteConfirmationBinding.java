/*
 * Binds the views of a delete-confirmation screen: app bar and toolbar, three text views, a
 * confirmation text field with its input layout, and cancel and delete buttons. There is no
 * inflate method, so the caller inflates the layout itself and passes the resulting root to bind.
 * bind resolves the nine children one at a time in a fixed order. It either returns an instance
 * with every field set or throws, naming the first view it could not find.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DeleteConfirmationBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Both the edit text and its TextInputLayout are bound, so callers can reach the field's text
   * and the layout around it separately.
   */
  @NonNull
  public final TextInputEditText confirmationEditText;

  @NonNull
  public final TextInputLayout confirmationInputLayout;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView deleteMessageType;

  @NonNull
  public final TextView deleteTitle;

  @NonNull
  public final TextView deleteWarning;

  @NonNull
  public final Toolbar toolbar;

  private DeleteConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton cancelButton,
      @NonNull TextInputEditText confirmationEditText,
      @NonNull TextInputLayout confirmationInputLayout, @NonNull MaterialButton deleteButton,
      @NonNull TextView deleteMessageType, @NonNull TextView deleteTitle,
      @NonNull TextView deleteWarning, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cancelButton = cancelButton;
    this.confirmationEditText = confirmationEditText;
    this.confirmationInputLayout = confirmationInputLayout;
    this.deleteButton = deleteButton;
    this.deleteMessageType = deleteMessageType;
    this.deleteTitle = deleteTitle;
    this.deleteWarning = deleteWarning;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteConfirmationBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. If appbar and cancelButton are found but
    // confirmationEditText is not, id equals R.id.confirmationEditText at the break, and the
    // message carries that resource name.
    int id;
    missingId: {
      // Lookups run in this order. Reordering them changes only which ID is reported when several
      // views are absent, not whether bind succeeds.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmationEditText;
      TextInputEditText confirmationEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEditText == null) {
        break missingId;
      }

      id = R.id.confirmationInputLayout;
      TextInputLayout confirmationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationInputLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteMessageType;
      TextView deleteMessageType = ViewBindings.findChildViewById(rootView, id);
      if (deleteMessageType == null) {
        break missingId;
      }

      id = R.id.deleteTitle;
      TextView deleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteTitle == null) {
        break missingId;
      }

      id = R.id.deleteWarning;
      TextView deleteWarning = ViewBindings.findChildViewById(rootView, id);
      if (deleteWarning == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // all nine lookups have succeeded.
      return new DeleteConfirmationBinding((ConstraintLayout) rootView, appbar, cancelButton,
          confirmationEditText, confirmationInputLayout, deleteButton, deleteMessageType,
          deleteTitle, deleteWarning, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
