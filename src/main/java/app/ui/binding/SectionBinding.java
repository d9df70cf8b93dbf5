/*
 * Binds a section layout rooted at a FrameLayout. bind resolves five descendant ids in a fixed
 * order and throws, naming the first absent one. When all are found, the private constructor
 * stores them and getRoot returns the FrameLayout.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.AdapterLinearLayout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sectionCounter;

  @NonNull
  public final TextView sectionHead;

  @NonNull
  public final AdapterLinearLayout sectionList;

  @NonNull
  public final MaterialButton sectionMore;

  @NonNull
  public final MaterialCardView sectionRoot;

  private SectionBinding(@NonNull FrameLayout rootView, @NonNull TextView sectionCounter,
      @NonNull TextView sectionHead, @NonNull AdapterLinearLayout sectionList,
      @NonNull MaterialButton sectionMore, @NonNull MaterialCardView sectionRoot) {
    this.rootView = rootView;
    this.sectionCounter = sectionCounter;
    this.sectionHead = sectionHead;
    this.sectionList = sectionList;
    this.sectionMore = sectionMore;
    this.sectionRoot = sectionRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.section_counter;
      TextView sectionCounter = ViewBindings.findChildViewById(rootView, id);
      if (sectionCounter == null) {
        break missingId;
      }

      id = R.id.section_head;
      TextView sectionHead = ViewBindings.findChildViewById(rootView, id);
      if (sectionHead == null) {
        break missingId;
      }

      id = R.id.section_list;
      // AdapterLinearLayout is a project type; the unchecked cast makes any other view type under
      // this id throw ClassCastException.
      AdapterLinearLayout sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      id = R.id.section_more;
      MaterialButton sectionMore = ViewBindings.findChildViewById(rootView, id);
      if (sectionMore == null) {
        break missingId;
      }

      id = R.id.section_root;
      // section_root is searched among descendants only, so it is a separate view from the
      // FrameLayout root. A layout that put this id on the root itself would fail this lookup.
      MaterialCardView sectionRoot = ViewBindings.findChildViewById(rootView, id);
      if (sectionRoot == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException after all
      // five lookups succeeded.
      return new SectionBinding((FrameLayout) rootView, sectionCounter, sectionHead, sectionList,
          sectionMore, sectionRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
