/*
 * Binds the item_person_job_list card and its jobList RecyclerView. inflate creates the card from
 * the layout and passes it to bind. bind, which can also be used alone on an inflated card, finds
 * jobList by id and throws a NullPointerException with its resource name if it is absent.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPersonJobListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView jobList;

  private ItemPersonJobListBinding(@NonNull CardView rootView, @NonNull RecyclerView jobList) {
    this.rootView = rootView;
    this.jobList = jobList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonJobListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_person_job_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonJobListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.jobList;
      RecyclerView jobList = ViewBindings.findChildViewById(rootView, id);
      if (jobList == null) {
        break missingId;
      }

      // Reached only when jobList was found. The unchecked cast requires the layout's top element
      // to be a CardView, or a ClassCastException is thrown.
      return new ItemPersonJobListBinding((CardView) rootView, jobList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
