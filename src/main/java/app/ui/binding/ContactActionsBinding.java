/*
 * Keeps typed references to the views of a contact-actions layout, so callers reach them without
 * repeated lookups. The static bind method looks up five children of a given root by resource id
 * in a fixed order. It stops at the first one that is absent and throws an exception naming that
 * id. If all five are found, it builds the binding through the private constructor. getRoot then
 * returns the same root passed to bind, seen as a ConstraintLayout.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWhatsapp;

  @NonNull
  public final ImageView viewCall;

  @NonNull
  public final TextView viewContent;

  @NonNull
  public final ImageView viewMessage;

  /**
   * Filled from the view whose id is R.id.view_title, which the constructor receives as viewTitle,
   * so the field name and the id differ.
   */
  @NonNull
  public final TextView titleText;

  private ContactActionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivWhatsapp,
      @NonNull ImageView viewCall, @NonNull TextView viewContent, @NonNull ImageView viewMessage,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.ivWhatsapp = ivWhatsapp;
    this.viewCall = viewCall;
    this.viewContent = viewContent;
    this.viewMessage = viewMessage;
    this.titleText = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivWhatsapp;
      ImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.view_call;
      ImageView viewCall = ViewBindings.findChildViewById(rootView, id);
      if (viewCall == null) {
        break missingId;
      }

      id = R.id.view_content;
      TextView viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_message;
      ImageView viewMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewMessage == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new ContactActionsBinding((ConstraintLayout) rootView, ivWhatsapp, viewCall,
          viewContent, viewMessage, viewTitle);
    }
    // Reached only through a break, so id is always the id of the lookup that just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
