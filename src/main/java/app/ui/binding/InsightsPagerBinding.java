/*
 * Binds a root view to its InsightsViewPager with ID during_call_person_insights_pager. bind
 * throws a NullPointerException naming that ID when the child cannot be found.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.duringcall.tabs.insights.InsightsViewPager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InsightsPagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final InsightsViewPager insightsPager;

  /**
   * The root is kept as a plain View and bind passes it through without a cast. Any root type is
   * therefore accepted once the pager is found beneath it.
   */
  private InsightsPagerBinding(@NonNull View rootView, @NonNull InsightsViewPager insightsPager) {
    this.rootView = rootView;
    this.insightsPager = insightsPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InsightsPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.during_call_person_insights_pager;
      InsightsViewPager insightsPager = ViewBindings.findChildViewById(rootView, R.id.during_call_person_insights_pager);
      if (insightsPager == null) {
        break missingId;
      }

      return new InsightsPagerBinding(rootView, insightsPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
