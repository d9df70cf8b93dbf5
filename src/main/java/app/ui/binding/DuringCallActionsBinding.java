/*
 * Wraps an in-call action bar. inflate adds the layout's views under a caller-supplied parent and
 * then binds that parent, while bind on its own locates five required views by id and passes them
 * to the private constructor. Unlike a root-cast binding, the root is kept as a plain View, so
 * bind works with whatever container it is given. A missing view ends in a NullPointerException
 * naming the first unresolved id.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DuringCallActionsBinding implements ViewBinding {
  /**
   * Typed as View because bind stores its argument without casting; after inflate this is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout callAndWhatsAppButtonsHolder;

  @NonNull
  public final ImageView whatsAppButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatImageView moreMenu;

  private DuringCallActionsBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout callAndWhatsAppButtonsHolder, @NonNull ImageView whatsAppButton,
      @NonNull ImageView logo, @NonNull AppCompatImageView moreMenu) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.callAndWhatsAppButtonsHolder = callAndWhatsAppButtonsHolder;
    this.whatsAppButton = whatsAppButton;
    this.logo = logo;
    this.moreMenu = moreMenu;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DuringCallActionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent receives the inflated views and then becomes the binding's root, so a null parent is
    // rejected with a NullPointerException labeled "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater.inflate attaches the new views to parent. The returned
    // view is ignored, and bind then searches parent's descendants for the required ids.
    inflater.inflate(R.layout.view_during_call_main_actions, parent);
    return bind(parent);
  }

  @NonNull
  public static DuringCallActionsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Five lookups in fixed order. The first null stops the chain and leaves id on that view's
      // resource id, so only one missing view is reported even if several are absent.
      id = R.id.during_call_back_btn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.during_call_call_and_whats_app_buttons_holder;
      LinearLayout callAndWhatsAppButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (callAndWhatsAppButtonsHolder == null) {
        break missingId;
      }

      id = R.id.during_call_whats_app_btn;
      ImageView whatsAppButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.more_menu;
      AppCompatImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      // rootView is stored as given, so getRoot returns the parent passed to inflate when that
      // path was used.
      return new DuringCallActionsBinding(rootView, backButton, callAndWhatsAppButtonsHolder,
          whatsAppButton, logo, moreMenu);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
