package ai.sync.calls.contacts.feature.permission.view

import ai.sync.calls.App
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.inject.permission.CallPermissionHost
import app.ui.binding.GiveContactsPermissionBinding2
import permissionrequest.PermissionRequester

/**
 * A row that asks for the contacts permission; its button runs the request through [presenter],
 * which the app's component injects.
 */
class GiveContactsPermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), CallPermissionHost {

    lateinit var presenter: PermissionRequester

    override val permission: PermissionRequester get() = presenter

    init {
        orientation = VERTICAL
        val binding = GiveContactsPermissionBinding2.inflate(LayoutInflater.from(context), this)
        App.component.androidInjector.inject(this)
        binding.allowPermissionBtn.setOnClickListener { CallPermissionHost.requestCallPermission(this) }
    }
}
