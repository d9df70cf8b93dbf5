/*
 * Binds a FrameLayout layout holding four required TextViews and one ImageView. bind looks up the
 * five children under the given root by resource id, in the order the fields are declared, and
 * hands them to the private constructor; getRoot returns the root unchanged. A missing child stops
 * binding with a NullPointerException naming its resource.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragementBoardBusinessCardPromotionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView promotionCreateBtn;

    @NonNull
    public final TextView promotionDescription;

    @NonNull
    public final ImageView promotionImg;

    @NonNull
    public final TextView promotionTitle;

    @NonNull
    public final TextView tvSkip;

    private FragementBoardBusinessCardPromotionBinding(@NonNull FrameLayout rootView, @NonNull TextView promotionCreateBtn,
            @NonNull TextView promotionDescription, @NonNull ImageView promotionImg,
            @NonNull TextView promotionTitle, @NonNull TextView tvSkip) {
        this.rootView = rootView;
        this.promotionCreateBtn = promotionCreateBtn;
        this.promotionDescription = promotionDescription;
        this.promotionImg = promotionImg;
        this.promotionTitle = promotionTitle;
        this.tvSkip = tvSkip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragementBoardBusinessCardPromotionBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // A break leaves the block with id set to the failing lookup's resource id; success
        // returns from inside the block, so the code after it runs only on failure.
        missingId: {
            id = R.id.promotion_create_btn;
            TextView promotionCreateBtn = ViewBindings.findChildViewById(rootView, id);
            if (promotionCreateBtn == null) {
                break missingId;
            }

            id = R.id.promotion_description;
            TextView promotionDescription = ViewBindings.findChildViewById(rootView, id);
            if (promotionDescription == null) {
                break missingId;
            }

            id = R.id.promotion_img;
            ImageView promotionImg = ViewBindings.findChildViewById(rootView, id);
            if (promotionImg == null) {
                break missingId;
            }

            id = R.id.promotion_title;
            TextView promotionTitle = ViewBindings.findChildViewById(rootView, id);
            if (promotionTitle == null) {
                break missingId;
            }

            id = R.id.tvSkip;
            TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            // The FrameLayout cast happens only here, after every child is found, so a root of
            // another type throws ClassCastException rather than the missing-view error.
            return new FragementBoardBusinessCardPromotionBinding((FrameLayout) rootView, promotionCreateBtn,
                    promotionDescription, promotionImg, promotionTitle, tvSkip);
        }
        // The thrown NullPointerException carries the full resource name, such as one ending in
        // id/tvSkip when only the skip text is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
