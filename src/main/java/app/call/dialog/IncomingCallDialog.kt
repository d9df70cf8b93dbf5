/*
 * Shows caller details for an incoming call in a draggable dialog, filling its views from LiveData
 * on CallInfoViewModel. The dialog is its own LifecycleOwner and moves its LifecycleRegistry by
 * hand. onCreate sets CREATED, finds the child views, subscribes the observers and hands the phone
 * number to the view model. onStart sets STARTED, which lets LiveData deliver values. dismiss sets
 * DESTROYED, clears the view model and passes both objects to ReleasedObjects.Watcher.
 * setPhoneNumber and the viewModel assignment must both happen before onCreate.
 */
package app.call.dialog

import ai.sync.base.tag.view.TagsViewLinear
import ai.sync.base.ui.custom_views.contact.CallerImageView
import ai.sync.base.ui.format
import ai.sync.call.R
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.account2.isDarkMode
import app.account2.setStateSafely
import app.dialog3.ApplicationProvider
import app.dialog3.DialogInjector
import app.link.Link
import app.memory.ReleasedObjects
import app.prefs.SharedPreferencesPositionStore
import app.tags.TagItem
import calls.contactinfo.CallInfoViewModel
import dialog.DraggableDialog
import viewutil.setDrawableColor
import viewutil.setVisibleIfNotEmpty

