/*
 * Binds a LinearLayout-rooted layout holding three MaterialButtons, two TextViews, a
 * ConstraintLayout, an ImageView, an AdapterLinearLayout and two plain Views. bind searches the
 * root for all ten ids in a fixed order and hands them to the private constructor, which only
 * assigns fields. The first id with no matching view stops binding with a NullPointerException
 * naming it.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.AdapterLinearLayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class TaskSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton addTaskButton;

    /**
     * Plain View, so bind accepts any view class under the divider ids.
     */
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView counter;

    @NonNull
    public final MaterialButton createTaskBigButton;

    @NonNull
    public final TextView head;

    @NonNull
    public final ConstraintLayout headHolder;

    @NonNull
    public final ImageView headImage;

    /**
     * If the view under R.id.list is not an AdapterLinearLayout, the assignment in bind throws
     * ClassCastException rather than returning null.
     */
    @NonNull
    public final AdapterLinearLayout list;

    @NonNull
    public final MaterialButton seeAllButton;

    @NonNull
    public final View topDivider;

    private TaskSectionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addTaskButton,
            @NonNull View bottomDivider, @NonNull TextView counter,
            @NonNull MaterialButton createTaskBigButton, @NonNull TextView head,
            @NonNull ConstraintLayout headHolder, @NonNull ImageView headImage,
            @NonNull AdapterLinearLayout list, @NonNull MaterialButton seeAllButton,
            @NonNull View topDivider) {
        this.rootView = rootView;
        this.addTaskButton = addTaskButton;
        this.bottomDivider = bottomDivider;
        this.counter = counter;
        this.createTaskBigButton = createTaskBigButton;
        this.head = head;
        this.headHolder = headHolder;
        this.headImage = headImage;
        this.list = list;
        this.seeAllButton = seeAllButton;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskSectionBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups share this block, tried in alphabetical id order. id is set before each, so
        // only the first missing view is reported. If both head and see_all are absent, the
        // message names head, since it is searched first.
        missingId: {
            id = R.id.add_task_btn;
            MaterialButton addTaskButton = ViewBindings.findChildViewById(rootView, id);
            if (addTaskButton == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.create_task_big_btn;
            MaterialButton createTaskBigButton = ViewBindings.findChildViewById(rootView, id);
            if (createTaskBigButton == null) {
                break missingId;
            }

            id = R.id.head;
            TextView head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }

            // head, head_holder and head_image are each searched from the section root, so bind
            // does not require the first or last to be nested in headHolder.
            id = R.id.head_holder;
            ConstraintLayout headHolder = ViewBindings.findChildViewById(rootView, id);
            if (headHolder == null) {
                break missingId;
            }

            id = R.id.head_image;
            ImageView headImage = ViewBindings.findChildViewById(rootView, id);
            if (headImage == null) {
                break missingId;
            }

            id = R.id.list;
            AdapterLinearLayout list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.see_all;
            MaterialButton seeAllButton = ViewBindings.findChildViewById(rootView, id);
            if (seeAllButton == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // All ten views are non-null here; a root that is not a LinearLayout fails this cast
            // with ClassCastException.
            return new TaskSectionBinding((LinearLayout) rootView, addTaskButton, bottomDivider,
                    counter, createTaskBigButton, head, headHolder, headImage, list, seeAllButton,
                    topDivider);
        }
        // id still holds the failed lookup, and getResourceName turns it into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
