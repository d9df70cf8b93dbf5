/*
 * Binds an included meetings button: a FrameLayout root that holds the view_meetings_btn TextView,
 * with the root also exposed as layout. bind finds the TextView and throws a NullPointerException
 * naming its id if it is absent; otherwise it builds the binding.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMeetingsButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewMeetingsBtn;

  /**
   * Public alias of the private rootView, so callers can reach the root without calling getRoot.
   */
  @NonNull
  public final FrameLayout layout;

  private ViewMeetingsButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView viewMeetingsBtn,
      @NonNull FrameLayout layout) {
    this.rootView = rootView;
    this.viewMeetingsBtn = viewMeetingsBtn;
    this.layout = layout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingsButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_meetings_btn;
      TextView viewMeetingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewMeetingsBtn == null) {
        break missingId;
      }

      // The root view itself is also exposed as the layout
      FrameLayout layout = (FrameLayout) rootView;

      // The FrameLayout cast for layout runs after the lookup, so a root that is not a FrameLayout
      // but contains the button fails with ClassCastException instead of the missing-id error.
      return new ViewMeetingsButtonBinding((FrameLayout) rootView, viewMeetingsBtn, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
