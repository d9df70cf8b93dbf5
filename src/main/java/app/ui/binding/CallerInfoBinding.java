/*
 * Gives typed access to the caller details shown during a call: name, phone and position text, a
 * tag strip and a leader marker image. inflate adds the layout's views directly to the given
 * parent and binds against that parent, so getRoot returns the parent. bind resolves the five ids
 * in a fixed order and throws a NullPointerException naming the first id it cannot find, so all
 * five views are required.
 */
package app.ui.binding;

import ai.sync.base.tag.view.TagsViewLinear;
import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallerInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TagsViewLinear tagsView;

  @NonNull
  public final ImageView leaderMarker;

  private CallerInfoBinding(@NonNull View rootView, @NonNull TextView nameText,
      @NonNull TextView phoneText, @NonNull TextView positionText,
      @NonNull TagsViewLinear tagsView, @NonNull ImageView leaderMarker) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.positionText = positionText;
    this.tagsView = tagsView;
    this.leaderMarker = leaderMarker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Calling inflate twice on the same parent adds the caller info views to it twice.
    inflater.inflate(R.layout.view_during_call_caller_info, parent);
    return bind(parent);
  }

  @NonNull
  public static CallerInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.during_call_contact_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.during_call_contact_phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.during_call_contact_position_text;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      // tagsView is typed as TagsViewLinear, and the generic lookup result is cast at this
      // assignment, so a different widget under this id fails here with ClassCastException.
      id = R.id.during_call_contact_tag;
      TagsViewLinear tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      id = R.id.leader_marker;
      ImageView leaderMarker = ViewBindings.findChildViewById(rootView, id);
      if (leaderMarker == null) {
        break missingId;
      }

      return new CallerInfoBinding(rootView, nameText, phoneText, positionText, tagsView,
          leaderMarker);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // the resource name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
