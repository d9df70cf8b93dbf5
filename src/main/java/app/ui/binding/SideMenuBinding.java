/*
 * Gathers the side menu's views under a FrameLayout root: menu rows as LinearLayouts, labels and
 * icons, a ConstraintLayout calendar entry, and two app-specific view classes for the subscription
 * header and the settings image. bind checks twenty-four ids one after another in the same order
 * as the fields. It stops at the first id it cannot find and throws a NullPointerException
 * carrying that id's resource name. Only when all twenty-four are present does it cast the root
 * and call the private constructor, so every public field of a built instance is non-null.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.menu.presentation.HeaderSubscriptionMenuItemView;
import ai.sync.calls.menu.view.MenuItemImageWithIndicatorView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SideMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout about;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appInstalled;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout businessCard;

  @NonNull
  public final TextView businessCardNewMark;

  @NonNull
  public final TextView email;

  /**
   * Typed as an app-specific view class, so the layout must declare headerSubscription with this
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final HeaderSubscriptionMenuItemView headerSubscription;

  @NonNull
  public final ImageView icDownload;

  @NonNull
  public final LinearLayout llRateLeader;

  @NonNull
  public final LinearLayout llRecommendUs;

  @NonNull
  public final LinearLayout llRestorePurchases;

  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final ConstraintLayout menuCalendar;

  @NonNull
  public final TextView moreSync;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout notes;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final MenuItemImageWithIndicatorView settingsMenuImage;

  @NonNull
  public final LinearLayout support;

  @NonNull
  public final LinearLayout testScreen;

  @NonNull
  public final TextView tvRateApp;

  @NonNull
  public final TextView tvRestorePurchases;

  /**
   * Private, so instances come only from bind, which has already checked every argument. Many
   * parameters share a type, so swapping two in the call inside bind would still compile; the
   * argument order there must match this parameter list.
   */
  private SideMenuBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout about,
      @NonNull ImageView appIcon, @NonNull TextView appInstalled, @NonNull TextView appName,
      @NonNull ImageView avatar, @NonNull LinearLayout businessCard,
      @NonNull TextView businessCardNewMark, @NonNull TextView email,
      @NonNull HeaderSubscriptionMenuItemView headerSubscription, @NonNull ImageView icDownload,
      @NonNull LinearLayout llRateLeader, @NonNull LinearLayout llRecommendUs,
      @NonNull LinearLayout llRestorePurchases, @NonNull LinearLayout logout,
      @NonNull ConstraintLayout menuCalendar, @NonNull TextView moreSync, @NonNull TextView name,
      @NonNull LinearLayout notes, @NonNull LinearLayout settings,
      @NonNull MenuItemImageWithIndicatorView settingsMenuImage, @NonNull LinearLayout support,
      @NonNull LinearLayout testScreen, @NonNull TextView tvRateApp,
      @NonNull TextView tvRestorePurchases) {
    this.rootView = rootView;
    this.about = about;
    this.appIcon = appIcon;
    this.appInstalled = appInstalled;
    this.appName = appName;
    this.avatar = avatar;
    this.businessCard = businessCard;
    this.businessCardNewMark = businessCardNewMark;
    this.email = email;
    this.headerSubscription = headerSubscription;
    this.icDownload = icDownload;
    this.llRateLeader = llRateLeader;
    this.llRecommendUs = llRecommendUs;
    this.llRestorePurchases = llRestorePurchases;
    this.logout = logout;
    this.menuCalendar = menuCalendar;
    this.moreSync = moreSync;
    this.name = name;
    this.notes = notes;
    this.settings = settings;
    this.settingsMenuImage = settingsMenuImage;
    this.support = support;
    this.testScreen = testScreen;
    this.tvRateApp = tvRateApp;
    this.tvRestorePurchases = tvRestorePurchases;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind, typed as FrameLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static SideMenuBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, on a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.about;
      LinearLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_installed;
      TextView appInstalled = ViewBindings.findChildViewById(rootView, id);
      if (appInstalled == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.business_card;
      LinearLayout businessCard = ViewBindings.findChildViewById(rootView, id);
      if (businessCard == null) {
        break missingId;
      }

      id = R.id.business_card_new_mark;
      TextView businessCardNewMark = ViewBindings.findChildViewById(rootView, id);
      if (businessCardNewMark == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // Ids here mix snake_case and camelCase; each R.id name follows the name declared in the
      // layout resources, so renaming an id there needs the same change here.
      id = R.id.headerSubscription;
      // The generic lookup's result is checked against HeaderSubscriptionMenuItemView at this
      // assignment, so a view of another class with this id throws ClassCastException instead of
      // reaching the missing-id path.
      HeaderSubscriptionMenuItemView headerSubscription = ViewBindings.findChildViewById(rootView, id);
      if (headerSubscription == null) {
        break missingId;
      }

      id = R.id.ic_download;
      ImageView icDownload = ViewBindings.findChildViewById(rootView, id);
      if (icDownload == null) {
        break missingId;
      }

      id = R.id.llRateLeader;
      LinearLayout llRateLeader = ViewBindings.findChildViewById(rootView, id);
      if (llRateLeader == null) {
        break missingId;
      }

      id = R.id.llRecommendUs;
      LinearLayout llRecommendUs = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendUs == null) {
        break missingId;
      }

      id = R.id.llRestorePurchases;
      LinearLayout llRestorePurchases = ViewBindings.findChildViewById(rootView, id);
      if (llRestorePurchases == null) {
        break missingId;
      }

      id = R.id.logout;
      LinearLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.menu_calendar;
      ConstraintLayout menuCalendar = ViewBindings.findChildViewById(rootView, id);
      if (menuCalendar == null) {
        break missingId;
      }

      id = R.id.more_sync;
      TextView moreSync = ViewBindings.findChildViewById(rootView, id);
      if (moreSync == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notes;
      LinearLayout notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settingsMenuImage;
      // Same typed check as headerSubscription: the view under settingsMenuImage must be a
      // MenuItemImageWithIndicatorView.
      MenuItemImageWithIndicatorView settingsMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuImage == null) {
        break missingId;
      }

      id = R.id.support;
      LinearLayout support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      // Required like every other row; a layout that omits test_screen makes bind throw even if
      // the other twenty-three views exist.
      id = R.id.test_screen;
      LinearLayout testScreen = ViewBindings.findChildViewById(rootView, id);
      if (testScreen == null) {
        break missingId;
      }

      id = R.id.tvRateApp;
      TextView tvRateApp = ViewBindings.findChildViewById(rootView, id);
      if (tvRateApp == null) {
        break missingId;
      }

      id = R.id.tvRestorePurchases;
      TextView tvRestorePurchases = ViewBindings.findChildViewById(rootView, id);
      if (tvRestorePurchases == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout is the final check; a root of another layout class
      // fails here with ClassCastException after all lookups have passed.
      return new SideMenuBinding((FrameLayout) rootView, about, appIcon, appInstalled, appName,
          avatar, businessCard, businessCardNewMark, email, headerSubscription, icDownload,
          llRateLeader, llRecommendUs, llRestorePurchases, logout, menuCalendar, moreSync, name,
          notes, settings, settingsMenuImage, support, testScreen, tvRateApp, tvRestorePurchases);
    }
    // Example: if only tvRateApp is absent, twenty-two lookups succeed and the twenty-third breaks
    // out, so the message ends with the resource name of tvRateApp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
