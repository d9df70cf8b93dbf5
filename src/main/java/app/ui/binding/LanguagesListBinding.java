/*
 * Binds a language-picker layout, rooted in a LinearLayout, to typed fields: a list, a title, the
 * current-selection text, its holder and a toolbar. The inflate overloads create the layout and
 * bind the new root. bind searches that root for each child by id and throws with the first
 * missing id's name.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;

public final class LanguagesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogRecyclerView languagesList;

  @NonNull
  public final TextView titleText;

  /**
   * Stored from the constructor parameter selectedLanguageText and found under
   * R.id.selected_language.
   */
  @NonNull
  public final TextView selectedLanguage;

  @NonNull
  public final LinearLayout selectedLanguageHolder;

  @NonNull
  public final Toolbar toolbar;

  private LanguagesListBinding(@NonNull LinearLayout rootView,
      @NonNull DialogRecyclerView languagesList, @NonNull TextView titleText,
      @NonNull TextView selectedLanguageText, @NonNull LinearLayout selectedLanguageHolder,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.languagesList = languagesList;
    this.titleText = titleText;
    this.selectedLanguage = selectedLanguageText;
    this.selectedLanguageHolder = selectedLanguageHolder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Five lookups run in declaration order, and a null result breaks out of the labelled block
   * before the constructor call.
   */
  @NonNull
  public static LanguagesListBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.languages_list;
      DialogRecyclerView languagesList = ViewBindings.findChildViewById(rootView, id);
      if (languagesList == null) {
        break missingId;
      }

      id = R.id.md_text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.selected_language;
      TextView selectedLanguageText = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguageText == null) {
        break missingId;
      }

      id = R.id.selected_language_holder;
      LinearLayout selectedLanguageHolder = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguageHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new LanguagesListBinding((LinearLayout) rootView, languagesList, titleText,
          selectedLanguageText, selectedLanguageHolder, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes no parent, so the inflated root gets no parent-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static LanguagesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the parent can still supply layout params, then adds the
   * root to the parent only when asked. A non-null parent is required when attachToParent is true,
   * because addView is called on it.
   */
  @NonNull
  public static LanguagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_languages_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the freshly inflated root, not the parent. getRoot() therefore returns the layout's
    // own LinearLayout either way.
    return bind(root);
  }
}
