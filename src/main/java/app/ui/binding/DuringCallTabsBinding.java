/*
 * Binds the during-call tabs layout, whose root must be a LinearLayout, exposing the ad container,
 * the content container and the tab view found under it. bind finds those three children by id,
 * reuses the root itself as a fourth reference, and throws with the resource name of the first id
 * it cannot find.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.duringcall.tabs.action.tab.TabView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DuringCallTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewParent;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TabView duringCallTabs;

  /**
   * Same object as the value returned by getRoot. It is set from the cast root, not by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private DuringCallTabsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewParent, @NonNull FrameLayout contentContainer,
      @NonNull LinearLayout rootLayout, @NonNull TabView duringCallTabs) {
    this.rootView = rootView;
    this.adViewParent = adViewParent;
    this.contentContainer = contentContainer;
    this.duringCallTabs = duringCallTabs;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuringCallTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adViewParent;
      FrameLayout adViewParent = ViewBindings.findChildViewById(rootView, id);
      if (adViewParent == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // This step does no lookup, so it never breaks out of the block. A root that is not a
      // LinearLayout fails here with ClassCastException instead.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.during_call_tabs;
      TabView duringCallTabs = ViewBindings.findChildViewById(rootView, id);
      if (duringCallTabs == null) {
        break missingId;
      }

      // The argument order differs from the field order, with rootLayout passed before
      // duringCallTabs to match the constructor.
      return new DuringCallTabsBinding((LinearLayout) rootView, adViewParent, contentContainer,
          rootLayout, duringCallTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
