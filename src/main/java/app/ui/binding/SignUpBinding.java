/*
 * Binds the sign-up screen: a help text, two CircularProgressButton sign-up buttons, a logo image,
 * an info text and textView5, under a LinearLayout root. bind looks up six ids in order and passes
 * the results to the private constructor, which stores them in final public fields. Several fields
 * are named differently from their ids, so the layout's ids, not the field names, decide what is
 * found. The first missing id is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

public final class SignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btHelp;

  @NonNull
  public final CircularProgressButton googleSignUpButton;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final CircularProgressButton microsoftSignUpButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView textView5;

  /**
   * The constructor parameters googleSignUp, microsoftSignUp and textInfo are stored as
   * googleSignUpButton, microsoftSignUpButton and infoText. Callers see only the field names.
   */
  private SignUpBinding(@NonNull LinearLayout rootView, @NonNull TextView btHelp,
      @NonNull CircularProgressButton googleSignUp, @NonNull ImageView logoImg,
      @NonNull CircularProgressButton microsoftSignUp, @NonNull TextView textInfo,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btHelp = btHelp;
    this.googleSignUpButton = googleSignUp;
    this.logoImg = logoImg;
    this.microsoftSignUpButton = microsoftSignUp;
    this.infoText = textInfo;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btHelp;
      TextView btHelp = ViewBindings.findChildViewById(rootView, id);
      if (btHelp == null) {
        break missingId;
      }

      // The id google_sign_up feeds the field googleSignUpButton. Renaming either side alone does
      // not keep the two in step.
      id = R.id.google_sign_up;
      CircularProgressButton googleSignUp = ViewBindings.findChildViewById(rootView, id);
      if (googleSignUp == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.microsoft_sign_up;
      CircularProgressButton microsoftSignUp = ViewBindings.findChildViewById(rootView, id);
      if (microsoftSignUp == null) {
        break missingId;
      }

      // The id text_info feeds the field infoText. The words are swapped between the id and the
      // field.
      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A wrong root type with all views
      // present therefore throws ClassCastException rather than the missing-id error.
      return new SignUpBinding((LinearLayout) rootView, btHelp, googleSignUp, logoImg,
          microsoftSignUp, textInfo, textView5);
    }
    // id names the first view not found in the order btHelp, google_sign_up, logo_img,
    // microsoft_sign_up, text_info, textView5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
