/*
 * Binds a paywall screen held in a FrameLayout: a close button, a content column, an error layout
 * with its text, a pager, a progress bar, a yearly option row with an annual switch, and the
 * monthly, annual, save, title, trial end and disclaimer texts. Only bind is offered, and the
 * caller supplies the inflated root. bind resolves fourteen children by id in a fixed order. It
 * either returns a binding holding all of them or throws on the first id it cannot find.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds no state beyond the fifteen view references set once in the constructor; the fields are
 * final and public, so callers read them directly.
 */
public final class PaywallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final LinearLayoutCompat llYearlyOption;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwitchCompat swAnnually;

  @NonNull
  public final TextView tvAnnually;

  @NonNull
  public final TextView tvErrorText;

  @NonNull
  public final TextView tvMonthly;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrialEnd;

  @NonNull
  public final AppCompatTextView txtDisclaimer;

  /**
   * The constructor is private so that instances come only from bind, which guarantees every
   * argument is a found view. Six TextView parameters sit next to each other, so the argument
   * order in bind must match this list exactly.
   */
  private PaywallBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView close,
      @NonNull LinearLayoutCompat content, @NonNull FrameLayout errorLayout,
      @NonNull LinearLayoutCompat llYearlyOption, @NonNull ViewPager2 pager,
      @NonNull ProgressBar progress, @NonNull SwitchCompat swAnnually,
      @NonNull TextView tvAnnually, @NonNull TextView tvErrorText, @NonNull TextView tvMonthly,
      @NonNull TextView tvSave, @NonNull TextView tvTitle, @NonNull TextView tvTrialEnd,
      @NonNull AppCompatTextView txtDisclaimer) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.errorLayout = errorLayout;
    this.llYearlyOption = llYearlyOption;
    this.pager = pager;
    this.progress = progress;
    this.swAnnually = swAnnually;
    this.tvAnnually = tvAnnually;
    this.tvErrorText = tvErrorText;
    this.tvMonthly = tvMonthly;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvTrialEnd = tvTrialEnd;
    this.txtDisclaimer = txtDisclaimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      // This is checked first, so a layout missing both close and later children reports close.
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_layout;
      FrameLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.llYearlyOption;
      LinearLayoutCompat llYearlyOption = ViewBindings.findChildViewById(rootView, id);
      if (llYearlyOption == null) {
        break missingId;
      }

      id = R.id.pager;
      // The lookup's inferred cast means a view with this id of a type other than ViewPager2
      // throws ClassCastException rather than the missing-id error.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.swAnnually;
      SwitchCompat swAnnually = ViewBindings.findChildViewById(rootView, id);
      if (swAnnually == null) {
        break missingId;
      }

      id = R.id.tvAnnually;
      TextView tvAnnually = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnually == null) {
        break missingId;
      }

      id = R.id.tvErrorText;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      id = R.id.tvMonthly;
      TextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthly == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTrialEnd;
      TextView tvTrialEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialEnd == null) {
        break missingId;
      }

      id = R.id.txt_disclaimer;
      // Unlike the other texts, this one is declared as AppCompatTextView, so the view with this
      // id must be an AppCompatTextView or a subclass of it.
      AppCompatTextView txtDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimer == null) {
        break missingId;
      }

      // The root cast comes after all fourteen lookups, so a wrong root type shows up only when
      // every child exists.
      return new PaywallBinding((FrameLayout) rootView, close, content, errorLayout,
          llYearlyOption, pager, progress, swAnnually, tvAnnually, tvErrorText, tvMonthly, tvSave,
          tvTitle, tvTrialEnd, txtDisclaimer);
    }
    // This reports the id from the last assignment before the break, which is the first child in
    // the order above that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
