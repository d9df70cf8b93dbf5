/*
 * Runs a task edit screen: view taps and text input go to the view model, and the view model's
 * observed values are drawn into the bound views. Dagger fills the injected fields in onCreate,
 * and the host context supplies the optional RelationListener and TaskUseCase callbacks in
 * onAttach; onDetach clears them again. onResume passes the injected time picker launcher and
 * reminder navigation to the view model and onPause passes null, so the view model holds them only
 * while the screen is resumed. Three observers open a shared popup list and two open confirmation
 * dialogs, and each choice made in them calls back into the view model.
 */
package app.taskedit

import ai.sync.base.ui.StringResources
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.TaskEditBinding as FragmentEditTaskBinding
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import app.board.view.AvatarIcon
import app.board.view.BoardView
import permissionrequest.PermissionRequester
import app.image.ImageLoader
import app.livedata.observeValue as observeOnce
import app.log.DebugLog
import app.log.LogCategory
import app.task.model.TaskStatus
import app.timepicker.TimePickerLauncher
import app.util2.KeyboardUtils
import app.util2.setupToolbarForFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import com.bumptech.glide.request.RequestOptions
import dagger.android.support.AndroidSupportInjection
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import app.tasknote.api.ReminderNavigation
import permission.CallPermissions
import ui.datepopup.RepeatItem
import taskrelation.RelationListener
import viewutil.addAfterTextChangedListener
import viewutil.setDebouncedClickListener
import viewutil.setVisible

/**
 * Implements HasAndroidInjector and returns the injected dispatcher, so child fragments of this
 * fragment can be injected from it.
 */
internal class EditTaskFragment : ViewModelFragment<BoardView>(), HasAndroidInjector {
    @Inject
    lateinit var noteNavigation: ReminderNavigation

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var permission: PermissionRequester

    @Inject
    lateinit var taskNavigation: TimePickerLauncher

    @Inject
    lateinit var checkPermissionUseCase: CallPermissions

    /**
     * The binding is built from the fragment's view, so it can only be read from onViewCreated
     * until the view is destroyed.
     */
    val binding: FragmentEditTaskBinding by viewBinding(FragmentEditTaskBinding::bind)

    /**
     * Set only when the attaching context implements RelationListener and cleared on detach; every
     * use is a safe call, so without one the related steps are skipped.
     */
    private var relationListener: RelationListener? = null

    /**
     * Host callback for opening a task and clearing a relation, with the same attach and detach
     * rules as relationListener.
     */
    private var taskUseCase: TaskUseCase? = null

