/*
 * Binds a contact details row under a ConstraintLayout root: contact texts, the caller image with
 * its front and back icon frames, note and task sections, a spam count, tags and a more button.
 * bind looks up nineteen children by id in a fixed order and turns the task_info subtree into a
 * nested TaskItemBinding. It passes everything to the private constructor only after every lookup
 * succeeds. getRoot returns the view that bind received, and the public fields can be used without
 * null checks.
 */
package app.ui.binding;

import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;
import ai.sync.calls.tag.detailslist.view.ContactTagsItemViewFlex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind because the constructor is private, and each final field keeps the
 * view found for its id for the life of the binding.
 */
public final class ContactDetailsItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contactDetails;

    @NonNull
    public final TextView contactFieldText;

    @NonNull
    public final CallerImageView contactImage;

    @NonNull
    public final FrameLayout contactImageContainer;

    @NonNull
    public final TextView contactNameText;

    @NonNull
    public final TextView contactPhoneText;

    @NonNull
    public final LinearLayout containerTags;

    @NonNull
    public final ImageView contatctNoteImg;

    @NonNull
    public final FrameLayout iconBack;

    @NonNull
    public final FrameLayout iconFront;

    @NonNull
    public final ImageView more;

    @NonNull
    public final TextView note;

    @NonNull
    public final LinearLayout noteContainer;

    @NonNull
    public final TextView spamCount;

    @NonNull
    public final LinearLayout taskContainer;

    @NonNull
    public final ImageView taskIcon;

    /**
     * Unlike the other fields, this is a nested binding rather than a view, created from the view
     * with id task_info. The views of that subtree are reached through its own fields.
     */
    @NonNull
    public final TaskItemBinding taskInfo;

    @NonNull
    public final TextView taskTitle;

    @NonNull
    public final ContactTagsItemViewFlex viewTags;

    /**
     * Stores the arguments without checking them. bind guarantees that none of them is null, and
     * any other caller inside this class must keep that guarantee.
     */
    private ContactDetailsItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout contactDetails, @NonNull TextView contactFieldText,
            @NonNull CallerImageView contactImage,
            @NonNull FrameLayout contactImageContainer, @NonNull TextView contactNameText,
            @NonNull TextView contactPhoneText, @NonNull LinearLayout containerTags,
            @NonNull ImageView contatctNoteImg, @NonNull FrameLayout iconBack,
            @NonNull FrameLayout iconFront, @NonNull ImageView more, @NonNull TextView note,
            @NonNull LinearLayout noteContainer, @NonNull TextView spamCount,
            @NonNull LinearLayout taskContainer, @NonNull ImageView taskIcon,
            @NonNull TaskItemBinding taskInfo, @NonNull TextView taskTitle,
            @NonNull ContactTagsItemViewFlex viewTags) {
        this.rootView = rootView;
        this.contactDetails = contactDetails;
        this.contactFieldText = contactFieldText;
        this.contactImage = contactImage;
        this.contactImageContainer = contactImageContainer;
        this.contactNameText = contactNameText;
        this.contactPhoneText = contactPhoneText;
        this.containerTags = containerTags;
        this.contatctNoteImg = contatctNoteImg;
        this.iconBack = iconBack;
        this.iconFront = iconFront;
        this.more = more;
        this.note = note;
        this.noteContainer = noteContainer;
        this.spamCount = spamCount;
        this.taskContainer = taskContainer;
        this.taskIcon = taskIcon;
        this.taskInfo = taskInfo;
        this.taskTitle = taskTitle;
        this.viewTags = viewTags;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactDetailsItemBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id before searching, and a null result breaks to the shared
        // error path after the block. For example, if note_container is missing, id is
        // R.id.note_container at the break and the views from spam_count onward are never looked
        // up. Only the first missing view is reported, even when several are absent.
        missingId: {
            id = R.id.contact_details;
            LinearLayout contactDetails = ViewBindings.findChildViewById(rootView, id);
            if (contactDetails == null) {
                break missingId;
            }

            id = R.id.contact_field_text;
            TextView contactFieldText = ViewBindings.findChildViewById(rootView, id);
            if (contactFieldText == null) {
                break missingId;
            }

            id = R.id.contact_image;
            CallerImageView contactImage = ViewBindings.findChildViewById(rootView, id);
            if (contactImage == null) {
                break missingId;
            }

            id = R.id.contact_image_container;
            FrameLayout contactImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (contactImageContainer == null) {
                break missingId;
            }

            id = R.id.contact_name_text;
            TextView contactNameText = ViewBindings.findChildViewById(rootView, id);
            if (contactNameText == null) {
                break missingId;
            }

            id = R.id.contact_phone_text;
            TextView contactPhoneText = ViewBindings.findChildViewById(rootView, id);
            if (contactPhoneText == null) {
                break missingId;
            }

            id = R.id.containerTags;
            LinearLayout containerTags = ViewBindings.findChildViewById(rootView, id);
            if (containerTags == null) {
                break missingId;
            }

            id = R.id.contatct_note_img;
            ImageView contatctNoteImg = ViewBindings.findChildViewById(rootView, id);
            if (contatctNoteImg == null) {
                break missingId;
            }

            id = R.id.icon_back;
            FrameLayout iconBack = ViewBindings.findChildViewById(rootView, id);
            if (iconBack == null) {
                break missingId;
            }

            id = R.id.icon_front;
            FrameLayout iconFront = ViewBindings.findChildViewById(rootView, id);
            if (iconFront == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.note_container;
            LinearLayout noteContainer = ViewBindings.findChildViewById(rootView, id);
            if (noteContainer == null) {
                break missingId;
            }

            id = R.id.spam_count;
            TextView spamCount = ViewBindings.findChildViewById(rootView, id);
            if (spamCount == null) {
                break missingId;
            }

            id = R.id.task_container;
            LinearLayout taskContainer = ViewBindings.findChildViewById(rootView, id);
            if (taskContainer == null) {
                break missingId;
            }

            id = R.id.task_icon;
            ImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
            if (taskIcon == null) {
                break missingId;
            }

            id = R.id.task_info;
            // task_info is fetched as a plain View and then passed to TaskItemBinding.bind, which
            // wraps it as a nested binding. If that call throws, the lookups of task_title and
            // view_tags never run.
            View taskInfo = ViewBindings.findChildViewById(rootView, id);
            if (taskInfo == null) {
                break missingId;
            }
            TaskItemBinding binding_taskInfo = TaskItemBinding.bind(taskInfo);

            id = R.id.task_title;
            TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
            if (taskTitle == null) {
                break missingId;
            }

            id = R.id.view_tags;
            ContactTagsItemViewFlex viewTags = ViewBindings.findChildViewById(rootView, id);
            if (viewTags == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout. A different root type raises
            // ClassCastException here, and only after all nineteen lookups have passed.
            return new ContactDetailsItemBinding((ConstraintLayout) rootView, contactDetails,
                    contactFieldText, contactImage, contactImageContainer, contactNameText,
                    contactPhoneText, containerTags, contatctNoteImg, iconBack, iconFront, more,
                    note, noteContainer, spamCount, taskContainer, taskIcon, binding_taskInfo,
                    taskTitle, viewTags);
        }
        // Reached only through a break, with id naming the failed lookup. getResourceName turns
        // that id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
