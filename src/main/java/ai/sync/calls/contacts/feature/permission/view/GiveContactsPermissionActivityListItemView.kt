package ai.sync.calls.contacts.feature.permission.view

import ai.sync.calls.App
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.inject.permission.ContactsPermissionHost
import app.ui.binding.GiveContactsPermissionItemBinding
import permissionrequest.PermissionRequester

/**
 * An activity list's row that asks for the call log and contacts permissions; its button runs the
 * request through [presenter], which the app's component injects.
 */
class GiveContactsPermissionActivityListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ContactsPermissionHost {

    lateinit var presenter: PermissionRequester

    override val permission: PermissionRequester get() = presenter

    init {
        orientation = VERTICAL
        val binding = GiveContactsPermissionItemBinding.inflate(LayoutInflater.from(context), this)
        App.component.androidInjector.inject(this)
        binding.allowPermissionButton.setOnClickListener { ContactsPermissionHost.requestContactsPermission(this) }
    }
}
