/*
 * Binds the welcome screen: a get-started MaterialButton, a TabLayout and a ViewPager2 under a
 * LinearLayout root. bind finds the three views in that order and throws a NullPointerException
 * naming the first missing one; otherwise it returns a binding whose getRoot is the root passed
 * in.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class WelcomePagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton getStartedBtn;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final ViewPager2 welcomePager;

  /**
   * The getStartedButton parameter is stored in the field getStartedBtn.
   */
  private WelcomePagerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton getStartedButton,
      @NonNull TabLayout pageIndicator, @NonNull ViewPager2 welcomePager) {
    this.rootView = rootView;
    this.getStartedBtn = getStartedButton;
    this.pageIndicator = pageIndicator;
    this.welcomePager = welcomePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomePagerBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the throw, with id left at the failing view.
    missingId: {
      id = R.id.get_started_btn;
      MaterialButton getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.welcome_page_indicator;
      TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.welcome_pager;
      ViewPager2 welcomePager = ViewBindings.findChildViewById(rootView, id);
      if (welcomePager == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout.
      return new WelcomePagerBinding((LinearLayout) rootView, getStartedButton, pageIndicator,
          welcomePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
