/*
 * Exposes the views of a contacts list screen: a search toolbar, a filter tab bar bound as a
 * nested AssigneeHeaderBinding, a contacts container, a RecyclerView and two progress indicators.
 * bind walks the required ids in a fixed order and builds the filter tab's binding inside its own
 * as it goes. It returns the binding only once all six are found. The root must be a
 * ConstraintLayout, and any missing child ends the walk with a NullPointerException that names it.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.board.view.SearchToolbarView;
import ai.sync.calls.common.view.LottieAnimationViewEx;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.indeterminate.IndeterminateCenteredRoundCornerProgressBar;

public final class ContactsListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Built by AssigneeHeaderBinding.bind from the view with id layout_filter_contacts_tab, so its
     * id differs from the field name.
     */
    @NonNull
    public final AssigneeHeaderBinding filterContactsTab;
    @NonNull
    public final LinearLayout llContacts;
    @NonNull
    public final IndeterminateCenteredRoundCornerProgressBar progress;
    @NonNull
    public final LottieAnimationViewEx progressView;
    @NonNull
    public final RecyclerView rvContacts;
    @NonNull
    public final SearchToolbarView searchToolbarView;

    private ContactsListBinding(@NonNull ConstraintLayout root, @NonNull AssigneeHeaderBinding filterContactsTab, @NonNull LinearLayout llContacts, @NonNull IndeterminateCenteredRoundCornerProgressBar progress, @NonNull LottieAnimationViewEx progressView, @NonNull RecyclerView rvContacts, @NonNull SearchToolbarView searchToolbarView) {
        this.rootView = root;
        this.filterContactsTab = filterContactsTab;
        this.llContacts = llContacts;
        this.progress = progress;
        this.progressView = progressView;
        this.rvContacts = rvContacts;
        this.searchToolbarView = searchToolbarView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContactsListBinding bind(@NonNull View rootView) {
        // Lookup order is layout_filter_contacts_tab, llContacts, progress, progressView,
        // rvContacts, searchToolbarView; id always holds the current one, so e.g. a layout lacking
        // only rvContacts yields an error naming rvContacts.
        int id = R.id.layout_filter_contacts_tab;
        View filterContactsTabView = ViewBindings.findChildViewById(rootView, R.id.layout_filter_contacts_tab);
        if (filterContactsTabView != null) {
            // The filter tab view goes to AssigneeHeaderBinding.bind at once, before id moves on,
            // so any exception that call throws escapes here before the remaining views are looked
            // up.
            AssigneeHeaderBinding filterContactsTab = AssigneeHeaderBinding.bind(filterContactsTabView);
            id = R.id.llContacts;
            LinearLayout llContacts = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llContacts);
            if (llContacts != null) {
                id = R.id.progress;
                IndeterminateCenteredRoundCornerProgressBar progress = (IndeterminateCenteredRoundCornerProgressBar)ViewBindings.findChildViewById(rootView, R.id.progress);
                if (progress != null) {
                    id = R.id.progressView;
                    LottieAnimationViewEx progressView = (LottieAnimationViewEx)ViewBindings.findChildViewById(rootView, R.id.progressView);
                    if (progressView != null) {
                        id = R.id.rvContacts;
                        RecyclerView rvContacts = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.rvContacts);
                        if (rvContacts != null) {
                            id = R.id.searchToolbarView;
                            SearchToolbarView searchToolbarView = (SearchToolbarView)ViewBindings.findChildViewById(rootView, R.id.searchToolbarView);
                            if (searchToolbarView != null) {
                                return new ContactsListBinding((ConstraintLayout)rootView, filterContactsTab, llContacts, progress, progressView, rvContacts, searchToolbarView);
                            }
                        }
                    }
                }
            }
        }

        // Here id is the first of the six searched ids that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
