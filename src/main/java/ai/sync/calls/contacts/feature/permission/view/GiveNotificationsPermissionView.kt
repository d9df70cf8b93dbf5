package ai.sync.calls.contacts.feature.permission.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.inject.permission.resolveActivity
import app.ui.binding.NotificationsPermissionBinding

/**
 * The notification list's row that asks for the notifications permission; its button runs the
 * request through [presenter], which the app's component injects.
 */
class GiveNotificationsPermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PermissionRowView(context, attrs) {

    init {
        val binding = NotificationsPermissionBinding.inflate(LayoutInflater.from(context), this)
        injectAndBind(binding.allowPermissionButton) { presenter.askNotificationsPermission(resolveActivity()) }
    }
}
