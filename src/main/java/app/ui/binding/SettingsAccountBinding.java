/*
 * Binds a settings screen on a LinearLayout root, made up of a toolbar, three ConstraintLayout
 * containers, and the image and text views used for the account, auto-save account and language
 * entries. bind walks thirteen child IDs in a fixed order and constructs the instance only when
 * every one resolves, so all public fields are non-null. The first ID that fails ends the walk and
 * is reported in a NullPointerException.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout accountContainer;

  /**
   * The field name differs from its layout ID: it is looked up under R.id.autoSaveAcc, so renaming
   * that ID in the layout breaks bind, not this field.
   */
  @NonNull
  public final ConstraintLayout autoSaveAccount;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivAccountArrow;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Also named differently from its ID, which is R.id.ivAutoSaveAcc.
   */
  @NonNull
  public final ImageView ivAutoSaveAccount;

  @NonNull
  public final ImageView ivIconLanguage;

  @NonNull
  public final ConstraintLayout languageContainer;

  /**
   * Found by searching below the LinearLayout root, not by being the root itself.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSubTitleLanguage;

  @NonNull
  public final TextView tvTitleAccount;

  @NonNull
  public final TextView tvTitleAutoSaveAcc;

  @NonNull
  public final TextView tvTitleLanguage;

  private SettingsAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout accountContainer, @NonNull ConstraintLayout autoSaveAccount,
      @NonNull ImageView ivAccount, @NonNull ImageView ivAccountArrow, @NonNull ImageView ivArrow,
      @NonNull ImageView ivAutoSaveAccount, @NonNull ImageView ivIconLanguage,
      @NonNull ConstraintLayout languageContainer, @NonNull Toolbar toolbar,
      @NonNull TextView tvSubTitleLanguage, @NonNull TextView tvTitleAccount,
      @NonNull TextView tvTitleAutoSaveAcc, @NonNull TextView tvTitleLanguage) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.autoSaveAccount = autoSaveAccount;
    this.ivAccount = ivAccount;
    this.ivAccountArrow = ivAccountArrow;
    this.ivArrow = ivArrow;
    this.ivAutoSaveAccount = ivAutoSaveAccount;
    this.ivIconLanguage = ivIconLanguage;
    this.languageContainer = languageContainer;
    this.toolbar = toolbar;
    this.tvSubTitleLanguage = tvSubTitleLanguage;
    this.tvTitleAccount = tvTitleAccount;
    this.tvTitleAutoSaveAcc = tvTitleAutoSaveAcc;
    this.tvTitleLanguage = tvTitleLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAccountBinding bind(@NonNull View rootView) {
    // Carries the ID of the lookup under way. If everything up to the toolbar is found but
    // tvSubTitleLanguage is missing, id equals R.id.tvSubTitleLanguage at the break, and the later
    // views are never looked up.
    int id;
    missingId: {
      id = R.id.account_container;
      ConstraintLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      // The autoSaveAccount field is bound from this shorter ID; the field and the ID do not share
      // a name.
      id = R.id.autoSaveAcc;
      ConstraintLayout autoSaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveAccount == null) {
        break missingId;
      }

      id = R.id.ivAccount;
      ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.ivAccountArrow;
      ImageView ivAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountArrow == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Binds ivAutoSaveAccount from R.id.ivAutoSaveAcc, following the same shortened naming as
      // the container above.
      id = R.id.ivAutoSaveAcc;
      ImageView ivAutoSaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoSaveAccount == null) {
        break missingId;
      }

      id = R.id.ivIconLanguage;
      ImageView ivIconLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLanguage == null) {
        break missingId;
      }

      id = R.id.language_container;
      ConstraintLayout languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubTitleLanguage;
      TextView tvSubTitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleLanguage == null) {
        break missingId;
      }

      id = R.id.tvTitleAccount;
      TextView tvTitleAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAccount == null) {
        break missingId;
      }

      id = R.id.tvTitleAutoSaveAcc;
      TextView tvTitleAutoSaveAcc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAutoSaveAcc == null) {
        break missingId;
      }

      id = R.id.tvTitleLanguage;
      TextView tvTitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLanguage == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // thirteen lookups have passed.
      return new SettingsAccountBinding((LinearLayout) rootView, accountContainer,
          autoSaveAccount, ivAccount, ivAccountArrow, ivArrow, ivAutoSaveAccount, ivIconLanguage,
          languageContainer, toolbar, tvSubTitleLanguage, tvTitleAccount, tvTitleAutoSaveAcc,
          tvTitleLanguage);
    }
    // getResourceName turns the stored ID into its name for the message. If the ID were not a
    // known resource it would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
