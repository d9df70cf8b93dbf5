/*
 * Binds a LinearLayout root to two images, more and searchImage, and two text views,
 * searchNoteContent and searchTitle. bind resolves the four children in a fixed order and builds
 * the binding. Otherwise it throws a NullPointerException naming the first ID it cannot find, and
 * skips the lookups after it.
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

public final class SearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final TextView searchNoteContent;

  @NonNull
  public final TextView searchTitle;

  /**
   * The constructor takes two ImageView and two TextView arguments by position, so the call in
   * bind must keep their order. Swapping more and searchImage would compile and bind each field to
   * the other view.
   */
  private SearchResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView more,
      @NonNull ImageView searchImage, @NonNull TextView searchNoteContent,
      @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.more = more;
    this.searchImage = searchImage;
    this.searchNoteContent = searchNoteContent;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, R.id.more);
      if (more == null) {
        break missingId;
      }

      // searchImage is found under the ID search_img, which does not match the field name.
      id = R.id.search_img;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, R.id.search_img);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.search_note_content;
      TextView searchNoteContent = ViewBindings.findChildViewById(rootView, R.id.search_note_content);
      if (searchNoteContent == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, R.id.search_title);
      if (searchTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all four lookups pass, so a root of another type
      // fails with ClassCastException here.
      return new SearchResultBinding((LinearLayout) rootView, more, searchImage, searchNoteContent,
          searchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
