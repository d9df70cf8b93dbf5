/*
 * Maps the activity_event_details__personal_notes layout onto typed fields for its eight child
 * views. These are the add-note button, the content container, a ViewAnimator for data states, the
 * empty-state text, icon and container, the notes RecyclerView and an UnderlinedTextView title.
 * The inflate methods build the tree and call bind. The bind method resolves each view by ID in
 * declaration order and stops at the first absent one with a NullPointerException naming it. On
 * success it returns a binding whose root is the LinearLayout passed in.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;
import ai.sync.fullreport.ui.UnderlinedTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEventDetailsPersonalNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addNoteButton;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ViewAnimator dataStateViewSwitcher;

  @NonNull
  public final TextView noNotedDescTextView;

  @NonNull
  public final ImageView noNotesIconImageView;

  @NonNull
  public final ConstraintLayout noNotesView;

  @NonNull
  public final RecyclerView personalNotesRecyclerView;

  @NonNull
  public final UnderlinedTextView titleTextView;

  private ActivityEventDetailsPersonalNotesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addNoteButton, @NonNull LinearLayout contentView,
      @NonNull ViewAnimator dataStateViewSwitcher, @NonNull TextView noNotedDescTextView,
      @NonNull ImageView noNotesIconImageView, @NonNull ConstraintLayout noNotesView,
      @NonNull RecyclerView personalNotesRecyclerView, @NonNull UnderlinedTextView titleTextView) {
    this.rootView = rootView;
    this.addNoteButton = addNoteButton;
    this.contentView = contentView;
    this.dataStateViewSwitcher = dataStateViewSwitcher;
    this.noNotedDescTextView = noNotedDescTextView;
    this.noNotesIconImageView = noNotesIconImageView;
    this.noNotesView = noNotesView;
    this.personalNotesRecyclerView = personalNotesRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailsPersonalNotesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attachment, so root layout params come only from the
    // layout file itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailsPersonalNotesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; passing parent here only supplies layout params, and
    // attaching is left to the explicit addView below so that bind always receives the layout's
    // own root view.
    View root = inflater.inflate(R.layout.activity_event_details__personal_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailsPersonalNotesBinding bind(@NonNull View rootView) {
    // The variable id tracks the ID being looked up, so when the labeled block is left by break
    // the error can name the missing view.
    int id;
    missingId: {
      id = R.id.addNoteButton;
      TextView addNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (addNoteButton == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dataStateViewSwitcher;
      ViewAnimator dataStateViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dataStateViewSwitcher == null) {
        break missingId;
      }

      id = R.id.noNotedDescTextView;
      TextView noNotedDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (noNotedDescTextView == null) {
        break missingId;
      }

      id = R.id.noNotesIconImageView;
      ImageView noNotesIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (noNotesIconImageView == null) {
        break missingId;
      }

      id = R.id.noNotesView;
      ConstraintLayout noNotesView = ViewBindings.findChildViewById(rootView, id);
      if (noNotesView == null) {
        break missingId;
      }

      id = R.id.personalNotesRecyclerView;
      RecyclerView personalNotesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (personalNotesRecyclerView == null) {
        break missingId;
      }

      // The title lookup is typed as UnderlinedTextView, so the layout must declare that view type
      // at this ID for the later field to hold it.
      id = R.id.titleTextView;
      UnderlinedTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding only fits a layout whose top-level
      // element is a LinearLayout; otherwise a ClassCastException is raised instead of the
      // missing-ID error.
      return new ActivityEventDetailsPersonalNotesBinding((LinearLayout) rootView, addNoteButton,
          contentView, dataStateViewSwitcher, noNotedDescTextView, noNotesIconImageView, noNotesView,
          personalNotesRecyclerView, titleTextView);
    }
    // Example: if noNotesView is missing, the five earlier lookups pass, id equals
    // R.id.noNotesView, and getResourceName turns it into the package:id/entry name appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
