/*
 * Binds the activity tab of a during-call screen: a NestedScrollView root holding cards for the
 * call log, notes and tasks, plus a CallLogInfoView, a NotesListView and a ContactTaskListView.
 * bind searches six child ids in order. Once the first two cards are found, it treats the root
 * itself as the tabs scroll view instead of searching for it. The binding is returned only when
 * every child is present, and the first absent id is reported through a NullPointerException.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.duringcall.tabs.activity.calllog.CallLogInfoView;
import ai.sync.calls.duringcall.tabs.activity.note.NotesListView;
import ai.sync.calls.duringcall.tabs.activity.task.ContactTaskListView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDuringCallActivityBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final CardView duringCallActivityCalllogCard;
    @NonNull
    public final CardView duringCallActivityNotesCard;
    /**
     * Same object as rootView: it is set from the cast root, not found by id.
     */
    @NonNull
    public final NestedScrollView duringCallActivityTabsScrollview;
    @NonNull
    public final CardView duringCallActivityTasksCard;
    @NonNull
    public final CallLogInfoView viewLog;
    @NonNull
    public final NotesListView viewNotes;
    @NonNull
    public final ContactTaskListView viewTasks;

    /**
     * Parameters keep the layout's snake_case ids while the fields use camelCase; each parameter
     * is stored in the field made of the same words.
     */
    private ViewDuringCallActivityBinding(@NonNull NestedScrollView root, @NonNull CardView during_call_activity_calllog_card, @NonNull CardView during_call_activity_notes_card, @NonNull NestedScrollView during_call_activity_tabs_scrollview, @NonNull CardView during_call_activity_tasks_card, @NonNull CallLogInfoView view_log, @NonNull NotesListView view_notes, @NonNull ContactTaskListView view_tasks) {
        this.rootView = root;
        this.duringCallActivityCalllogCard = during_call_activity_calllog_card;
        this.duringCallActivityNotesCard = during_call_activity_notes_card;
        this.duringCallActivityTabsScrollview = during_call_activity_tabs_scrollview;
        this.duringCallActivityTasksCard = during_call_activity_tasks_card;
        this.viewLog = view_log;
        this.viewNotes = view_notes;
        this.viewTasks = view_tasks;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewDuringCallActivityBinding bind(@NonNull View rootView) {
        // Order is calllog card, notes card, tasks card, view_log, view_notes, view_tasks; e.g. if
        // view_notes is the only absent child, id ends at R.id.view_notes and the message names
        // it.
        int id = R.id.during_call_activity_calllog_card;
        CardView during_call_activity_calllog_card = (CardView)ViewBindings.findChildViewById(rootView, R.id.during_call_activity_calllog_card);
        if (during_call_activity_calllog_card != null) {
            id = R.id.during_call_activity_notes_card;
            CardView during_call_activity_notes_card = (CardView)ViewBindings.findChildViewById(rootView, R.id.during_call_activity_notes_card);
            if (during_call_activity_notes_card != null) {
                // The root is cast here, between lookups, so a root that is not a NestedScrollView
                // throws ClassCastException once both cards exist but before the tasks card is
                // checked; id is not reassigned for this step because nothing is searched.
                NestedScrollView during_call_activity_tabs_scrollview = (NestedScrollView)rootView;
                id = R.id.during_call_activity_tasks_card;
                CardView during_call_activity_tasks_card = (CardView)ViewBindings.findChildViewById(rootView, R.id.during_call_activity_tasks_card);
                if (during_call_activity_tasks_card != null) {
                    id = R.id.view_log;
                    CallLogInfoView view_log = (CallLogInfoView)ViewBindings.findChildViewById(rootView, R.id.view_log);
                    if (view_log != null) {
                        id = R.id.view_notes;
                        NotesListView view_notes = (NotesListView)ViewBindings.findChildViewById(rootView, R.id.view_notes);
                        if (view_notes != null) {
                            id = R.id.view_tasks;
                            ContactTaskListView view_tasks = (ContactTaskListView)ViewBindings.findChildViewById(rootView, R.id.view_tasks);
                            if (view_tasks != null) {
                                // The same cast root is passed twice, as rootView and as the tabs
                                // scroll view field.
                                return new ViewDuringCallActivityBinding(during_call_activity_tabs_scrollview, during_call_activity_calllog_card, during_call_activity_notes_card, during_call_activity_tabs_scrollview, during_call_activity_tasks_card, view_log, view_notes, view_tasks);
                            }
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
