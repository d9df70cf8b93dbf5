/*
 * Holds typed references to the views of the after-call caller info layout, so screen code can
 * reach each child without repeating id lookups. Instances come from bind, which looks up twenty
 * views under a given root in a fixed order and fails on the first one that is absent. They also
 * come from inflate, which first adds the layout's views into a parent and then binds that parent.
 * Every reference is final and set once in the private constructor, so a binding never changes
 * after it is built.
 */
package app.ui.binding;

import ai.sync.base.tag.view.TagsViewLinear;
import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AfterCallCallerInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView addTitleAction;

  @NonNull
  public final ImageView afterCallBackBtn;

  @NonNull
  public final View afterCallTicker;

  @NonNull
  public final TextView afterCallTimeText;

  @NonNull
  public final ImageView afterCallTypeImg;

  @NonNull
  public final ImageView afterCallWhatsAppBtn;

  /**
   * Bound from the resource id barrier2, not barrier, so a search of the layout files for this
   * view must use the id name.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout contactAddTag;

  @NonNull
  public final LinearLayout contactBlockBtn;

  @NonNull
  public final CallerImageView contactImage;

  @NonNull
  public final ImageView contactNameEdit;

  @NonNull
  public final TextView contactNameText;

  @NonNull
  public final LinearLayoutCompat contactNameTextHolder;

  @NonNull
  public final TextView contactPhoneText;

  @NonNull
  public final TextView contactPositionText;

  @NonNull
  public final TextView contactSpamCountText;

  @NonNull
  public final TagsViewLinear contactTag;

  @NonNull
  public final ImageView leaderMarker;

  @NonNull
  public final ImageView moreMenu;

  @NonNull
  public final View topTransparentSection;

  /**
   * Private, so instances only come from bind, which has already checked that each argument is
   * non-null before calling it.
   */
  private AfterCallCallerInfoBinding(@NonNull View rootView, @NonNull TextView addTitleAction,
      @NonNull ImageView afterCallBackBtn, @NonNull View afterCallTicker,
      @NonNull TextView afterCallTimeText, @NonNull ImageView afterCallTypeImg,
      @NonNull ImageView afterCallWhatsAppBtn, @NonNull Barrier barrier,
      @NonNull LinearLayout contactAddTag, @NonNull LinearLayout contactBlockBtn,
      @NonNull CallerImageView contactImage, @NonNull ImageView contactNameEdit,
      @NonNull TextView contactNameText, @NonNull LinearLayoutCompat contactNameTextHolder,
      @NonNull TextView contactPhoneText, @NonNull TextView contactPositionText,
      @NonNull TextView contactSpamCountText, @NonNull TagsViewLinear contactTag,
      @NonNull ImageView leaderMarker, @NonNull ImageView moreMenu,
      @NonNull View topTransparentSection) {
    this.rootView = rootView;
    this.addTitleAction = addTitleAction;
    this.afterCallBackBtn = afterCallBackBtn;
    this.afterCallTicker = afterCallTicker;
    this.afterCallTimeText = afterCallTimeText;
    this.afterCallTypeImg = afterCallTypeImg;
    this.afterCallWhatsAppBtn = afterCallWhatsAppBtn;
    this.barrier = barrier;
    this.contactAddTag = contactAddTag;
    this.contactBlockBtn = contactBlockBtn;
    this.contactImage = contactImage;
    this.contactNameEdit = contactNameEdit;
    this.contactNameText = contactNameText;
    this.contactNameTextHolder = contactNameTextHolder;
    this.contactPhoneText = contactPhoneText;
    this.contactPositionText = contactPositionText;
    this.contactSpamCountText = contactSpamCountText;
    this.contactTag = contactTag;
    this.leaderMarker = leaderMarker;
    this.moreMenu = moreMenu;
    this.topTransparentSection = topTransparentSection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterCallCallerInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup below breaks out of this block when it gets null. Reaching the return at its end
    // means all twenty views were found.
    missingId: {
      id = R.id.add_title_action;
      // findChildViewById returns null when no view with this id exists under rootView. The result
      // is cast to the declared variable type, so a view of another class with this id fails with
      // ClassCastException here rather than with the missing-id error.
      TextView addTitleAction = ViewBindings.findChildViewById(rootView, id);
      if (addTitleAction == null) {
        break missingId;
      }

      id = R.id.after_call_back_btn;
      ImageView afterCallBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (afterCallBackBtn == null) {
        break missingId;
      }

      id = R.id.after_call_ticker;
      View afterCallTicker = ViewBindings.findChildViewById(rootView, id);
      if (afterCallTicker == null) {
        break missingId;
      }

      id = R.id.after_call_time_text;
      TextView afterCallTimeText = ViewBindings.findChildViewById(rootView, id);
      if (afterCallTimeText == null) {
        break missingId;
      }

      id = R.id.after_call_type_img;
      ImageView afterCallTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (afterCallTypeImg == null) {
        break missingId;
      }

      id = R.id.after_call_whats_app_btn;
      ImageView afterCallWhatsAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (afterCallWhatsAppBtn == null) {
        break missingId;
      }

      // The id name differs from the field name, which is barrier.
      id = R.id.barrier2;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.contact_add_tag;
      LinearLayout contactAddTag = ViewBindings.findChildViewById(rootView, id);
      if (contactAddTag == null) {
        break missingId;
      }

      id = R.id.contact_block_btn;
      LinearLayout contactBlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBlockBtn == null) {
        break missingId;
      }

      id = R.id.contact_image;
      CallerImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_name_edit;
      ImageView contactNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactNameEdit == null) {
        break missingId;
      }

      id = R.id.contact_name_text;
      TextView contactNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameText == null) {
        break missingId;
      }

      id = R.id.contact_name_text_holder;
      LinearLayoutCompat contactNameTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (contactNameTextHolder == null) {
        break missingId;
      }

      id = R.id.contact_phone_text;
      TextView contactPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneText == null) {
        break missingId;
      }

      id = R.id.contact_position_text;
      TextView contactPositionText = ViewBindings.findChildViewById(rootView, id);
      if (contactPositionText == null) {
        break missingId;
      }

      id = R.id.contact_spam_count_text;
      TextView contactSpamCountText = ViewBindings.findChildViewById(rootView, id);
      if (contactSpamCountText == null) {
        break missingId;
      }

      id = R.id.contact_tag;
      TagsViewLinear contactTag = ViewBindings.findChildViewById(rootView, id);
      if (contactTag == null) {
        break missingId;
      }

      id = R.id.leader_marker;
      ImageView leaderMarker = ViewBindings.findChildViewById(rootView, id);
      if (leaderMarker == null) {
        break missingId;
      }

      id = R.id.more_menu;
      ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.top_transparent_section;
      View topTransparentSection = ViewBindings.findChildViewById(rootView, id);
      if (topTransparentSection == null) {
        break missingId;
      }

      // Only reached with every local non-null, which is what the @NonNull fields rely on.
      return new AfterCallCallerInfoBinding(rootView, addTitleAction, afterCallBackBtn,
          afterCallTicker, afterCallTimeText, afterCallTypeImg, afterCallWhatsAppBtn, barrier,
          contactAddTag, contactBlockBtn, contactImage, contactNameEdit, contactNameText,
          contactNameTextHolder, contactPhoneText, contactPositionText, contactSpamCountText,
          contactTag, leaderMarker, moreMenu, topTransparentSection);
    }
    // Java keeps labels and local variables in separate namespaces, so this String does not clash
    // with the label of the same name. getResourceName turns the failed id into the form
    // package:id/entry. For example, if contact_image were the first lookup to miss, the name ends
    // in id/contact_image; the views checked before it were found, and the ones after it were
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown whose message names the view, so the failing layout can be
    // identified from the error text alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AfterCallCallerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime despite the annotation, because Java callers can still pass null, and the
    // message then names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the new views to parent. Its
    // return value is ignored, and bind searches parent itself, so the layout's views must end up
    // as descendants of parent.
    inflater.inflate(R.layout.view_after_call_caller_info, parent);
    // The binding's root is therefore the parent, and bind throws if any required id is not found
    // among parent's descendants.
    return bind(parent);
  }
}
