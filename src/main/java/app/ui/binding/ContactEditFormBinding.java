/*
 * Binds an already inflated contact edit form: a ConstraintLayout holding name, job and company
 * inputs with clear buttons, two dividers, a tags area and a caller image. Only bind is offered,
 * so the caller inflates the layout elsewhere and passes its root. bind fetches thirteen children
 * by id in declaration order, stops at the first one not found and throws with that id's resource
 * name. When all of them are found, it casts the root and builds the binding.
 */
package app.ui.binding;

import ai.sync.base.tag.view.TagsViewFlex;
import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Every public field is non-null once constructed, because the only constructor call runs after
 * all thirteen lookups succeed.
 */
public final class ContactEditFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearCompany;

  @NonNull
  public final ImageView clearJob;

  @NonNull
  public final ImageView clearName;

  @NonNull
  public final TagsViewFlex tagsView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextInputEditText editCompanyTitle;

  @NonNull
  public final TextInputEditText editJobTitle;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final ConstraintLayout tags;

  @NonNull
  public final TextView tagsText;

  @NonNull
  public final CallerImageView viewImg;

  /**
   * The clear...Button parameters are stored in the shorter clear... fields. The argument order in
   * bind must match this list, since several neighbouring parameters share a type and a swap would
   * still compile.
   */
  private ContactEditFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearCompanyButton, @NonNull ImageView clearJobButton,
      @NonNull ImageView clearNameButton, @NonNull TagsViewFlex tagsView, @NonNull View divider1,
      @NonNull View divider2, @NonNull TextInputEditText editCompanyTitle,
      @NonNull TextInputEditText editJobTitle, @NonNull TextInputEditText editName,
      @NonNull ConstraintLayout info, @NonNull ConstraintLayout tags, @NonNull TextView tagsText,
      @NonNull CallerImageView viewImg) {
    this.rootView = rootView;
    this.clearCompany = clearCompanyButton;
    this.clearJob = clearJobButton;
    this.clearName = clearNameButton;
    this.tagsView = tagsView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.editCompanyTitle = editCompanyTitle;
    this.editJobTitle = editJobTitle;
    this.editName = editName;
    this.info = info;
    this.tags = tags;
    this.tagsText = tagsText;
    this.viewImg = viewImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactEditFormBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several children are missing, only the first one
      // in this sequence is reported.
      id = R.id.clear_company;
      ImageView clearCompanyButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCompanyButton == null) {
        break missingId;
      }

      id = R.id.clear_job;
      ImageView clearJobButton = ViewBindings.findChildViewById(rootView, id);
      if (clearJobButton == null) {
        break missingId;
      }

      id = R.id.clear_name;
      ImageView clearNameButton = ViewBindings.findChildViewById(rootView, id);
      if (clearNameButton == null) {
        break missingId;
      }

      // The generic lookup infers TagsViewFlex from the variable type, so a view with this id of
      // another type fails with ClassCastException, not with the missing-id error.
      id = R.id.contact_tags_view;
      TagsViewFlex tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      // A plain View is enough for the dividers, so any view type with this id is accepted.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.edit_company_title;
      TextInputEditText editCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (editCompanyTitle == null) {
        break missingId;
      }

      id = R.id.edit_job_title;
      TextInputEditText editJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (editJobTitle == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      // info and tags are containers inside the root and are looked up by id just like the leaf
      // views.
      id = R.id.info;
      ConstraintLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.tags;
      ConstraintLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tags_text;
      TextView tagsText = ViewBindings.findChildViewById(rootView, id);
      if (tagsText == null) {
        break missingId;
      }

      id = R.id.view_img;
      CallerImageView viewImg = ViewBindings.findChildViewById(rootView, id);
      if (viewImg == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ContactEditFormBinding((ConstraintLayout) rootView, clearCompanyButton,
          clearJobButton, clearNameButton, tagsView, divider1, divider2, editCompanyTitle,
          editJobTitle, editName, info, tags, tagsText, viewImg);
    }
    // This turns the numeric id into its resource name, of the form package:id/entry, so the
    // message names the layout entry, for example edit_job_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
