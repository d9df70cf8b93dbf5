/*
 * Holds typed references to the five child views of the item_person_company card layout: a
 * full-report text button, a clickable container, a rounded logo image, and name and type text
 * views. inflate builds the view tree from the layout and hands it to bind. bind can also be
 * called alone on a view that is already inflated. The lookups in bind run in field order, and the
 * first one that returns null aborts construction, so a partly filled binding is never returned.
 */
package ai.sync.fullreport.databinding;

import ai.sync.base.ui.custom_views.RoundedImageView;
import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPersonCompanyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btFullReport;

  @NonNull
  public final ConstraintLayout companyClickableItemView;

  @NonNull
  public final RoundedImageView companyLogoImageView;

  @NonNull
  public final TextView companyNameTextView;

  @NonNull
  public final TextView companyTypeTextView;

  private ItemPersonCompanyBinding(@NonNull CardView rootView, @NonNull TextView btFullReport,
      @NonNull ConstraintLayout companyClickableItemView,
      @NonNull RoundedImageView companyLogoImageView, @NonNull TextView companyNameTextView,
      @NonNull TextView companyTypeTextView) {
    this.rootView = rootView;
    this.btFullReport = btFullReport;
    this.companyClickableItemView = companyClickableItemView;
    this.companyLogoImageView = companyLogoImageView;
    this.companyNameTextView = companyNameTextView;
    this.companyTypeTextView = companyTypeTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_person_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonCompanyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block serves as a single exit: any missing child breaks out with id still set
    // to that child's id. For example, if companyLogoImageView is absent, the message names that
    // id rather than btFullReport.
    missingId: {
      id = R.id.btFullReport;
      TextView btFullReport = ViewBindings.findChildViewById(rootView, id);
      if (btFullReport == null) {
        break missingId;
      }

      id = R.id.companyClickableItemView;
      ConstraintLayout companyClickableItemView = ViewBindings.findChildViewById(rootView, id);
      if (companyClickableItemView == null) {
        break missingId;
      }

      id = R.id.companyLogoImageView;
      RoundedImageView companyLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoImageView == null) {
        break missingId;
      }

      id = R.id.companyNameTextView;
      TextView companyNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTextView == null) {
        break missingId;
      }

      id = R.id.companyTypeTextView;
      TextView companyTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (companyTypeTextView == null) {
        break missingId;
      }

      // The root is cast to CardView without a check, so a layout whose top element is not a
      // CardView fails here with a ClassCastException instead of the missing-id error.
      return new ItemPersonCompanyBinding((CardView) rootView, btFullReport,
          companyClickableItemView, companyLogoImageView, companyNameTextView, companyTypeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
