/*
 * Binds a LinearLayout-rooted layout made of three ImageViews, two TextViews and two plain Views
 * found by id. The root is also exposed a second time as container. bind checks the ids in a fixed
 * order and builds the binding only when all seven are found. The first missing id ends binding
 * with a NullPointerException naming it.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView dueDateImage;

    @NonNull
    public final TextView dueDateText;

    /**
     * The same object as rootView, so container and getRoot() always return one view.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * Plain View, so any view class under this id is accepted.
     */
    @NonNull
    public final View noteDot;

    @NonNull
    public final ImageView noteImage;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final View repeatDot;

    @NonNull
    public final ImageView repeatImage;

    private TaskItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView dueDateImage,
            @NonNull TextView dueDateText, @NonNull LinearLayout container, @NonNull View noteDot,
            @NonNull ImageView noteImage, @NonNull TextView noteText, @NonNull View repeatDot,
            @NonNull ImageView repeatImage) {
        this.rootView = rootView;
        this.dueDateImage = dueDateImage;
        this.dueDateText = dueDateText;
        this.container = container;
        this.noteDot = noteDot;
        this.noteImage = noteImage;
        this.noteText = noteText;
        this.repeatDot = repeatDot;
        this.repeatImage = repeatImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskItemBinding bind(@NonNull View rootView) {
        int id;
        // Seven lookups share this block, and id is set before each. A break therefore leaves id
        // at the first missing view; for example, if task_note_image is absent, the repeat views
        // are never searched.
        missingId: {
            id = R.id.task_due_date_image;
            ImageView dueDateImage = ViewBindings.findChildViewById(rootView, id);
            if (dueDateImage == null) {
                break missingId;
            }

            id = R.id.task_duew_date;
            TextView dueDateText = ViewBindings.findChildViewById(rootView, id);
            if (dueDateText == null) {
                break missingId;
            }

            // findChildViewById only searches the root's children, so the root cannot be found by
            // id. It is cast directly instead, and a root that is not a LinearLayout throws
            // ClassCastException here, before the last five lookups.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.task_note_dot;
            View noteDot = ViewBindings.findChildViewById(rootView, id);
            if (noteDot == null) {
                break missingId;
            }

            id = R.id.task_note_image;
            ImageView noteImage = ViewBindings.findChildViewById(rootView, id);
            if (noteImage == null) {
                break missingId;
            }

            id = R.id.task_note_text;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.task_repeat_dot;
            View repeatDot = ViewBindings.findChildViewById(rootView, id);
            if (repeatDot == null) {
                break missingId;
            }

            id = R.id.task_repeat_image;
            ImageView repeatImage = ViewBindings.findChildViewById(rootView, id);
            if (repeatImage == null) {
                break missingId;
            }

            // This cast of rootView repeats the one done for container and cannot fail once that
            // one passed.
            return new TaskItemBinding((LinearLayout) rootView, dueDateImage, dueDateText,
                    container, noteDot, noteImage, noteText, repeatDot, repeatImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
