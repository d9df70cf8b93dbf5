package ai.sync.base.ui

/**
 * A fragment made from its layout, with the name under which its screen is reported.
 */
abstract class BaseFragment : app.inject.activity.BaseFragment() {

    open val screenName: String
        get() = this::class.java.simpleName
}
