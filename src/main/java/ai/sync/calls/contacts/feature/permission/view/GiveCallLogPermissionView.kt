package ai.sync.calls.contacts.feature.permission.view

import ai.sync.calls.App
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.inject.permission.ContactsPermissionHost
import app.ui.binding.CallLogPermissionBinding
import permissionrequest.PermissionRequester

/**
 * The call feed's footer that asks for the call log permission (with the contacts one); its button
 * runs the request through [presenter], which the app's component injects.
 */
class GiveCallLogPermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ContactsPermissionHost {

    lateinit var presenter: PermissionRequester

    override val permission: PermissionRequester get() = presenter

    init {
        orientation = VERTICAL
        val binding = CallLogPermissionBinding.inflate(LayoutInflater.from(context), this)
        App.component.androidInjector.inject(this)
        binding.allowPermissionButton.setOnClickListener { ContactsPermissionHost.requestContactsPermission(this) }
    }
}
