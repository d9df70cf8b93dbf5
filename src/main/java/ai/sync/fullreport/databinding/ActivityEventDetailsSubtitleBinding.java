/*
 * Wraps the activity_event_details__subtitle layout, whose root view is itself the subtitle
 * TextView, so bind needs no child lookup. The inflate methods build the layout and pass its root
 * to bind. The bind method casts that root and stores it in both rootView and subtitleTextView.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityEventDetailsSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView subtitleTextView;

  private ActivityEventDetailsSubtitleBinding(@NonNull TextView rootView,
      @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailsSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailsSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_details__subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailsSubtitleBinding bind(@NonNull View rootView) {
    // This check turns a null root into an immediate NullPointerException; without it, the cast
    // below would accept null and produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and subtitleTextView are one and the same object, so a root that is not a TextView
    // throws ClassCastException here.
    TextView subtitleTextView = (TextView) rootView;
    return new ActivityEventDetailsSubtitleBinding((TextView) rootView, subtitleTextView);
  }
}
