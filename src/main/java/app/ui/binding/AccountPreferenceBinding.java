/*
 * Wraps an already inflated account preferences screen so callers get typed, non-null references
 * to its toolbar, the language, consent and account preference rows, and their icons and titles.
 * The static bind method is the only way to build an instance. It looks up twelve child views by
 * resource id in a fixed order and passes them to the private constructor. If any lookup fails, no
 * binding is created and bind throws naming that id. getRoot then hands back the same root view
 * that was passed in.
 */
package app.ui.binding;

import ai.sync.call.R;


import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountPreferenceBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class, which lets getRoot return the
   * narrower type without callers casting again.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout accountPreferenceContainer;

  @NonNull
  public final ConstraintLayout consentContainer;

  @NonNull
  public final ImageView ivAccountPreference;

  @NonNull
  public final ImageView ivAccountPreferenceArrow;

  @NonNull
  public final ImageView ivIconConsent;

  @NonNull
  public final ImageView ivIconLanguage;

  @NonNull
  public final ConstraintLayout languageContainer;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvSubTitleLanguage;

  @NonNull
  public final TextView tvTitleAccountPreference;

  @NonNull
  public final TextView tvTitleConsent;

  @NonNull
  public final TextView tvTitleLanguage;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null; each field is final and assigned once here.
   */
  private AccountPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout accountPreferenceContainer,
      @NonNull ConstraintLayout consentContainer, @NonNull ImageView ivAccountPreference,
      @NonNull ImageView ivAccountPreferenceArrow, @NonNull ImageView ivIconConsent,
      @NonNull ImageView ivIconLanguage, @NonNull ConstraintLayout languageContainer,
      @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull TextView tvSubTitleLanguage,
      @NonNull TextView tvTitleAccountPreference, @NonNull TextView tvTitleConsent,
      @NonNull TextView tvTitleLanguage) {
    this.rootView = rootView;
    this.accountPreferenceContainer = accountPreferenceContainer;
    this.consentContainer = consentContainer;
    this.ivAccountPreference = ivAccountPreference;
    this.ivAccountPreferenceArrow = ivAccountPreferenceArrow;
    this.ivIconConsent = ivIconConsent;
    this.ivIconLanguage = ivIconLanguage;
    this.languageContainer = languageContainer;
    this.toolbar = toolbar;
    this.tvSubTitleLanguage = tvSubTitleLanguage;
    this.tvTitleAccountPreference = tvTitleAccountPreference;
    this.tvTitleConsent = tvTitleConsent;
    this.tvTitleLanguage = tvTitleLanguage;
  }

  /**
   * Returns the exact root object given to bind, so changes made through it affect the live view
   * tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the binding from a root whose layout must contain every id below; it either returns a
   * complete binding or throws, never a partly filled one.
   */
  @NonNull
  public static AccountPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that failed, which
    // skips the return, so the code after the block runs only on failure.
    missingId: {
      id = R.id.account_preference_container;
      // findChildViewById searches beneath rootView. The result type is inferred from the
      // assignment, so a view of another class under this id throws ClassCastException here
      // instead of yielding null.
      ConstraintLayout accountPreferenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountPreferenceContainer == null) {
        break missingId;
      }

      id = R.id.consent_container;
      ConstraintLayout consentContainer = ViewBindings.findChildViewById(rootView, id);
      if (consentContainer == null) {
        break missingId;
      }

      id = R.id.ivAccountPreference;
      ImageView ivAccountPreference = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountPreference == null) {
        break missingId;
      }

      id = R.id.ivAccountPreferenceArrow;
      ImageView ivAccountPreferenceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountPreferenceArrow == null) {
        break missingId;
      }

      id = R.id.ivIconConsent;
      ImageView ivIconConsent = ViewBindings.findChildViewById(rootView, id);
      if (ivIconConsent == null) {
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
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubTitleLanguage;
      TextView tvSubTitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleLanguage == null) {
        break missingId;
      }

      id = R.id.tvTitleAccountPreference;
      TextView tvTitleAccountPreference = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAccountPreference == null) {
        break missingId;
      }

      id = R.id.tvTitleConsent;
      TextView tvTitleConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleConsent == null) {
        break missingId;
      }

      id = R.id.tvTitleLanguage;
      TextView tvTitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLanguage == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root throws
      // ClassCastException even when all twelve children were found.
      return new AccountPreferenceBinding((LinearLayout) rootView, accountPreferenceContainer,
          consentContainer, ivAccountPreference, ivAccountPreferenceArrow, ivIconConsent,
          ivIconLanguage, languageContainer, toolbar, tvSubTitleLanguage, tvTitleAccountPreference,
          tvTitleConsent, tvTitleLanguage);
    }
    // Reached only after a break. getResourceName turns the int id into its package:id/name form.
    // For example, if consent_container is absent the message ends in id/consent_container. The
    // ten lookups after it are never tried, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
