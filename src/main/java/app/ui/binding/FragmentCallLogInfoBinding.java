/*
 * Wraps a call-log info section rooted in a LinearLayout: a header holder with text and image, a
 * counter, a list container, a see-all button, and dividers above and below. bind finds each child
 * in turn inside a labeled block, and any absent child breaks out with its id already stored, so
 * the single throw after the block can report it. Control reaches the return only when all eight
 * lookups succeed, so the constructor never receives a null view.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.AdapterLinearLayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class FragmentCallLogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView head;

  @NonNull
  public final ConstraintLayout headHolder;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final AdapterLinearLayout list;

  @NonNull
  public final MaterialButton seeAll;

  @NonNull
  public final View topDivider;

  private FragmentCallLogInfoBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider,
      @NonNull TextView counter, @NonNull TextView head,
      @NonNull ConstraintLayout headHolder, @NonNull ImageView headImage,
      @NonNull AdapterLinearLayout list,
      @NonNull MaterialButton seeAll, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.counter = counter;
    this.head = head;
    this.headHolder = headHolder;
    this.headImage = headImage;
    this.list = list;
    this.seeAll = seeAll;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallLogInfoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The labeled block stands in for eight separate throw sites, and id is set before each lookup
    // so that on break it names exactly the view that failed. For example, if head is missing, id
    // equals R.id.head, and bottomDivider and counter were already found.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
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

      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.list;
      // R.id.list is the same id bound as RecyclerView and DialogRecyclerView in other
      // bindings. Here the view must be an AdapterLinearLayout, or the cast throws
      // ClassCastException.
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

      // This is reached only after all eight lookups returned non-null, and the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new FragmentCallLogInfoBinding((LinearLayout) rootView, bottomDivider, counter, head,
          headHolder, headImage, list, seeAll, topDivider);
    }
    // Only a break reaches here: getResourceName turns the stored id into its name for the
    // message, and the NullPointerException leaves the caller with no binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
