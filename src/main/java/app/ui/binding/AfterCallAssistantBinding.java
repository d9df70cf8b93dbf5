/*
 * Binds the views of the after-call assistant layout: bind looks up five required children of a
 * given root, and inflate adds the layout's views into a parent and then binds that parent. The
 * root is kept as a plain View, so bind accepts a root of any type without a cast. Lookups run in
 * a fixed order and stop at the first absent view, whose resource name goes into the
 * NullPointerException.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AfterCallAssistantBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView assistanceTurnOn;

  @NonNull
  public final ImageView activationExit;

  @NonNull
  public final ImageView assistantSettings;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private AfterCallAssistantBinding(@NonNull View rootView, @NonNull TextView assistanceTurnOn,
      @NonNull ImageView activationExit, @NonNull ImageView assistantSettings,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.assistanceTurnOn = assistanceTurnOn;
    this.activationExit = activationExit;
    this.assistantSettings = assistantSettings;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterCallAssistantBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was missing.
    int id;
    missingId: {
      // findChildViewById searches below rootView, not rootView itself, and yields null when
      // nothing matches.
      id = R.id.assistance_turn_on;
      TextView assistanceTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (assistanceTurnOn == null) {
        break missingId;
      }

      id = R.id.assistant_activation_exit;
      ImageView activationExit = ViewBindings.findChildViewById(rootView, id);
      if (activationExit == null) {
        break missingId;
      }

      id = R.id.assistant_settings;
      ImageView assistantSettings = ViewBindings.findChildViewById(rootView, id);
      if (assistantSettings == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new AfterCallAssistantBinding(rootView, assistanceTurnOn, activationExit,
          assistantSettings, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AfterCallAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check gives a named
    // failure for a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflated views are attached to parent, so
    // parent becomes the root that bind searches and that getRoot returns.
    inflater.inflate(R.layout.after_call_assistant_activate, parent);
    return bind(parent);
  }
}
