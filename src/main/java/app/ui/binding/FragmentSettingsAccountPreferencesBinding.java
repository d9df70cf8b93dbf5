/*
 * Gives typed access to a LinearLayout root and four required children found by id. bind looks
 * each child up in turn and either builds the binding or throws naming the first missing one. The
 * constructor is private, so bind is the only way to get an instance.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_settings_account_preferences: the account screen's toolbar, name, email and
 * delete button.
 */
public final class FragmentSettingsAccountPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountEmail;

  @NonNull
  public final EditText accountFullName;

  @NonNull
  public final Toolbar accountToolbar;

  @NonNull
  public final TextView deleteButton;

  private FragmentSettingsAccountPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountEmail, @NonNull EditText accountFullName,
      @NonNull Toolbar accountToolbar, @NonNull TextView deleteButton) {
    this.rootView = rootView;
    this.accountEmail = accountEmail;
    this.accountFullName = accountFullName;
    this.accountToolbar = accountToolbar;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAccountPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order account_email, account_full_name, account_toolbar, delete_button,
    // and that order decides which id is reported when several are absent.
    missingId: {
      id = R.id.account_email;
      TextView accountEmail = ViewBindings.findChildViewById(rootView, id);
      if (accountEmail == null) {
        break missingId;
      }

      id = R.id.account_full_name;
      // The view under account_full_name must be an EditText or subclass; another class throws
      // ClassCastException at this assignment.
      EditText accountFullName = ViewBindings.findChildViewById(rootView, id);
      if (accountFullName == null) {
        break missingId;
      }

      id = R.id.account_toolbar;
      Toolbar accountToolbar = ViewBindings.findChildViewById(rootView, id);
      if (accountToolbar == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new FragmentSettingsAccountPreferencesBinding((LinearLayout) rootView, accountEmail,
          accountFullName, accountToolbar, deleteButton);
    }
    // id still holds the failed lookup, so deleting delete_button from the layout yields a message
    // ending in id/delete_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
