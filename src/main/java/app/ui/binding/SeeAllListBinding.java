/*
 * Holds typed references to a header, a list, a button and two dividers under a LinearLayout root.
 * bind resolves each child by id in field order and throws naming the first one that is absent.
 * Otherwise it hands every reference to the private constructor, and getRoot returns the view that
 * was passed in.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.AdapterLinearLayout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class SeeAllListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class under bottom_divider satisfies the lookup. Only
   * its absence makes bind fail.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView head;

  @NonNull
  public final ConstraintLayout headHolder;

  /**
   * Declared as AdapterLinearLayout, so a view under list that is not of that class passes the
   * null check but fails the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final AdapterLinearLayout list;

  @NonNull
  public final MaterialButton seeAll;

  @NonNull
  public final View topDivider;

  private SeeAllListBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView head, @NonNull ConstraintLayout headHolder,
      @NonNull AdapterLinearLayout list, @NonNull MaterialButton seeAll,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.head = head;
    this.headHolder = headHolder;
    this.list = list;
    this.seeAll = seeAll;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A missing child throws NullPointerException before the root cast is attempted. A wrong root
   * type is therefore reported only once all six children exist.
   */
  @NonNull
  public static SeeAllListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.head_holder;
      ConstraintLayout headHolder = ViewBindings.findChildViewById(rootView, id);
      if (headHolder == null) {
        break missingId;
      }

      id = R.id.list;
      AdapterLinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.see_all;
      MaterialButton seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new SeeAllListBinding((LinearLayout) rootView, bottomDivider, head, headHolder, list,
          seeAll, topDivider);
    }
    // For example, with head present but head_holder missing, the block breaks at the third lookup
    // and the message carries head_holder's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
