/*
 * Ties the views of the task relation picker's layout to typed fields. inflate builds the layout
 * and hands its root to bind, which looks up each required child by id and either returns a
 * binding holding all six or throws, naming the first child it could not find. The root is cast to
 * LinearLayout, so the layout's top view has to be one.
 */
package ai.sync.contactpicker.databinding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the task relation picker (fragment_task_relation): a search field with back and
 * clear buttons over the callers' list, its empty text and a progress bar.
 */
public final class FragmentTaskRelationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView relationList;

  @NonNull
  public final EditText relationSearch;

  /**
   * Private, so bind is the only way to build a binding, and every field has been checked non-null
   * by then.
   */
  private FragmentTaskRelationBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView clearBtn, @NonNull TextView emptyView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView relationList, @NonNull EditText relationSearch) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.clearBtn = clearBtn;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.relationList = relationList;
    this.relationSearch = relationSearch;
  }

  /**
   * Narrows ViewBinding's View return type to the layout's LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to take their layout
   * params from.
   */
  @NonNull
  public static FragmentTaskRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params and never attaches there. This way the
    // root is always the layout's own view, never the parent, and that is what bind needs.
    View root = inflater.inflate(R.layout.fragment_task_relation, parent, false);
    // attachToParent true requires a non-null parent, or this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskRelationBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the missing view's id.
    // For example, if back_btn is found but clear_btn is absent, id ends as R.id.clear_btn and the
    // message names it.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relation_list;
      RecyclerView relationList = ViewBindings.findChildViewById(rootView, id);
      if (relationList == null) {
        break missingId;
      }

      id = R.id.relation_search;
      EditText relationSearch = ViewBindings.findChildViewById(rootView, id);
      if (relationSearch == null) {
        break missingId;
      }

      // Reached only when all six children were found.
      return new FragmentTaskRelationBinding((LinearLayout) rootView, backBtn, clearBtn, emptyView,
          progressBar, relationList, relationSearch);
    }
    // getResourceName gives the full package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
