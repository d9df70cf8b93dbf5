/*
 * Holds typed references to the views of a call-log statistics layout whose root is a
 * LinearLayout: five TextViews and a nested container LinearLayout. The static bind looks up each
 * child under the given root in a fixed order. The first child it cannot find stops the lookups
 * and raises a NullPointerException naming that id. Otherwise it casts the root and passes
 * everything to the private constructor, so a built instance never holds a null view.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallLogStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callLogCount;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dbCallsCount;

  @NonNull
  public final TextView dbFirstCall;

  @NonNull
  public final TextView dbLastCall;

  @NonNull
  public final TextView remoteCallsCount;

  private CallLogStatsBinding(@NonNull LinearLayout rootView, @NonNull TextView callLogCount,
      @NonNull LinearLayout container, @NonNull TextView dbCallsCount,
      @NonNull TextView dbFirstCall, @NonNull TextView dbLastCall,
      @NonNull TextView remoteCallsCount) {
    this.rootView = rootView;
    this.callLogCount = callLogCount;
    this.container = container;
    this.dbCallsCount = dbCallsCount;
    this.dbFirstCall = dbFirstCall;
    this.dbLastCall = dbLastCall;
    this.remoteCallsCount = remoteCallsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallLogStatsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still names the view that was missing,
    // which the code after the block reports.
    int id;
    missingId: {
      id = R.id.call_log_count;
      TextView callLogCount = ViewBindings.findChildViewById(rootView, id);
      if (callLogCount == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.db_calls_count;
      TextView dbCallsCount = ViewBindings.findChildViewById(rootView, id);
      if (dbCallsCount == null) {
        break missingId;
      }

      id = R.id.db_first_call;
      TextView dbFirstCall = ViewBindings.findChildViewById(rootView, id);
      if (dbFirstCall == null) {
        break missingId;
      }

      id = R.id.db_last_call;
      TextView dbLastCall = ViewBindings.findChildViewById(rootView, id);
      if (dbLastCall == null) {
        break missingId;
      }

      id = R.id.remote_calls_count;
      TextView remoteCallsCount = ViewBindings.findChildViewById(rootView, id);
      if (remoteCallsCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and this is reached
      // only after all six children were found.
      return new CallLogStatsBinding((LinearLayout) rootView, callLogCount, container, dbCallsCount,
          dbFirstCall, dbLastCall, remoteCallsCount);
    }
    // Example: with no db_first_call child, the first three lookups succeed and the fourth breaks
    // out, so the message ends with that id's resource name in the package:id/db_first_call form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
