/*
 * Keeps typed references to a settings screen built from five rows: auto messages, business card,
 * calls, general and notifications. Each row has a container layout, an icon, a title and a
 * subtitle, and the screen also has a ScrollView and a Toolbar, for 22 public views in all. The
 * static bind method looks up each of these under the root by resource id, in the order the fields
 * are declared. The first absent id is reported by name in a NullPointerException. Otherwise all
 * 22 views and the root, cast to LinearLayout, go through the private constructor, and getRoot
 * returns that root.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.menu.view.MenuItemImageWithIndicatorView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of the five row containers; the matching icon, title and subtitle fields follow the naming
   * pattern ivIcon…, tvTitle… and tvSubTitle….
   */
  @NonNull
  public final ConstraintLayout autoMessages;

  @NonNull
  public final ConstraintLayout businessCard;

  @NonNull
  public final ConstraintLayout calls;

  @NonNull
  public final ConstraintLayout general;

  @NonNull
  public final ImageView ivIconAutoMessages;

  @NonNull
  public final ImageView ivIconBusinessCard;

  /**
   * The only icon field not typed as ImageView. A plain ImageView under R.id.ivIconCalls would
   * fail the cast in bind, even though the other four icons accept it.
   */
  @NonNull
  public final MenuItemImageWithIndicatorView ivIconCalls;

  @NonNull
  public final ImageView ivIconGeneral;

  @NonNull
  public final ImageView ivIconNotifications;

  @NonNull
  public final ConstraintLayout notifications;

  /**
   * Required like every other view, so a layout without R.id.scroll cannot be bound even if
   * nothing else uses this field.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSubTitleAutoMessages;

  @NonNull
  public final TextView tvSubTitleBusinessCard;

  @NonNull
  public final TextView tvSubTitleCalls;

  @NonNull
  public final TextView tvSubTitleGeneral;

  @NonNull
  public final TextView tvSubTitleNotifications;

  @NonNull
  public final TextView tvTitleAutoMessages;

  @NonNull
  public final TextView tvTitleBusinessCard;

  @NonNull
  public final TextView tvTitleCalls;

  @NonNull
  public final TextView tvTitleGeneral;

  @NonNull
  public final TextView tvTitleNotifications;

  /**
   * The parameter order must match the argument order of the constructor call in bind. Many
   * neighbouring parameters share a type, so a swap compiles silently and puts, for example, a
   * title view into a subtitle field.
   */
  private SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout autoMessages, @NonNull ConstraintLayout businessCard,
      @NonNull ConstraintLayout calls, @NonNull ConstraintLayout general,
      @NonNull ImageView ivIconAutoMessages, @NonNull ImageView ivIconBusinessCard,
      @NonNull MenuItemImageWithIndicatorView ivIconCalls, @NonNull ImageView ivIconGeneral,
      @NonNull ImageView ivIconNotifications, @NonNull ConstraintLayout notifications,
      @NonNull ScrollView scroll, @NonNull Toolbar toolbar,
      @NonNull TextView tvSubTitleAutoMessages, @NonNull TextView tvSubTitleBusinessCard,
      @NonNull TextView tvSubTitleCalls, @NonNull TextView tvSubTitleGeneral,
      @NonNull TextView tvSubTitleNotifications, @NonNull TextView tvTitleAutoMessages,
      @NonNull TextView tvTitleBusinessCard, @NonNull TextView tvTitleCalls,
      @NonNull TextView tvTitleGeneral, @NonNull TextView tvTitleNotifications) {
    this.rootView = rootView;
    this.autoMessages = autoMessages;
    this.businessCard = businessCard;
    this.calls = calls;
    this.general = general;
    this.ivIconAutoMessages = ivIconAutoMessages;
    this.ivIconBusinessCard = ivIconBusinessCard;
    this.ivIconCalls = ivIconCalls;
    this.ivIconGeneral = ivIconGeneral;
    this.ivIconNotifications = ivIconNotifications;
    this.notifications = notifications;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.tvSubTitleAutoMessages = tvSubTitleAutoMessages;
    this.tvSubTitleBusinessCard = tvSubTitleBusinessCard;
    this.tvSubTitleCalls = tvSubTitleCalls;
    this.tvSubTitleGeneral = tvSubTitleGeneral;
    this.tvSubTitleNotifications = tvSubTitleNotifications;
    this.tvTitleAutoMessages = tvTitleAutoMessages;
    this.tvTitleBusinessCard = tvTitleBusinessCard;
    this.tvTitleCalls = tvTitleCalls;
    this.tvTitleGeneral = tvTitleGeneral;
    this.tvTitleNotifications = tvTitleNotifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.autoMessages;
      ConstraintLayout autoMessages = ViewBindings.findChildViewById(rootView, id);
      if (autoMessages == null) {
        break missingId;
      }

      id = R.id.businessCard;
      ConstraintLayout businessCard = ViewBindings.findChildViewById(rootView, id);
      if (businessCard == null) {
        break missingId;
      }

      id = R.id.calls;
      ConstraintLayout calls = ViewBindings.findChildViewById(rootView, id);
      if (calls == null) {
        break missingId;
      }

      id = R.id.general;
      ConstraintLayout general = ViewBindings.findChildViewById(rootView, id);
      if (general == null) {
        break missingId;
      }

      id = R.id.ivIconAutoMessages;
      ImageView ivIconAutoMessages = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAutoMessages == null) {
        break missingId;
      }

      id = R.id.ivIconBusinessCard;
      ImageView ivIconBusinessCard = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBusinessCard == null) {
        break missingId;
      }

      id = R.id.ivIconCalls;
      // findChildViewById is generic, so the expected class comes from this variable's type. A
      // view of another class under this id throws ClassCastException at this assignment, not the
      // missing-view exception.
      MenuItemImageWithIndicatorView ivIconCalls = ViewBindings.findChildViewById(rootView, id);
      if (ivIconCalls == null) {
        break missingId;
      }

      id = R.id.ivIconGeneral;
      ImageView ivIconGeneral = ViewBindings.findChildViewById(rootView, id);
      if (ivIconGeneral == null) {
        break missingId;
      }

      id = R.id.ivIconNotifications;
      ImageView ivIconNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNotifications == null) {
        break missingId;
      }

      id = R.id.notifications;
      ConstraintLayout notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Typed as the androidx.appcompat Toolbar, so a framework Toolbar under this id fails the
      // cast here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubTitleAutoMessages;
      TextView tvSubTitleAutoMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleAutoMessages == null) {
        break missingId;
      }

      id = R.id.tvSubTitleBusinessCard;
      TextView tvSubTitleBusinessCard = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleBusinessCard == null) {
        break missingId;
      }

      id = R.id.tvSubTitleCalls;
      TextView tvSubTitleCalls = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleCalls == null) {
        break missingId;
      }

      id = R.id.tvSubTitleGeneral;
      TextView tvSubTitleGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleGeneral == null) {
        break missingId;
      }

      id = R.id.tvSubTitleNotifications;
      TextView tvSubTitleNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleNotifications == null) {
        break missingId;
      }

      // The titles are looked up after all subtitles, following the field order rather than the
      // row order.
      id = R.id.tvTitleAutoMessages;
      TextView tvTitleAutoMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAutoMessages == null) {
        break missingId;
      }

      id = R.id.tvTitleBusinessCard;
      TextView tvTitleBusinessCard = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBusinessCard == null) {
        break missingId;
      }

      id = R.id.tvTitleCalls;
      TextView tvTitleCalls = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCalls == null) {
        break missingId;
      }

      id = R.id.tvTitleGeneral;
      TextView tvTitleGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGeneral == null) {
        break missingId;
      }

      id = R.id.tvTitleNotifications;
      TextView tvTitleNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNotifications == null) {
        break missingId;
      }

      // The root is cast only after all 22 lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new SettingsBinding((LinearLayout) rootView, autoMessages, businessCard, calls,
          general, ivIconAutoMessages, ivIconBusinessCard, ivIconCalls, ivIconGeneral,
          ivIconNotifications, notifications, scroll, toolbar, tvSubTitleAutoMessages,
          tvSubTitleBusinessCard, tvSubTitleCalls, tvSubTitleGeneral, tvSubTitleNotifications,
          tvTitleAutoMessages, tvTitleBusinessCard, tvTitleCalls, tvTitleGeneral,
          tvTitleNotifications);
    }
    // Reached only by a break, with id still set to the lookup that returned null, so the message
    // names exactly that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
