package ai.sync.calls.contacts.feature.permission.view

import ai.sync.calls.App
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.inject.permission.PermissionHost
import app.inject.permission.resolveActivity
import app.ui.binding.NotificationsPermissionBinding
import permissionrequest.PermissionRequester

/**
 * The notification list's row that asks for the notifications permission; its button runs the
 * request through [presenter], which the app's component injects.
 */
class GiveNotificationsPermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PermissionHost {

    lateinit var presenter: PermissionRequester

    override val permission: PermissionRequester get() = presenter

    init {
        orientation = VERTICAL
        val binding = NotificationsPermissionBinding.inflate(LayoutInflater.from(context), this)
        App.component.androidInjector.inject(this)
        binding.allowPermissionButton.setOnClickListener { presenter.askNotificationsPermission(resolveActivity()) }
    }
}
