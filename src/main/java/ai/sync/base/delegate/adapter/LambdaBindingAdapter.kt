/*
 * Builds holders from the ViewBinding that bindingFactory makes and offers binding through simple
 * onBind hooks. onCreated runs once for each new holder, inside its init block, before any bind.
 * Bind calls with payloads go to the four-argument onBind, which discards them unless overridden.
 */
package ai.sync.base.delegate.adapter

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class LambdaBindingAdapter<T>
    : BindingDelegateAdapter<LambdaBindingAdapter.BindingViewHolder, T>() {

    abstract val bindingFactory: (View) -> ViewBinding

    override fun createViewHolder(parent: View): BindingViewHolder {
        return BindingViewHolder(
            bindingFactory(parent),
            this::onCreated
        )
    }

    open fun onCreated(view: ViewBinding) {

    }

    /**
     * Final, so subclasses bind through onBind; the raw item view argument is dropped.
     */
    final override fun onBindViewHolder(
        position: Int,
        view: View,
        item: T,
        viewHolder: BindingViewHolder,
    ) {
        onBind(position, item, viewHolder)
    }

    override fun onBindViewHolder(
        position: Int,
        item: T,
        viewHolder: BindingViewHolder,
        payloads: List<Any?>
    ) {
        onBind(position, item, viewHolder, payloads)
    }

    abstract fun onBind(position: Int, item: T, viewHolder: BindingViewHolder)

    open fun onBind(
        position: Int,
        item: T,
        viewHolder: BindingViewHolder,
        payloads: List<Any?>
    ) {
        onBind(position, item, viewHolder)
    }

    open class BindingViewHolder(
        viewBinding: ViewBinding,
        onCreated: (ViewBinding) -> Unit
    ) : ViewBindingHolder(viewBinding) {

        init {
            onCreated(viewBinding)
        }

        /**
         * The binding is cast to the caller's chosen type without a check, so T must be the class
         * that bindingFactory returns.
         */
        fun <T : ViewBinding> applyBinding(block: T.() -> Unit) {
            @Suppress("UNCHECKED_CAST")
            block(binding as T)
        }

        /** [applyBinding] under the name that the adapters call it by. */
        fun <T : ViewBinding> layout(block: T.() -> Unit) = applyBinding(block)
    }
}
