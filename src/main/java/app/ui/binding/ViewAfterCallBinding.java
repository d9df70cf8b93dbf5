/*
 * Binds a root view to seven children: an assistant activation view, a caller info view and its
 * action panel, two plain divider views, a TabView and a FrameLayout content container. inflate
 * inflates the view_after_call layout straight into a supplied parent and then binds that parent,
 * so the parent itself becomes the root. bind can also be called on its own for an existing
 * hierarchy. Either way, all seven children must exist under the root, or bind throws naming the
 * first absent ID.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.aftercall.tab.TabView;
import ai.sync.calls.aftercall.view.AfterCallAssistantActivateView;
import ai.sync.calls.aftercall.view.AfterCallCallerInfoActionPanelView;
import ai.sync.calls.aftercall.view.AfterCallCallerInfoView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewAfterCallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AfterCallAssistantActivateView assistantActivateView;

  @NonNull
  public final AfterCallCallerInfoActionPanelView callerInfoActionPanel;

  @NonNull
  public final View callerInfoDividerView;

  @NonNull
  public final AfterCallCallerInfoView callerInfoView;

  @NonNull
  public final View contentTopDivider;

  @NonNull
  public final TabView tabs;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * callerInfoDividerView and contentTopDivider are both plain View parameters, so their order in
   * the call at the end of bind decides which field gets which divider.
   */
  private ViewAfterCallBinding(@NonNull View rootView,
      @NonNull AfterCallAssistantActivateView assistantActivateView,
      @NonNull AfterCallCallerInfoActionPanelView callerInfoActionPanel,
      @NonNull View callerInfoDividerView, @NonNull AfterCallCallerInfoView callerInfoView,
      @NonNull View contentTopDivider, @NonNull TabView tabs,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.assistantActivateView = assistantActivateView;
    this.callerInfoActionPanel = callerInfoActionPanel;
    this.callerInfoDividerView = callerInfoDividerView;
    this.callerInfoView = callerInfoView;
    this.contentTopDivider = contentTopDivider;
    this.tabs = tabs;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAfterCallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This check makes a null parent fail
    // with the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so its
    // result is not needed and parent is bound next.
    inflater.inflate(R.layout.view_after_call, parent);
    // Because parent is bound, the lookups search all of its descendants, not only the freshly
    // inflated ones, and getRoot later returns parent.
    return bind(parent);
  }

  @NonNull
  public static ViewAfterCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs mix naming styles, for example after_call_tabs for tabs and afterCallCallerInfoView
      // for callerInfoView, and several differ from their field names.
      id = R.id.after_call_assistant_activate;
      AfterCallAssistantActivateView assistantActivateView = ViewBindings.findChildViewById(rootView, R.id.after_call_assistant_activate);
      if (assistantActivateView == null) {
        break missingId;
      }

      id = R.id.afterCallCallerInfoActionPanelView;
      AfterCallCallerInfoActionPanelView callerInfoActionPanel = ViewBindings.findChildViewById(rootView, R.id.afterCallCallerInfoActionPanelView);
      if (callerInfoActionPanel == null) {
        break missingId;
      }

      id = R.id.afterCallCallerInfoDividerView;
      View callerInfoDividerView = ViewBindings.findChildViewById(rootView, R.id.afterCallCallerInfoDividerView);
      if (callerInfoDividerView == null) {
        break missingId;
      }

      id = R.id.afterCallCallerInfoView;
      AfterCallCallerInfoView callerInfoView = ViewBindings.findChildViewById(rootView, R.id.afterCallCallerInfoView);
      if (callerInfoView == null) {
        break missingId;
      }

      id = R.id.afterCallContentTopDivider;
      View contentTopDivider = ViewBindings.findChildViewById(rootView, R.id.afterCallContentTopDivider);
      if (contentTopDivider == null) {
        break missingId;
      }

      id = R.id.after_call_tabs;
      TabView tabs = ViewBindings.findChildViewById(rootView, R.id.after_call_tabs);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
      if (contentContainer == null) {
        break missingId;
      }

      // rootView is stored uncast as a View, so bind works on whatever parent type inflate
      // received and performs no cast that could fail.
      return new ViewAfterCallBinding(rootView, assistantActivateView, callerInfoActionPanel,
          callerInfoDividerView, callerInfoView, contentTopDivider, tabs, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
