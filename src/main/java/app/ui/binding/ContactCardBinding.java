/*
 * Holds typed references to a contact card: a CardView root containing a CallerImageView, name and
 * position texts, and a more icon. bind resolves the four children in that order beneath the given
 * root and casts the root to CardView only when all four are present. A missing child ends the
 * search and raises NullPointerException naming its resource.
 */
package app.ui.binding;

import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final CallerImageView contactImage;
    @NonNull
    public final TextView contactNameText;
    @NonNull
    public final TextView contactPositionText;
    @NonNull
    public final ImageView more;

    private ContactCardBinding(@NonNull CardView root, @NonNull CallerImageView contactImage, @NonNull TextView contactNameText, @NonNull TextView contactPositionText, @NonNull ImageView more) {
        this.rootView = root;
        this.contactImage = contactImage;
        this.contactNameText = contactNameText;
        this.contactPositionText = contactPositionText;
        this.more = more;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContactCardBinding bind(@NonNull View rootView) {
        // Each lookup is nested inside the previous success, so later ids are never searched once
        // one is missing; e.g. a card without contact_position_text fails before more is looked
        // for, and the message names contact_position_text even if more is also absent.
        int id = R.id.contact_image;
        CallerImageView contactImage = (CallerImageView)ViewBindings.findChildViewById(rootView, R.id.contact_image);
        if (contactImage != null) {
            id = R.id.contact_name_text;
            TextView contactNameText = (TextView)ViewBindings.findChildViewById(rootView, R.id.contact_name_text);
            if (contactNameText != null) {
                id = R.id.contact_position_text;
                TextView contactPositionText = (TextView)ViewBindings.findChildViewById(rootView, R.id.contact_position_text);
                if (contactPositionText != null) {
                    id = R.id.more;
                    ImageView more = (ImageView)ViewBindings.findChildViewById(rootView, R.id.more);
                    if (more != null) {
                        return new ContactCardBinding((CardView)rootView, contactImage, contactNameText, contactPositionText, more);
                    }
                }
            }
        }

        // Reached only when some lookup returned null; id holds the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
