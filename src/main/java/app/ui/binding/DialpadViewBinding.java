/*
 * Binds the dialpad layout's views to typed fields, using a root that stays a plain View. The
 * inflate method adds the layout's views directly into a caller-supplied parent and then binds
 * that parent. bind finds each child by id in a fixed order and returns a fully populated
 * instance, or throws naming the first id it could not find.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.dialer.feature.view.DialpadKeyboardView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DialpadViewBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so bind accepts any container that holds these children.
   * When the binding is built through inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView addContactButton;

  @NonNull
  public final ImageView backspaceButton;

  @NonNull
  public final FloatingActionButton callButton;

  @NonNull
  public final DialpadKeyboardView dialpadView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final EditText numberInput;

  private DialpadViewBinding(@NonNull View rootView, @NonNull ImageView addContactButton,
      @NonNull ImageView backspaceButton, @NonNull FloatingActionButton callButton,
      @NonNull DialpadKeyboardView dialpadView, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull EditText numberInput) {
    this.rootView = rootView;
    this.addContactButton = addContactButton;
    this.backspaceButton = backspaceButton;
    this.callButton = callButton;
    this.dialpadView = dialpadView;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.numberInput = numberInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up seven children in declaration order. A null result breaks out of the labelled block,
   * so only the first missing id is reported even when several are absent.
   */
  @NonNull
  public static DialpadViewBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.addContactButton;
      ImageView addContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactButton == null) {
        break missingId;
      }

      id = R.id.backspaceButton;
      ImageView backspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (backspaceButton == null) {
        break missingId;
      }

      id = R.id.callButton;
      FloatingActionButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.dialpad;
      DialpadKeyboardView dialpadView = ViewBindings.findChildViewById(rootView, id);
      if (dialpadView == null) {
        break missingId;
      }

      // Both guidelines must exist as real views with these ids. If either is missing, bind fails
      // just as it does for a visible control.
      id = R.id.guideline_left;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.numberInput;
      EditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      return new DialpadViewBinding(rootView, addContactButton, backspaceButton, callButton,
          dialpadView, leftGuideline, rightGuideline, numberInput);
    }
    // Reached only after a break. The id still names the failed lookup, for example
    // R.id.numberInput when only the field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * A non-null root makes LayoutInflater attach the inflated views to parent. Binding then
   * searches parent itself, so getRoot() later returns that parent rather than a newly created
   * view.
   */
  @NonNull
  public static DialpadViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the non-null annotation at runtime, so a null parent fails here with the message
    // "parent" instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_dialpad, parent);
    return bind(parent);
  }
}
