/*
 * Binds the contact picker screen: bind takes the already inflated root, which must be a
 * LinearLayout, and looks up twelve required descendants, among them the list, its holder, a
 * no-result panel, a progress animation, a search view and a toolbar. Each lookup stores its
 * resource id in id before searching, so when one returns null the block is left early, later
 * lookups are skipped and the exception reports exactly that view. Only when all twelve are
 * present is the binding built, and getRoot then returns the same LinearLayout.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.LottieAnimationViewEx;
import ai.sync.calls.contacts.feature.picker.ContactPickerSearchView;

import android.view.View;
import android.widget.FrameLayout;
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

/**
 * The constructor is private, so instances come only from bind, which passes only views it found;
 * every field is final and set once.
 */
public final class ContactPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout listHolder;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final ConstraintLayout noResultView;

  @NonNull
  public final LottieAnimationViewEx progressView;

  @NonNull
  public final ImageView saveChangesButton;

  @NonNull
  public final ContactPickerSearchView searchView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialCardView toolbarContainer;

  /**
   * Several parameters share a type (icon and saveChangesButton, listHolder and mainContainer,
   * firstText and secondText), so swapping two of them here or in the call from bind would still
   * compile but wire each field to the other's view.
   */
  private ContactPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RecyclerView list, @NonNull FrameLayout listHolder,
      @NonNull FrameLayout mainContainer, @NonNull ConstraintLayout noResultView,
      @NonNull LottieAnimationViewEx progressView, @NonNull ImageView saveChangesButton,
      @NonNull ContactPickerSearchView searchView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull Toolbar toolbar,
      @NonNull MaterialCardView toolbarContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.list = list;
    this.listHolder = listHolder;
    this.mainContainer = mainContainer;
    this.noResultView = noResultView;
    this.progressView = progressView;
    this.saveChangesButton = saveChangesButton;
    this.searchView = searchView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one exit path instead of repeating the
    // throw twelve times.
    missingId: {
      // Lookups run top to bottom; if several views are missing, only the first in this order is
      // reported.
      id = R.id.icon1;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // EditListBinding also looks up an id named list; each lookup is scoped to the root handed
      // to bind, so the two bindings do not see each other's views.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_holder;
      FrameLayout listHolder = ViewBindings.findChildViewById(rootView, id);
      if (listHolder == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.no_result;
      ConstraintLayout noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.progressView;
      LottieAnimationViewEx progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.save_changes_btn;
      ImageView saveChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (saveChangesButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      ContactPickerSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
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

      // The cast throws ClassCastException if bind was given a root that is not a LinearLayout,
      // even after all lookups passed.
      return new ContactPickerBinding((LinearLayout) rootView, icon, list, listHolder, mainContainer,
          noResultView, progressView, saveChangesButton, searchView, firstText, secondText, toolbar,
          toolbarContainer);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
