/*
 * Binds the no_internet_full_report layout, a LinearLayout root with an error text view and a
 * try-again text view. Callers inflate through either overload or call bind on an existing view.
 * bind checks the two text views in order and throws with the first one that is absent. The long
 * container field and the root refer to the same view.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoInternetFullReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentCalendarAgendaHeaderAndFooterNoInternetConnectionNoInternetConnectionContainer;

  @NonNull
  public final TextView noInternetConnectionTryAgainView;

  @NonNull
  public final TextView tvErrorText;

  private NoInternetFullReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentCalendarAgendaHeaderAndFooterNoInternetConnectionNoInternetConnectionContainer,
      @NonNull TextView noInternetConnectionTryAgainView, @NonNull TextView tvErrorText) {
    this.rootView = rootView;
    this.fragmentCalendarAgendaHeaderAndFooterNoInternetConnectionNoInternetConnectionContainer = fragmentCalendarAgendaHeaderAndFooterNoInternetConnectionNoInternetConnectionContainer;
    this.noInternetConnectionTryAgainView = noInternetConnectionTryAgainView;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetFullReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetFullReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the call fails at addView, which is why the
    // one-argument overload passes false.
    View root = inflater.inflate(R.layout.no_internet_full_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetFullReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, not a child, so it needs no lookup and cannot be
      // missing; the cast requires the layout root to be a LinearLayout.
      LinearLayout fragmentCalendarAgendaHeaderAndFooterNoInternetConnectionNoInternetConnectionContainer = (LinearLayout) rootView;

      // Lookups run in declaration order, and the block exits at the first miss. If both text
      // views are absent, only noInternetConnectionTryAgainView is reported.
      id = R.id.noInternetConnectionTryAgainView;
      TextView noInternetConnectionTryAgainView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionTryAgainView == null) {
        break missingId;
      }

      id = R.id.tvErrorText;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the container, so getRoot() and the
      // container field return the same object.
      return new NoInternetFullReportBinding((LinearLayout) rootView,
          fragmentCalendarAgendaHeaderAndFooterNoInternetConnectionNoInternetConnectionContainer,
          noInternetConnectionTryAgainView, tvErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
