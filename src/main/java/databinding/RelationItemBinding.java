/*
 * Holds typed references to the four child views of an inflated relation row, so an adapter can
 * fill them without repeated lookups. inflate builds the row from its layout and hands it to bind.
 * bind finds each child by id and fails at the first one that is absent, so a binding exists only
 * when all four are present.
 */
package databinding;

import ai.sync.base.tag.view.TagsViewLinear;
import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of one caller row of the task relation picker (list_item_relation): the caller's
 * picture, name, job title and tags under a LinearLayout root.
 */
public final class RelationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CallerImageView callerImage;

  @NonNull
  public final TextView callerJobTitle;

  @NonNull
  public final TextView callerName;

  @NonNull
  public final TagsViewLinear taskTags;

  private RelationItemBinding(@NonNull LinearLayout rootView, @NonNull CallerImageView callerImage,
      @NonNull TextView callerJobTitle, @NonNull TextView callerName,
      @NonNull TagsViewLinear taskTags) {
    this.rootView = rootView;
    this.callerImage = callerImage;
    this.callerJobTitle = callerJobTitle;
    this.callerName = callerName;
    this.taskTags = taskTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated unattached; attaching is left to addView below, so a null parent
    // with attachToParent true throws there.
    View root = inflater.inflate(R.layout.list_item_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationItemBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name.
    int id;
    // The labeled block gives every lookup one shared exit: a missing view breaks out with id
    // still holding the id that failed, and only a full set reaches the return.
    missingId: {
      id = R.id.caller_image;
      CallerImageView callerImage = ViewBindings.findChildViewById(rootView, id);
      if (callerImage == null) {
        break missingId;
      }

      id = R.id.caller_job_title;
      TextView callerJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (callerJobTitle == null) {
        break missingId;
      }

      id = R.id.caller_name;
      TextView callerName = ViewBindings.findChildViewById(rootView, id);
      if (callerName == null) {
        break missingId;
      }

      id = R.id.task_tags;
      TagsViewLinear taskTags = ViewBindings.findChildViewById(rootView, id);
      if (taskTags == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type throws
      // ClassCastException.
      return new RelationItemBinding((LinearLayout) rootView, callerImage, callerJobTitle,
          callerName, taskTags);
    }
    // For example, if caller_name is absent, id is R.id.caller_name and the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
