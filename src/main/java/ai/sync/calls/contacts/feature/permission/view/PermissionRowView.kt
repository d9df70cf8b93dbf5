package ai.sync.calls.contacts.feature.permission.view

import ai.sync.calls.App
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.inject.permission.PermissionHost
import permissionrequest.PermissionRequester

/**
 * A row that asks for a permission: once the row's layout is inflated, the app's component injects
 * [presenter] and the row's button runs the request through it.
 */
abstract class PermissionRowView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), PermissionHost {

    lateinit var presenter: PermissionRequester

    override val permission: PermissionRequester get() = presenter

    init {
        orientation = VERTICAL
    }

    /** Has the component inject this row, then makes [button] run [request]. */
    protected fun injectAndBind(button: View, request: () -> Unit) {
        App.component.androidInjector.inject(this)
        button.setOnClickListener { request() }
    }
}
