/*
 * Wraps a LinearLayout root that holds a call log header, a counter text and an
 * AdapterLinearLayout list, and exposes those three children once bind has found them all. bind
 * searches rootView's descendants by id in the order counter, head, list, stops at the first miss
 * and reports it by resource name. The root is cast to LinearLayout only after every lookup
 * succeeds, so a root of the wrong type throws ClassCastException rather than the missing-view
 * error.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.AdapterLinearLayout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallLogListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView during_call_call_log_counter;
    @NonNull
    public final TextView during_call_call_log_head;
    @NonNull
    public final AdapterLinearLayout during_call_call_log_list;

    private CallLogListBinding(@NonNull LinearLayout root, @NonNull TextView during_call_call_log_counter, @NonNull TextView during_call_call_log_head, @NonNull AdapterLinearLayout during_call_call_log_list) {
        this.rootView = root;
        this.during_call_call_log_counter = during_call_call_log_counter;
        this.during_call_call_log_head = during_call_call_log_head;
        this.during_call_call_log_list = during_call_call_log_list;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CallLogListBinding bind(@NonNull View rootView) {
        // Tracks the id being searched for; each success moves it on, so a failure leaves the
        // first unresolved id for the message.
        int id = R.id.during_call_call_log_counter;
        TextView during_call_call_log_counter = (TextView)ViewBindings.findChildViewById(rootView, R.id.during_call_call_log_counter);
        if (during_call_call_log_counter != null) {
            id = R.id.during_call_call_log_head;
            TextView during_call_call_log_head = (TextView)ViewBindings.findChildViewById(rootView, R.id.during_call_call_log_head);
            if (during_call_call_log_head != null) {
                id = R.id.during_call_call_log_list;
                AdapterLinearLayout during_call_call_log_list = (AdapterLinearLayout)ViewBindings.findChildViewById(rootView, R.id.during_call_call_log_list);
                if (during_call_call_log_list != null) {
                    return new CallLogListBinding((LinearLayout)rootView, during_call_call_log_counter, during_call_call_log_head, during_call_call_log_list);
                }
            }
        }

        // Turns the numeric id into its resource name, so the exception names the view rather than
        // giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
