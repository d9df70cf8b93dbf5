/*
 * Holds typed references to the views of a during-call layout, so callers can use them without
 * repeated id lookups. The static bind method is the only way to build an instance. It looks up
 * each required child of a given root view by resource id, in a fixed order, and checks each
 * result for null before moving on. It then passes them all to the private constructor. The root
 * view also fills duringCallConstraintLayout, so that field and getRoot return the same object.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.duringcall.ContactFloatingViewPager;
import ai.sync.calls.duringcall.view.DuringCallCallerInfoActionPanelView;
import ai.sync.calls.duringcall.view.DuringCallCallerInfoView;
import ai.sync.calls.duringcall.view.DuringCallMainActionsView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

public final class DuringCallBinding implements ViewBinding {
    /**
     * Root passed to bind, kept private and exposed through getRoot as the ViewBinding contract
     * requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DuringCallCallerInfoActionPanelView duringCallCallerInfoActionPanelView;

    @NonNull
    public final DuringCallCallerInfoView duringCallCallerInfoView;

    /**
     * Not looked up by id: bind fills it with the root view itself, so it is the same instance as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout duringCallConstraintLayout;

    @NonNull
    public final DuringCallMainActionsView duringCallMainActionsView;

    @NonNull
    public final ContactFloatingViewPager duringCallPager;

    @NonNull
    public final View duringCallPagerShadowView;

    @NonNull
    public final TabLayout duringCallTabLayout;

    @NonNull
    public final View viewDuringCallTopPanel;

    /**
     * Private so that instances come only from bind, after every child has been checked non-null;
     * the final fields never change after this.
     */
    private DuringCallBinding(@NonNull ConstraintLayout rootView,
            @NonNull DuringCallCallerInfoActionPanelView duringCallCallerInfoActionPanelView,
            @NonNull DuringCallCallerInfoView duringCallCallerInfoView,
            @NonNull ConstraintLayout duringCallConstraintLayout,
            @NonNull DuringCallMainActionsView duringCallMainActionsView,
            @NonNull ContactFloatingViewPager duringCallPager,
            @NonNull View duringCallPagerShadowView, @NonNull TabLayout duringCallTabLayout,
            @NonNull View viewDuringCallTopPanel) {
        this.rootView = rootView;
        this.duringCallCallerInfoActionPanelView = duringCallCallerInfoActionPanelView;
        this.duringCallCallerInfoView = duringCallCallerInfoView;
        this.duringCallConstraintLayout = duringCallConstraintLayout;
        this.duringCallMainActionsView = duringCallMainActionsView;
        this.duringCallPager = duringCallPager;
        this.duringCallPagerShadowView = duringCallPagerShadowView;
        this.duringCallTabLayout = duringCallTabLayout;
        this.viewDuringCallTopPanel = viewDuringCallTopPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DuringCallBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // Labeled block: each break jumps past the return to the error path, and id still holds
        // the resource id of the lookup that failed, so the message names exactly that view. If
        // every lookup succeeds, the return inside the block exits and the error path never runs.
        missingId: {
            id = R.id.duringCallCallerInfoActionPanelView;
            DuringCallCallerInfoActionPanelView duringCallCallerInfoActionPanelView = ViewBindings.findChildViewById(rootView, id);
            if (duringCallCallerInfoActionPanelView == null) {
                break missingId;
            }

            id = R.id.duringCallCallerInfoView;
            DuringCallCallerInfoView duringCallCallerInfoView = ViewBindings.findChildViewById(rootView, id);
            if (duringCallCallerInfoView == null) {
                break missingId;
            }

            // The root is cast here, between lookups, so a root that is not a ConstraintLayout
            // throws ClassCastException before the main actions, pager, shadow, tab and top panel
            // lookups run.
            ConstraintLayout duringCallConstraintLayout = (ConstraintLayout) rootView;

            id = R.id.duringCallMainActionsView;
            DuringCallMainActionsView duringCallMainActionsView = ViewBindings.findChildViewById(rootView, id);
            if (duringCallMainActionsView == null) {
                break missingId;
            }

            id = R.id.during_call_pager;
            ContactFloatingViewPager duringCallPager = ViewBindings.findChildViewById(rootView, id);
            if (duringCallPager == null) {
                break missingId;
            }

            id = R.id.during_call_pager_shadow_view;
            View duringCallPagerShadowView = ViewBindings.findChildViewById(rootView, id);
            if (duringCallPagerShadowView == null) {
                break missingId;
            }

            id = R.id.during_call_tab_layout;
            TabLayout duringCallTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (duringCallTabLayout == null) {
                break missingId;
            }

            id = R.id.view_during_call_top_panel;
            View viewDuringCallTopPanel = ViewBindings.findChildViewById(rootView, id);
            if (viewDuringCallTopPanel == null) {
                break missingId;
            }

            return new DuringCallBinding((ConstraintLayout) rootView,
                    duringCallCallerInfoActionPanelView, duringCallCallerInfoView,
                    duringCallConstraintLayout, duringCallMainActionsView, duringCallPager,
                    duringCallPagerShadowView, duringCallTabLayout, viewDuringCallTopPanel);
        }
        // getResourceName gives the full package:type/entry name, for example one ending in
        // id/during_call_pager when the pager is the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
