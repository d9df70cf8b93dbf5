/*
 * Binds the main screen: a LinearLayout root holding a coordinator layout, a bottom navigation
 * panel, a floating action button and a frame for call content. bind looks up the four children by
 * id and reuses the root as container. It throws an exception naming the first missing id, and the
 * object is built only after every lookup succeeds, so its fields are never null.
 */
package app.ui.binding;

import ai.sync.base.ui.bottom_navigation.BottomNavigationWithAction;
import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FloatingActionButton actionButton;

    @NonNull
    public final BottomNavigationWithAction bottomNavigationPanel;

    @NonNull
    public final FrameLayout callContainer;

    /**
     * Holds the root itself, so container and getRoot() return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CoordinatorLayout mainCoordinator;

    private MainScreenBinding(@NonNull LinearLayout rootView,
            @NonNull FloatingActionButton actionButton,
            @NonNull BottomNavigationWithAction bottomNavigationPanel,
            @NonNull FrameLayout callContainer, @NonNull LinearLayout container,
            @NonNull CoordinatorLayout mainCoordinator) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.bottomNavigationPanel = bottomNavigationPanel;
        this.callContainer = callContainer;
        this.container = container;
        this.mainCoordinator = mainCoordinator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id before searching, which lets the shared error path after the
        // block report the right view. A new lookup added without its own id assignment would make
        // the message name the previous id.
        missingId: {
            id = R.id.actionButton;
            FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.bottom_navigation_panel;
            BottomNavigationWithAction bottomNavigationPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationPanel == null) {
                break missingId;
            }

            id = R.id.call_container;
            FrameLayout callContainer = ViewBindings.findChildViewById(rootView, id);
            if (callContainer == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after the
            // first three lookups have passed but before mainCoordinator is checked.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.mainCoordinator;
            CoordinatorLayout mainCoordinator = ViewBindings.findChildViewById(rootView, id);
            if (mainCoordinator == null) {
                break missingId;
            }

            return new MainScreenBinding((LinearLayout) rootView, actionButton, bottomNavigationPanel,
                    callContainer, container, mainCoordinator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
