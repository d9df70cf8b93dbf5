/*
 * Base for delegate adapters whose rows observe LiveData through one lifecycle owner that all rows
 * of the adapter share. Binding any row resumes that owner, while clear and detaching from the
 * RecyclerView destroy it, which drops its observers.
 */
package ui.businesscard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import ai.sync.base.delegate.adapter.LambdaBindingAdapter

abstract class BindingAdapter<T>: LambdaBindingAdapter<T>() {

    protected val lifecycleOwner = RegistryLifecycleOwner()

    fun <T> LiveData<T>.observeWith(
        owner: LifecycleOwner = this@BindingAdapter.lifecycleOwner,
        f: (t: T) -> Unit
    ) {
        this.observe(owner, Observer(f))
    }

    override fun clear() {
        this.lifecycleOwner.onDestroyView()
    }

    override fun onBind(position: Int, item: T, viewHolder: BindingViewHolder) {
        // Runs before the subclass's own binding, so observers added after it start on an active
        // owner.
        this.lifecycleOwner.resumeLifecycle()
    }

    override fun onDetachedFromRecyclerView() {
        this.lifecycleOwner.onDestroyed()
    }
}
