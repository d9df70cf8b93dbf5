/*
 * View binding for the fragment_base_call_info layout: it holds typed, non-null references to
 * eleven child views and to the CoordinatorLayout root. inflate builds the view tree and passes it
 * to bind. bind looks up each id in a fixed order and either returns a binding or throws, naming
 * the first id it could not find.
 */
package ai.sync.call.databinding;

import ai.sync.base.tag.view.TagsViewLinear;
import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_base_call_info: the caller's header above the tabs of the call info screen.
 */
public final class FragmentBaseCallInfoBinding implements ViewBinding {
    /**
     * The layout's root; getRoot returns it as the CoordinatorLayout that bind cast it to.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each field below is set once by the constructor and is non-null, since bind builds the
     * binding only after every lookup has succeeded.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final View leaderMarkerView;

    @NonNull
    public final TextView spamCount;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TagsViewLinear tags;

    @NonNull
    public final CallerImageView viewImg;

    @NonNull
    public final TextView viewName;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TextView viewPhone;

    @NonNull
    public final TextView viewPosition;

    /**
     * Private: instances come only from bind, which supplies views it has already found.
     */
    private FragmentBaseCallInfoBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout infoContainer, @NonNull View leaderMarkerView, @NonNull TextView spamCount, @NonNull TabLayout tabLayout, @NonNull TagsViewLinear tags, @NonNull CallerImageView viewImg, @NonNull TextView viewName, @NonNull ViewPager2 viewPager, @NonNull TextView viewPhone, @NonNull TextView viewPosition) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.infoContainer = infoContainer;
        this.leaderMarkerView = leaderMarkerView;
        this.spamCount = spamCount;
        this.tabLayout = tabLayout;
        this.tags = tags;
        this.viewImg = viewImg;
        this.viewName = viewName;
        this.viewPager = viewPager;
        this.viewPhone = viewPhone;
        this.viewPosition = viewPosition;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseCallInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that parent only supplies layout params; adding
        // the root afterwards attaches it. With attachToParent true, parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_base_call_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseCallInfoBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was missing.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below; a successful pass
        // ends in the return inside the block.
        missingId: {
            id = R.id.app_bar;
            // The lookups run in this order, so when several views are absent, the exception names
            // the earliest of them, starting with app_bar.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.info_container;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.leader_marker_view;
            View leaderMarkerView = ViewBindings.findChildViewById(rootView, id);
            if (leaderMarkerView == null) {
                break missingId;
            }

            id = R.id.spam_count;
            TextView spamCount = ViewBindings.findChildViewById(rootView, id);
            if (spamCount == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tags;
            TagsViewLinear tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.view_img;
            CallerImageView viewImg = ViewBindings.findChildViewById(rootView, id);
            if (viewImg == null) {
                break missingId;
            }

            id = R.id.view_name;
            TextView viewName = ViewBindings.findChildViewById(rootView, id);
            if (viewName == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.view_phone;
            TextView viewPhone = ViewBindings.findChildViewById(rootView, id);
            if (viewPhone == null) {
                break missingId;
            }

            id = R.id.view_position;
            TextView viewPosition = ViewBindings.findChildViewById(rootView, id);
            if (viewPosition == null) {
                break missingId;
            }

            // rootView is cast without a check; a layout whose root is not a CoordinatorLayout
            // fails here with a ClassCastException.
            return new FragmentBaseCallInfoBinding((CoordinatorLayout) rootView, appBar, infoContainer, leaderMarkerView, spamCount, tabLayout, tags, viewImg, viewName, viewPager, viewPhone, viewPosition);
        }
        // getResourceName gives the full package:type/entry form, e.g. one ending in id/tags when
        // the tags view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
