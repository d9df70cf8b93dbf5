/*
 * Binds the call action panel, whose layout is inflated straight into a caller-supplied parent.
 * inflate adds the panel's views to that parent and then calls bind on the same parent, so the
 * parent becomes the binding's root. bind looks up the meeting button, image and text once, and a
 * missing id ends in a NullPointerException naming that id.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallActionPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout createMeetingButton;

  @NonNull
  public final ImageView createMeetingImage;

  @NonNull
  public final TextView createMeetingText;

  private CallActionPanelBinding(@NonNull View rootView,
      @NonNull LinearLayout createMeetingButton, @NonNull ImageView createMeetingImage,
      @NonNull TextView createMeetingText) {
    this.rootView = rootView;
    this.createMeetingButton = createMeetingButton;
    this.createMeetingImage = createMeetingImage;
    this.createMeetingText = createMeetingText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CallActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are added to the parent and the parent is then searched, so a null parent is
    // rejected up front with an exception naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent itself, so
    // its return value is not needed here.
    inflater.inflate(R.layout.view_during_call_caller__action_pannel, parent);
    return bind(parent);
  }

  @NonNull
  public static CallActionPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.create_meeting_btn;
      LinearLayout createMeetingButton = ViewBindings.findChildViewById(rootView, id);
      if (createMeetingButton == null) {
        break missingId;
      }

      id = R.id.create_meeting_image;
      ImageView createMeetingImage = ViewBindings.findChildViewById(rootView, id);
      if (createMeetingImage == null) {
        break missingId;
      }

      id = R.id.create_meeting_text;
      TextView createMeetingText = ViewBindings.findChildViewById(rootView, id);
      if (createMeetingText == null) {
        break missingId;
      }

      return new CallActionPanelBinding(rootView, createMeetingButton, createMeetingImage,
          createMeetingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
