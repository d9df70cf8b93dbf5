package ai.sync.calls.contacts.feature.permission.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.inject.permission.ContactsPermissionHost
import app.ui.binding.ViewGiveContactsPermissionBinding

/**
 * The call feed's row that asks for the call log and contacts permissions; its button runs the
 * request through [presenter], which the app's component injects.
 */
class GiveContactsPermissionListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PermissionRowView(context, attrs), ContactsPermissionHost {

    init {
        val binding = ViewGiveContactsPermissionBinding.inflate(LayoutInflater.from(context), this)
        injectAndBind(binding.allowPermissionBtn) { ContactsPermissionHost.requestContactsPermission(this) }
    }
}
