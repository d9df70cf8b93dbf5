/*
 * Inflates or binds a layout whose LinearLayout root holds four LinearLayout rows: clear_image,
 * from_camera, from_google_drive and from_storage. Both inflate overloads create the view from
 * dialog_business_details_image_source and pass it to bind, which resolves the four rows by id.
 * Callers that already hold an inflated view call bind directly.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for a simple view with a LinearLayout as top-level element and 4 other views at
 * its hierarchy.
 */
public final class ImageSourceDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout clearImage;

    @NonNull
    public final LinearLayout fromCamera;

    @NonNull
    public final LinearLayout fromGoogleDrive;

    @NonNull
    public final LinearLayout fromStorage;

    private ImageSourceDialogBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout clearImage,
            @NonNull LinearLayout fromCamera,
            @NonNull LinearLayout fromGoogleDrive,
            @NonNull LinearLayout fromStorage
    ) {
        this.root = root;
        this.clearImage = clearImage;
        this.fromCamera = fromCamera;
        this.fromGoogleDrive = fromGoogleDrive;
        this.fromStorage = fromStorage;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageSourceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageSourceDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
        // than parent. That root is added by hand only when requested, so bind always works on the
        // inflated view itself.
        View root = inflater.inflate(R.layout.dialog_business_details_image_source, parent, false);
        // attachToParent true requires a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageSourceDialogBinding bind(@NonNull View view) {
        // id follows the current lookup, so a missing from_google_drive is reported and
        // from_storage is not searched.
        int id;
        id = R.id.clear_image;
        LinearLayout clearImage = ViewBindings.findChildViewById(view, id);
        if (clearImage != null) {
            id = R.id.from_camera;
            LinearLayout fromCamera = ViewBindings.findChildViewById(view, id);
            if (fromCamera != null) {
                id = R.id.from_google_drive;
                LinearLayout fromGoogleDrive = ViewBindings.findChildViewById(view, id);
                if (fromGoogleDrive != null) {
                    id = R.id.from_storage;
                    LinearLayout fromStorage = ViewBindings.findChildViewById(view, id);
                    if (fromStorage != null) {
                        // The root must be a LinearLayout at the top of the layout, or the cast
                        // throws.
                        return new ImageSourceDialogBinding((LinearLayout) view, clearImage, fromCamera,
                                fromGoogleDrive, fromStorage);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
