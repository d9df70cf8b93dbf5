/*
 * Pairs a FrameLayout root with the RecyclerView under note_list; bind finds that child and throws
 * a NullPointerException naming note_list when it is missing, otherwise it casts the root and
 * builds the binding.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoteListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView noteList;

  private NoteListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView noteList) {
    this.rootView = rootView;
    this.noteList = noteList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.note_list;
      // If a note_list view exists but is not a RecyclerView, this assignment fails with
      // ClassCastException instead of reaching the missing-id error below.
      RecyclerView noteList = ViewBindings.findChildViewById(rootView, id);
      if (noteList == null) {
        break missingId;
      }

      return new NoteListBinding((FrameLayout) rootView, noteList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
