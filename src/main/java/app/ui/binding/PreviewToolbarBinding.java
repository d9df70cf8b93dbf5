/*
 * Binds a LinearLayout that combines a toolbar, a RecyclerView list and a holder of preview
 * buttons, one of them a preview-and-send button. The caller inflates the layout and passes its
 * root. bind looks up the four children in the order list, preview_and_send_btn,
 * preview_buttons_holder, toolbar, and reports the first missing one by resource name through a
 * NullPointerException.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class PreviewToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * The field keeps the short Btn suffix, while the constructor parameter and the local in bind
   * use the full word; both name the same button.
   */
  @NonNull
  public final MaterialButton previewAndSendBtn;

  @NonNull
  public final LinearLayout previewButtonsHolder;

  /**
   * Typed as the androidx appcompat Toolbar, not android.widget.Toolbar, so the view under the
   * toolbar id must be that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private PreviewToolbarBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull MaterialButton previewAndSendButton, @NonNull LinearLayout previewButtonsHolder,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.previewAndSendBtn = previewAndSendButton;
    this.previewButtonsHolder = previewButtonsHolder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.preview_and_send_btn;
      MaterialButton previewAndSendButton = ViewBindings.findChildViewById(rootView, id);
      if (previewAndSendButton == null) {
        break missingId;
      }

      id = R.id.preview_buttons_holder;
      LinearLayout previewButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (previewButtonsHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PreviewToolbarBinding((LinearLayout) rootView, list, previewAndSendButton,
          previewButtonsHolder, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
