/*
 * Keeps typed references to the views of a preview screen: a button holder, a progress animation
 * view, a save-and-send button, a WebView and the frame that holds it. The static bind method
 * searches under the given root for five ids in a fixed order. The first one that is absent ends
 * the search with a NullPointerException naming its resource. When all five are found, the root is
 * cast to LinearLayoutCompat and everything goes to the private constructor.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.LottieAnimationViewEx;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class PreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout previewButtonsHolder;

  @NonNull
  public final LottieAnimationViewEx progressView;

  @NonNull
  public final MaterialButton saveAndSendBtn;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout webViewHolder;

  private PreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout previewButtonsHolder, @NonNull LottieAnimationViewEx progressView,
      @NonNull MaterialButton saveAndSendBtn, @NonNull WebView webView,
      @NonNull FrameLayout webViewHolder) {
    this.rootView = rootView;
    this.previewButtonsHolder = previewButtonsHolder;
    this.progressView = progressView;
    this.saveAndSendBtn = saveAndSendBtn;
    this.webView = webView;
    this.webViewHolder = webViewHolder;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.preview_buttons_holder;
      FrameLayout previewButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (previewButtonsHolder == null) {
        break missingId;
      }

      id = R.id.progressView;
      LottieAnimationViewEx progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.save_and_send_btn;
      MaterialButton saveAndSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveAndSendBtn == null) {
        break missingId;
      }

      // The WebView and its holder frame are looked up separately under the root, so both ids must
      // exist in the layout whatever their nesting.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewHolder;
      FrameLayout webViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (webViewHolder == null) {
        break missingId;
      }

      // The root is cast last; a root of another class passes all lookups and then throws
      // ClassCastException here.
      return new PreviewBinding((LinearLayoutCompat) rootView, previewButtonsHolder, progressView,
          saveAndSendBtn, webView, webViewHolder);
    }
    // Only the first missing id is named; fixing it may reveal the next missing one on the
    // following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
