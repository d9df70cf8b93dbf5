/*
 * Shows the notification settings screen, where a row opens the injected ringtone picker and a
 * subtitle displays the current ringtone title. Injection runs in onCreateView, before the view is
 * built. The title is read when the view is created and read again only after the picker reports
 * that it handled an activity result.
 */
package app.calls.settings

import ai.sync.base.ui.BaseFragment
import ai.sync.call.R
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding.NotificationsBinding as FragmentSettingsNotificationsBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.inject.services.RingtonePickerNotification
import viewutil.setDebouncedClickListener

class SettingsNotificationsFragment : BaseFragment() {
    @Inject
    lateinit var notificationRingtonePicker: RingtonePickerNotification

    override val layoutId = R.layout.fragment_settings_notifications
    val binding: FragmentSettingsNotificationsBinding by viewBinding(FragmentSettingsNotificationsBinding::bind)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injects before super builds the view, so notificationRingtonePicker is set by the time
        // onViewCreated uses it.
        AndroidSupportInjection.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.itemNotifications.setDebouncedClickListener { notificationRingtonePicker.launchFromFragment(this) }
        binding.tvSubTitleNotifications.text = notificationRingtonePicker.getRingtoneTitle()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The subtitle is refreshed only when the picker reports that it handled this result, and
        // any other result leaves it as it was.
        if (notificationRingtonePicker.handlePickerResult(requestCode, resultCode, data)) {
            binding.tvSubTitleNotifications.text = notificationRingtonePicker.getRingtoneTitle()
        }
    }
}
