/*
 * Maps the activity_event_details__personal_note_list_item layout onto typed fields, so callers
 * reach its six child views without their own lookups. The inflate methods create the view tree
 * and always finish in bind. The bind method finds the barrier, content, icon, origin, time and
 * title views by ID in that fixed order. It then either returns a binding whose root is cast to
 * ConstraintLayout or throws naming the first missing ID. The getRoot method returns the view that
 * bind received.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEventDetailsPersonalNoteListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final AppCompatImageView noteIconImageView;

  @NonNull
  public final TextView originTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  private ActivityEventDetailsPersonalNoteListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView contentTextView,
      @NonNull AppCompatImageView noteIconImageView, @NonNull TextView originTextView,
      @NonNull TextView timeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentTextView = contentTextView;
    this.noteIconImageView = noteIconImageView;
    this.originTextView = originTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailsPersonalNoteListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the root receives no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailsPersonalNoteListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with attachToParent false so that the root gets layout params
    // generated from it; the actual attach happens only through addView when requested.
    View root = inflater.inflate(R.layout.activity_event_details__personal_note_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailsPersonalNoteListItemBinding bind(@NonNull View rootView) {
    // The variable id always holds the lookup currently being attempted, so after a break it names
    // exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.noteIconImageView;
      AppCompatImageView noteIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (noteIconImageView == null) {
        break missingId;
      }

      id = R.id.originTextView;
      TextView originTextView = ViewBindings.findChildViewById(rootView, id);
      if (originTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than a missing-ID error.
      return new ActivityEventDetailsPersonalNoteListItemBinding((ConstraintLayout) rootView,
          barrier, contentTextView, noteIconImageView, originTextView, timeTextView, titleTextView);
    }
    // Example: if the layout has no originTextView, the first three lookups succeed, the fourth
    // breaks with id set to R.id.originTextView, and the message ends with that ID's full resource
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