    override val layoutId: Int = R.layout.fragment_edit_task

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * A child fragment in R.id.container is closed first: if one is found and added, it is removed
     * and the view model is not told. In every other case the press goes to
     * viewModel.onBackPressed(). The result is always true, so the press never reaches the next
     * handler.
     */
    override fun onBackPressed(): Boolean {
        DebugLog.d(LogCategory.DEBUG, { "edit task fragment onBackPressed" })
        // if am inside the container, go back
        val containerFragment = childFragmentManager.findFragmentById(R.id.container)
        containerFragment?.let {
            DebugLog.d(LogCategory.DEBUG, { "isAdded ${it.isAdded}" })
            if (it.isAdded) {
                childFragmentManager.beginTransaction().remove(it).commit()
            } else {
                viewModel.onBackPressed()
            }
        } ?: run { viewModel.onBackPressed() }

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, after onAttach, so the @Inject fields must not be read in onAttach
        // or earlier.
        AndroidSupportInjection.inject(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping both callbacks stops the fragment from holding on to the host context once it
        // is detached.
        taskUseCase = null
        relationListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupToolbarForFragment(this)

        // Listeners and observers are set up on each new view; observers are tied to
        // viewLifecycleOwner, so they stop when the view is destroyed.
        bindClickListeners()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // Inside with, unqualified calls resolve against the view model before the fragment,
        // because the with receiver is the innermost one.
        with(viewModel) {
            setSortOrder(null)
            showSortOptions(null)
            onPause()
        }
        // requireView() is safe here because the view still exists while the fragment is paused.
        KeyboardUtils.hideKeyboardForView(requireView())
    }

    override fun onResume() {
        super.onResume()
        with(viewModel) {
            setSortOrder(taskNavigation)
            showSortOptions(noteNavigation)
            hideEmptyState()
            // On every resume, a non-null current relation from the host is opened again in the
            // view model; a null listener or null relation skips the call.
            relationListener?.currentRelation?.let(viewModel::openItem)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context may implement both interfaces, just one, or neither; the fields for the ones
        // it does not implement stay null.
        if (context is RelationListener) {
            relationListener = context
        }
        if (context is TaskUseCase) {
            taskUseCase = context
        }
    }

    /**
     * Most views route through small handler methods that each make a single view model call.
     * Several handler names do not match the call they make, so follow the call, not the name.
     */
    private fun bindClickListeners() {
        binding.saveButton.setOnClickListener { onEditClick(it) }
        binding.discardButton.setOnClickListener { onCloseClick(it) }
        binding.taskBack.setOnClickListener { onBackButtonClick(it) }
        binding.removeButton.setOnClickListener { onUndoClick(it) }
        // Fires after every edit and sends the full text to setSearchQuery, including text set
        // from code in the getMessage observer.
        binding.contentEdit.addAfterTextChangedListener {
            viewModel.setSearchQuery(it.toString())
        }
        binding.importantView.setOnClickListener { onCompleteClick(it) }
        binding.taskCompletedView.setOnClickListener { onImportantClick(it) }
        binding.relationClear.setOnClickListener { onAttachmentClick(it) }
        // Saving from the reminder field goes through onDeleteRequest, which checks the
        // notification permission first.
        binding.reminderField.setOnClickListener { onDeleteRequest(it) }
        binding.reminderClear.setOnClickListener { onReminderClearClick(it) }
        binding.repeatField.setOnClickListener { onRepeatClearClick(it) }
        binding.repeatClear.setOnClickListener { onDueDateClick(it) }
        binding.dueDateField.setOnClickListener { onReminderClick(it) }
        binding.dueDateClear.setOnClickListener { onDueDateClearClick(it) }
        binding.noteField.setOnClickListener { onReminderTextClick(it) }
        // noteField and noteDetailsLayout both open the date picker; the getName7 observer makes
        // only one of them visible at a time.
        binding.noteDetailsLayout.setOnClickListener { onReminderTextClick2(it) }
        binding.noteClear.setOnClickListener { onRelationClick(it) }
    }

    private fun onReminderTextClick2(view: View?) {
        viewModel.showDatePicker()
    }

    private fun onRelationClick(view: View) {
        viewModel.start()
    }

    private fun onEditClick(view: View) {
        viewModel.submit()
    }

    private fun onCloseClick(view: View) {
        viewModel.cancel()
    }

    private fun onDueDateClick(view: View) {
        viewModel.deleteSelected()
    }

    private fun onReminderClick(view: View) {
        viewModel.showEmptyState()
    }

    private fun onDueDateClearClick(view: View) {
        viewModel.retry()
    }

    private fun onReminderTextClick(view: View) {
        viewModel.showDatePicker()
    }

    private fun onBackButtonClick(view: View) {
        viewModel.onBackPressed()
    }

    private fun onUndoClick(view: View) {
        viewModel.clearSelection()
    }

    private fun onCompleteClick(view: View) {
        viewModel.hideLoading()
    }

    private fun onImportantClick(view: View) {
        viewModel.reset()
    }

    private fun onAttachmentClick(view: View) {
        viewModel.selectAll()
    }

    private fun onReminderClearClick(view: View) {
        viewModel.closeScreen()
    }

    private fun onRepeatClearClick(view: View) {
        viewModel.showPermissionRationale()
    }

    private fun observeViewModel() {
        // true shows the create toolbar and hides the edit toolbar; false does the reverse.
        viewModel.isVisible().observeOnce(viewLifecycleOwner) {
            binding.toolbarCreate.setVisible(it)
            binding.toolbarEdit.setVisible(!it)
        }
        viewModel.isEmpty().observeOnce(viewLifecycleOwner) {
            if (it) {
                binding.saveButton.setImageResource(R.drawable.ic_done)
            } else {
                binding.saveButton.setImageResource(R.drawable.ic_save_disable)
            }
        }
        viewModel.getMessage().observeOnce(viewLifecycleOwner) {
            // setText here also triggers the text-changed listener set in bindClickListeners, so
            // the value comes back to setSearchQuery.
            binding.contentEdit.setText(it.getValue())
        }
        viewModel.getNavigateCommand().observeOnce(viewLifecycleOwner) {
            binding.contentEdit.requestFocus()
        }
        viewModel.isExportEnabled().observeOnce(viewLifecycleOwner) { isImportant ->
            if (isImportant) {
                binding.importantView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_task_important
                    )
                )
            } else {
                binding.importantView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_task_not_important
                    )
                )
            }
        }
        // Only TaskStatus.COMPLETED gets the completed icon; every other status gets the
        // not-completed icon.
        viewModel.getViewState().observeOnce(this.viewLifecycleOwner) { state ->
            if (state == TaskStatus.COMPLETED) {
                binding.taskCompletedView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_task_completed
                    )
                )
            } else {
                binding.taskCompletedView.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_task_not_completed_base
                    )
                )
            }
        }
        viewModel.isSaveEnabled().observeOnce(viewLifecycleOwner) {
            binding.taskCompletedView.setVisible(it)
        }
        viewModel.getIcon().observeOnce(viewLifecycleOwner) {
            bindContact(it)
        }
        // Each new value replaces relationField's click listener and captures that id. A non-null
        // id opens the relation and a null id clears it, both through the activity cast to
        // TaskUseCase; if the activity is not one, the tap does nothing.
        viewModel.getError().observeOnce(viewLifecycleOwner) { id ->
            binding.relationField.setDebouncedClickListener {
                val navigation = requireActivity() as? TaskUseCase

                id?.let { navigation?.openRelation(it) } ?: navigation?.clearRelation()
            }
        }
        viewModel.getHint().observeOnce(viewLifecycleOwner) {
            binding.relationText.setText(it)
            // Both null and an empty string hide the clear button.
            binding.relationClear.setVisible(!it.isNullOrEmpty())
        }
        viewModel.searchQuery().observeOnce(viewLifecycleOwner) {
            binding.reminderText.setText(it)
            binding.reminderClear.setVisible(!it.isNullOrEmpty())
        }
        // Each emitted list opens a new popup under the reminder text, and the picked item goes to
        // addField.
        viewModel.getSelectedFields().observeOnce(viewLifecycleOwner) { list ->
            showPopupList(list, binding.reminderText) { item ->
                viewModel.addField(item)
            }
        }
        viewModel.getToastCommand().observeOnce(viewLifecycleOwner) {
            // The emitted value is not read; every emission shows the same reminder validation
            // message, using the application context.
            Toast.makeText(
                requireContext().applicationContext,
                StringResources.getString(
                    requireActivity(),
                    R.string.reminder_time_validation
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
        viewModel.getDescription().observeOnce(viewLifecycleOwner) {
            binding.dueDateText.setText(it)
            binding.dueDateClear.setVisible(!it.isNullOrEmpty())
        }
        viewModel.itemCount().observeOnce(viewLifecycleOwner) {
            // The value is a color resource id; null falls back to R.color.main. The same color
            // tints the icon (MULTIPLY) and the due date text.
            val color =
                ContextCompat.getColor(requireContext(), it ?: R.color.main)
            binding.relationDueDateImage.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            binding.dueDateText.setTextColor(color)
        }
        viewModel.getFieldList().observeOnce(viewLifecycleOwner) { list ->
            showPopupList(list, binding.dueDateText) { item ->
                viewModel.removeField(item)
            }
        }
        // Null or empty note text shows the plain note field; any other text shows the details
        // layout with that text.
        viewModel.getName7().observeOnce(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                binding.noteField.visibility = View.VISIBLE
                binding.noteDetailsLayout.visibility = View.GONE
            } else {
                binding.noteField.visibility = View.GONE
                binding.noteDetailsLayout.visibility = View.VISIBLE
                binding.noteText.setText(it)
            }
        }
        viewModel.getSubtitle().observeOnce(viewLifecycleOwner) {
            binding.noteTime.setText(it)
        }
        viewModel.getRetryCommand().observeOnce(viewLifecycleOwner) {
            taskUseCase?.clearRelation()
        }
        viewModel.getFieldMapping().observeOnce(viewLifecycleOwner) {
            // The pair is destructured as name and uri; the name is passed as both the name and
            // the fallback text, with cropping on and no default drawable.
            val (name, uri) = it
            with(binding) {
                createDate.setText(name)
                val context = requireContext()
                ImageLoader.loadImage(context, avatar, uri, name, name, defaultImageDrawable = null, needCrop = true)
            }
        }
        viewModel.isLoading().observeOnce(viewLifecycleOwner) {
            binding.infoSection.setVisible(it)
        }
        viewModel.getOpenCommand().observeOnce(viewLifecycleOwner) {
            taskUseCase?.openTask()
        }
        viewModel.getShareCommand().observeOnce(viewLifecycleOwner) {
            showDeleteDialog()
        }
        viewModel.getShowDialogCommand().observeOnce(viewLifecycleOwner) {
            showDiscardDialog()
        }
        viewModel.getAvailableFields().observeOnce(viewLifecycleOwner) { list ->
            showPopupList(list, binding.repeatText) {
                // The cast requires every item in this list to be a RepeatItem.RepeatOption; any
                // other item throws ClassCastException when it is picked.
                viewModel.selectOption(it as RepeatItem.RepeatOption)
            }
        }
        viewModel.getTitle3().observeOnce(viewLifecycleOwner) {
            binding.repeatText.setText(it)
            binding.repeatClear.setVisible(!it.isNullOrEmpty())
            // Null hides the whole repeat row, while an empty string only hides the clear button.
            if (it == null) {
                binding.repeatField.visibility = View.GONE
            }
        }
    }

    /**
     * Chooses a view for each avatar kind: URL icons load through Glide into the image with a
     * contact placeholder, initials show the text layout instead, and NoIcon shows the static
     * contact drawable.
     */
    private fun bindContact(it: AvatarIcon) {
        when (it) {
            is AvatarIcon.UrlIcon -> {
                binding.relationImage.visibility = View.VISIBLE
                binding.initialLayout.visibility = View.GONE
                Glide.with(binding.relationImage)
                    .load(it.url)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.ic_contact)
                    )
                    .into(binding.relationImage)
            }

            is AvatarIcon.Initial -> {
                binding.relationImage.visibility = View.GONE
                binding.initialLayout.visibility = View.VISIBLE
                binding.initialText.setText(it.initial)
            }

            AvatarIcon.NoIcon -> {
                binding.relationImage.visibility = View.VISIBLE
                binding.initialLayout.visibility = View.GONE
                binding.relationImage.setImageResource(R.drawable.ic_contact)
            }
        }
    }

    /**
     * Builds a new modal popup on every call; the adapter shows each item's toString() in a
     * spinner dropdown row.
     */
    private fun <T> showPopupList(
        popupList: List<T>,
        anchor: View,
        onClick: (T) -> Unit
    ) {
        val popup = ListPopupWindow(requireContext())
        popup.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_popup
            )
        )
        val adapter = ArrayAdapter<Any?>(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            popupList
        )

        // In RTL, a popup 600 px wide is moved so it lines up with the anchor's right edge. For
        // example, a 900 px anchor gives an offset of 300; an anchor 600 px wide or less, or any
        // LTR layout, gives 0.
        val horizontalOffset = if (anchor.layoutDirection == View.LAYOUT_DIRECTION_RTL &&
            anchor.width > 600
        ) anchor.width - 600 else 0

        popup.apply {
            isModal = true
            // The popup declares that it needs no keyboard input, so it does not take input focus
            // from the keyboard.
            inputMethodMode = ListPopupWindow.INPUT_METHOD_NOT_NEEDED
            setAdapter(adapter)
            setOnItemClickListener { parent, view, position, id ->
                onPopupItemSelected(onClick, popupList, popup, parent, view, position, id)
            }
            setAnchorView(anchor)
            // The width is in pixels and matches the 600 used for the RTL offset above; change
            // both together.
            width = 600
            setHorizontalOffset(horizontalOffset)
            setDropDownGravity(Gravity.START)
        }
        popup.show()
    }

    private fun <T> onPopupItemSelected(
        onClick: (T) -> Unit,
        popupList: List<T>,
        popup: ListPopupWindow,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // position indexes popupList directly, which works because the adapter was built from this
        // same list in the same order. The callback runs before the popup is dismissed.
        onClick.invoke(popupList[position])
        popup.dismiss()
    }

    /**
     * Confirm calls viewModel.openFilter(); cancel only closes the dialog.
     */
    private fun showDeleteDialog() {
        val activity = requireActivity()

        MaterialAlertDialogBuilder(activity)
            .setTitle(StringResources.getString(activity, R.string.delete_task))
            .setMessage(StringResources.getString(activity, R.string.delete_task_question))
            .setNegativeButton(
                StringResources.getString(activity, R.string.cancel_action)
            ) { d, i -> onDeleteCancel(d, i) }
            .setPositiveButton(
                StringResources.getString(activity, R.string.delete_action)
            ) { d, i -> onDeleteConfirm(d, i) }
            .show()
    }

    private fun onDeleteCancel(d: DialogInterface, i: Int) {
        // no-op
    }

    private fun onDeleteConfirm(d: DialogInterface, i: Int) {
        viewModel.openFilter()
    }

    /**
     * Discard confirmation: the positive button calls viewModel.dismiss() and the negative button
     * calls viewModel.refresh(), so cancelling is also reported to the view model.
     */
    private fun showDiscardDialog() {
        val activity = requireActivity()

        MaterialAlertDialogBuilder(activity)
            .setTitle(StringResources.getString(activity, R.string.discard_task))
            .setMessage(StringResources.getString(activity, R.string.discard_task_question))
            .setNegativeButton(
                StringResources.getString(activity, R.string.cancel_action)
            ) { d, i -> onDiscardCancel(d, i) }
            .setPositiveButton(
                StringResources.getString(activity, R.string.discard)
            ) { d, i -> onDiscardConfirm(d, i) }
            .show()
    }

    private fun onDiscardCancel(d: DialogInterface, i: Int) {
        viewModel.refresh()
    }

    private fun onDiscardConfirm(d: DialogInterface, i: Int) {
        viewModel.dismiss()
    }

    /**
     * If notification permission is already granted, the save runs at once; otherwise the save
     * runs inside the permission request's callback.
     */
    private fun onDeleteRequest(view: View) {
        if (isPermissionGranted()) {
            viewModel.save()
        } else {
            permission.askNotificationsPermission(requireActivity()) {
                viewModel.save()
            }
        }
    }

    /**
     * Asks the injected CallPermissions each time, so permission changes made outside the app are
     * seen on the next tap.
     */
    private fun isPermissionGranted() = checkPermissionUseCase.hasNotificationPermission()
}