class IncomingCallDialog(app: Application) :
    DraggableDialog(app, R.style.CallerDialog),
    ApplicationProvider, LifecycleOwner {

    /**
     * Read in onCreate and dismiss, so using the dialog before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CallInfoViewModel

    /**
     * Returned as-is by createView. The default set in init inflates view_incoming_call with no
     * parent.
     */
    protected lateinit var customViewProvider: () -> View
    private lateinit var contactImageView: CallerImageView
    private lateinit var contactImageProgress: ProgressBar
    private lateinit var nameText: TextView
    private lateinit var positionText: TextView
    private lateinit var phoneText: TextView
    private lateinit var locationText: TextView
    private lateinit var spamCountText: TextView
    private lateinit var tagsListView: TagsViewLinear
    private lateinit var noteText: TextView
    private lateinit var noteLayout: Group
    private lateinit var bottomView: View
    private lateinit var lastCallTimeText: TextView

    private val application = app
    /**
     * Nothing drives this registry automatically; only onCreate, onStart and dismiss change its
     * state.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Stays null until setPhoneNumber is called, and onCreate dereferences it with !!.
     */
    private var phoneNumber: String? = null

    init {
        DialogInjector.injectDialog(this)

        callback = SharedPreferencesPositionStore(context)

        customViewProvider = {
            View.inflate(context, R.layout.view_incoming_call, null)
        }
    }

    /**
     * Every observer is tied to this dialog's lifecycle. Callbacks therefore start only once
     * onStart reaches STARTED, and they are removed when dismiss sets DESTROYED.
     */
    private fun bindViewModel() {
        viewModel.loading.observe(this) { updateLoading(this, it) }
        // A null avatar is skipped, so the icon already shown stays in place.
        viewModel.avatar.observe(this) { it?.let { icon -> updateIcon(this, icon) } }
        viewModel.displayName.observe(this) { updateName(this, it) }
        viewModel.titleColor.observe(this) { updateNameColor(this, it) }
        viewModel.subtitle.observe(this) { updatePosition(this, it) }
        viewModel.formattedPhone.observe(this) { updatePhone(this, it) }
        viewModel.callCount.observe(this) { updateSpamCount(this, it) }
        viewModel.tags.observe(this) { updateTags(this, it) }
        viewModel.lastNote.observe(this) { updateNote(this, it) }
        viewModel.details.observe(this) { updateLocation(this, it) }
        viewModel.lastCallText.observe(this) { updateLastCallTime(this, it) }
        viewModel.textColor.observe(this) { updateBottomColor(this, it) }
    }

    private fun updateLoading(dialog: IncomingCallDialog, isLoading: Boolean) {
        if (isLoading) {
            // INVISIBLE rather than GONE keeps the image's space in the layout while the spinner
            // shows, so the layout does not jump.
            dialog.contactImageView.visibility = View.INVISIBLE
            dialog.contactImageProgress.visibility = View.VISIBLE
        } else {
            dialog.contactImageView.visibility = View.VISIBLE
            dialog.contactImageProgress.visibility = View.GONE
        }
    }

    private fun updateIcon(dialog: IncomingCallDialog, iconState: Link) {
        // The second flag is the inverse of dark mode: true in light theme, false in dark.
        dialog.contactImageView.setIconState(iconState, !dialog.context.isDarkMode())
    }

    private fun updateLastCallTime(dialog: IncomingCallDialog, text: String?) {
        dialog.lastCallTimeText.text = text
    }

    /**
     * Takes a ready color int, unlike updateNameColor, which takes a color resource id.
     */
    private fun updateBottomColor(dialog: IncomingCallDialog, colorInt: Int) {
        dialog.bottomView.background.setDrawableColor(colorInt)
    }

    private fun updateName(dialog: IncomingCallDialog, name: String?) {
        dialog.nameText.text = name
    }

    private fun updateNameColor(dialog: IncomingCallDialog, color: Int) {
        // The value is resolved as a resource id through ContextCompat, so a raw color int passed
        // here would fail the lookup.
        dialog.nameText.setTextColor(ContextCompat.getColor(dialog.context, color))
    }

    private fun updatePosition(dialog: IncomingCallDialog, position: String?) {
        dialog.positionText.text = position
        // A null or empty subtitle hides the line.
        dialog.positionText.setVisibleIfNotEmpty(position)
    }

    private fun updatePhone(dialog: IncomingCallDialog, phone: String?) {
        dialog.phoneText.text = phone
        dialog.phoneText.setVisibleIfNotEmpty(phone)
    }

    private fun updateSpamCount(dialog: IncomingCallDialog, spamCount: Int) {
        // Any count of zero or less hides the label; a count of 3 shows it with the formatted
        // spam_reports_count string.
        if (spamCount > 0) {
            dialog.spamCountText.visibility = View.VISIBLE
            dialog.spamCountText.text =
                dialog.context.format(R.string.spam_reports_count, spamCount)
        } else dialog.spamCountText.visibility = View.GONE
    }

    private fun updateTags(dialog: IncomingCallDialog, tags: List<TagItem>?) {
        dialog.bindTags(tags)
    }

    private fun updateNote(dialog: IncomingCallDialog, note: String?) {
        dialog.noteText.text = note

        // Uses a blank check, so a note of only spaces hides the whole note group even though its
        // text is still set.
        dialog.noteLayout.isVisible = note.isNullOrBlank() == false
    }

    private fun updateLocation(dialog: IncomingCallDialog, location: String?) {
        dialog.locationText.text = location
    }

    /**
     * A null list and an empty list are treated the same way; both hide the tag row.
     */
    private fun bindTags(tags: List<TagItem>?) {
        if (tags.isNullOrEmpty()) {
            bottomView.background
            tagsListView.visibility = View.GONE
        } else {
            tagsListView.visibility = View.VISIBLE
            tagsListView.setTags(tags)
        }
    }

    /**
     * Must run before bindViewModel, because every update method writes to these fields.
     */
    private fun bindViews(view: View) {
        contactImageView = view.findViewById(R.id.contact_image)
        contactImageProgress = view.findViewById(R.id.contact_image_progress)
        nameText = view.findViewById(R.id.contact_name_text)
        positionText = view.findViewById(R.id.contact_position_text)
        phoneText = view.findViewById(R.id.contact_phone_text)
        locationText = view.findViewById(R.id.contact_location_text)
        spamCountText = view.findViewById(R.id.contact_spam_count_text)
        tagsListView = view.findViewById(R.id.tags_list_view)
        noteText = view.findViewById(R.id.contact_note_text)
        noteLayout = view.findViewById(R.id.contact_note_group)
        bottomView = view.findViewById(R.id.caller_ticker)
        lastCallTimeText = view.findViewById(R.id.last_call_time)
    }

    override fun application() = application

    /**
     * Has to be called before the dialog is created; otherwise onCreate throws on the null value.
     */
    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    override fun dismiss() {
        // The superclass dismiss runs first. Moving to DESTROYED then detaches every LiveData
        // observer before the view model is cleared.
        super.dismiss()
        lifecycleRegistry.setStateSafely(Lifecycle.State.DESTROYED)
        viewModel.clear()
        // Hand the released dialog and view model over to the watcher
        ReleasedObjects.Watcher.watch(this)
        ReleasedObjects.Watcher.watch(viewModel)
    }

    override fun createView(): () -> View = customViewProvider

    override fun getLifecycle() = lifecycleRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are bound before the observers, so that no callback reaches an unassigned
        // field. The phone number is handed to the view model last, after the subscriptions exist.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        bindViews(customView)
        bindViewModel()
        viewModel.bindPhoneNumber(phoneNumber!!)
    }

    override fun onStart() {
        super.onStart()
        // STARTED makes the observers active, so each one now receives the latest value its
        // LiveData holds.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }
}
