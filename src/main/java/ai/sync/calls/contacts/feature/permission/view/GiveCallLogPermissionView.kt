package ai.sync.calls.contacts.feature.permission.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.inject.permission.ContactsPermissionHost
import app.ui.binding.CallLogPermissionBinding

/**
 * The call feed's footer that asks for the call log permission (with the contacts one); its button
 * runs the request through [presenter], which the app's component injects.
 */
class GiveCallLogPermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PermissionRowView(context, attrs), ContactsPermissionHost {

    init {
        val binding = CallLogPermissionBinding.inflate(LayoutInflater.from(context), this)
        injectAndBind(binding.allowPermissionButton) { ContactsPermissionHost.requestContactsPermission(this) }
    }
}
