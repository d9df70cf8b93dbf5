/*
 * Wraps a caller-blocking layout whose root is a FrameLayout: bind looks up four required child
 * views by resource id in a fixed order and passes them to the private constructor, so each public
 * field holds a view that was found. If any lookup returns null, the labeled block is abandoned
 * and bind throws a NullPointerException naming the first id that could not be resolved.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BlockCallerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button blockCallerButton;

  @NonNull
  public final LinearLayout blockContainer;

  @NonNull
  public final Button unblockCallerButton;

  @NonNull
  public final LinearLayout unblockContainer;

  private BlockCallerBinding(@NonNull FrameLayout rootView, @NonNull Button blockCallerButton,
      @NonNull LinearLayout blockContainer, @NonNull Button unblockCallerButton,
      @NonNull LinearLayout unblockContainer) {
    this.rootView = rootView;
    this.blockCallerButton = blockCallerButton;
    this.blockContainer = blockContainer;
    this.unblockCallerButton = unblockCallerButton;
    this.unblockContainer = unblockContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view that was passed to bind, narrowed to FrameLayout by the cast made there.
    return rootView;
  }

  @NonNull
  public static BlockCallerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Ids are tried top to bottom and the first null breaks out. For example, if block_container
      // and unblock_container are both absent, only block_container is reported, because the break
      // at the second lookup skips the rest.
      id = R.id.block_caller_btn;
      Button blockCallerButton = ViewBindings.findChildViewById(rootView, id);
      if (blockCallerButton == null) {
        break missingId;
      }

      id = R.id.block_container;
      LinearLayout blockContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockContainer == null) {
        break missingId;
      }

      id = R.id.unblock_caller_btn;
      Button unblockCallerButton = ViewBindings.findChildViewById(rootView, id);
      if (unblockCallerButton == null) {
        break missingId;
      }

      id = R.id.unblock_container;
      LinearLayout unblockContainer = ViewBindings.findChildViewById(rootView, id);
      if (unblockContainer == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four views were found, so a root of another type
      // ends in ClassCastException rather than the missing-id message.
      return new BlockCallerBinding((FrameLayout) rootView, blockCallerButton, blockContainer,
          unblockCallerButton, unblockContainer);
    }
    // This point is reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
