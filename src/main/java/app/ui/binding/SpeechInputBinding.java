/*
 * Binds a FrameLayout-rooted layout holding an EditText, an ImageView, a LinearLayout and a
 * TextView. bind resolves the four ids beneath the given root and returns the binding, or throws a
 * NullPointerException naming the first id that has no view.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpeechInputBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView speechToTextIcon;

    @NonNull
    public final LinearLayout timeContainer;

    /**
     * Found from the root, not from timeContainer, so bind does not check that this TextView sits
     * inside that container.
     */
    @NonNull
    public final TextView timeText;

    private SpeechInputBinding(@NonNull FrameLayout rootView, @NonNull EditText editText,
            @NonNull ImageView speechToTextIcon, @NonNull LinearLayout timeContainer,
            @NonNull TextView timeText) {
        this.rootView = rootView;
        this.editText = editText;
        this.speechToTextIcon = speechToTextIcon;
        this.timeContainer = timeContainer;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeechInputBinding bind(@NonNull View rootView) {
        int id;
        // id changes before each lookup; breaking out keeps the failing id, so the message after
        // the block is specific to it.
        missingId: {
            id = R.id.edit;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.ivSpeechToText;
            ImageView speechToTextIcon = ViewBindings.findChildViewById(rootView, id);
            if (speechToTextIcon == null) {
                break missingId;
            }

            id = R.id.time_container;
            LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
            if (timeContainer == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; another class throws ClassCastException after
            // all four lookups have passed.
            return new SpeechInputBinding((FrameLayout) rootView, editText, speechToTextIcon,
                    timeContainer, timeText);
        }
        // getResourceName converts the numeric id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
