/*
 * Gives typed access to the after-call tab strip. inflate builds the view tree from
 * view_after_call_tab and passes it to bind. bind looks up the tab container and the tab selector
 * by id and wraps them, with the root, in a binding whose fields are set once. A binding can only
 * come from inflate or bind, because the constructor is private. bind throws before any binding is
 * made if the root is not a LinearLayout or either child id is absent.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AfterCallTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final View tabSelector;

  private AfterCallTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabContainer,
      @NonNull View tabSelector) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabSelector = tabSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, so parent only supplies layout parameters, then adds the
   * view itself when asked. parent must therefore be non-null whenever attachToParent is true.
   */
  @NonNull
  public static AfterCallTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_after_call_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfterCallTabBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the null test. Breaking out of this labeled block
    // leaves id holding the first id that was not found, and the code after the block reports that
    // id.
    missingId: {
      id = R.id.tab_container;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_selector;
      View tabSelector = ViewBindings.findChildViewById(rootView, id);
      if (tabSelector == null) {
        break missingId;
      }

      return new AfterCallTabBinding((LinearLayout) rootView, tabContainer, tabSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
