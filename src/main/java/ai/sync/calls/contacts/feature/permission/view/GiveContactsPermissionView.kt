package ai.sync.calls.contacts.feature.permission.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.inject.permission.CallPermissionHost
import app.ui.binding.ViewGiveContactsPermissionBinding

/**
 * A row that asks for the contacts permission; its button runs the request through [presenter],
 * which the app's component injects.
 */
class GiveContactsPermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PermissionRowView(context, attrs), CallPermissionHost {

    init {
        val binding = ViewGiveContactsPermissionBinding.inflate(LayoutInflater.from(context), this)
        injectAndBind(binding.allowPermissionBtn) { CallPermissionHost.requestCallPermission(this) }
    }
}
