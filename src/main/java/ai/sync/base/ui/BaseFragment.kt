package ai.sync.base.ui

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A fragment made from its layout, with the name under which its screen is reported.
 */
abstract class BaseFragment : app.inject.activity.BaseFragment() {

    open val screenName: String
        get() = this::class.java.simpleName

    private val viewDisposables = CompositeDisposable()

    /** Ends [disposable] when the fragment's view is destroyed. */
    fun disposeOnDestroyView(disposable: Disposable): Disposable {
        viewDisposables.add(disposable)
        return disposable
    }

    @JvmName("disposeThisOnDestroyView")
    fun Disposable.disposeOnDestroyView(): Disposable = disposeOnDestroyView(this)

    /** Back was pressed in the host activity: true when this fragment has handled it. */
    open fun onBackPressed(): Boolean = false

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }
}
