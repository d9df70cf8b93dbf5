/*
 * Binds a screen whose FrameLayout root holds a floating action button, a LinearLayout, a
 * RecyclerView and a Toolbar. bind finds each child by id and returns them together, or throws
 * naming the first one not found.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class NotesScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FloatingActionButton addNoteButton;

    @NonNull
    public final LinearLayout noNotesLayout;

    @NonNull
    public final RecyclerView notesList;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameter names mirror the layout ids btAddNote, llNoNotes and rvNotes, while the fields use
     * longer names; arguments are mapped by position.
     */
    private NotesScreenBinding(
            @NonNull FrameLayout root,
            @NonNull FloatingActionButton btAddNote,
            @NonNull LinearLayout llNoNotes,
            @NonNull RecyclerView rvNotes,
            @NonNull Toolbar toolbar
    ) {
        this.root = root;
        this.addNoteButton = btAddNote;
        this.noNotesLayout = llNoNotes;
        this.notesList = rvNotes;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static NotesScreenBinding bind(@NonNull View view) {
        // Lookups run in the order btAddNote, llNoNotes, rvNotes, toolbar. If rvNotes is missing,
        // id stays R.id.rvNotes, toolbar is skipped and the message names rvNotes.
        int id;
        id = R.id.btAddNote;
        FloatingActionButton btAddNote = ViewBindings.findChildViewById(view, id);
        if (btAddNote != null) {
            id = R.id.llNoNotes;
            LinearLayout llNoNotes = ViewBindings.findChildViewById(view, id);
            if (llNoNotes != null) {
                id = R.id.rvNotes;
                RecyclerView rvNotes = ViewBindings.findChildViewById(view, id);
                if (rvNotes != null) {
                    id = R.id.toolbar;
                    // This Toolbar is the AndroidX appcompat class. The child with id toolbar must
                    // be that type or a subclass, not the platform Toolbar, or a
                    // ClassCastException follows.
                    Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        // The root must be a FrameLayout, or the cast throws.
                        return new NotesScreenBinding((FrameLayout) view, btAddNote, llNoNotes, rvNotes,
                                toolbar);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
