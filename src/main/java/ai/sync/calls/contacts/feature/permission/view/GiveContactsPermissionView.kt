package ai.sync.calls.contacts.feature.permission.view

import ai.sync.calls.App
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.inject.permission.ContactsPermissionHost
import app.ui.binding.GiveContactsPermissionBinding2
import permissionrequest.PermissionRequester

/**
 * The contact list's row, shown while it has no contacts and no contacts permission, that asks for
 * the permission; its button runs the request through [presenter], which the app's component injects.
 */
class GiveContactsPermissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ContactsPermissionHost {

    lateinit var presenter: PermissionRequester

    override val permission: PermissionRequester get() = presenter

    init {
        orientation = VERTICAL
        val binding = GiveContactsPermissionBinding2.inflate(LayoutInflater.from(context), this)
        App.component.androidInjector.inject(this)
        binding.allowPermissionBtn.setOnClickListener { ContactsPermissionHost.requestContactsPermission(this) }
    }
}
