/*
 * Follows the same hook layout as the binding variant but works on the bare inflated view. Each
 * holder keeps that view as containerView and runs onCreated on it once when built. Every bind
 * goes to onBind, whose payload overload drops the payloads by default.
 */
package ai.sync.base.delegate.adapter

import android.view.View

abstract class LambdaDelegateAdapter<T> :
    BaseDelegateAdapter<LambdaDelegateAdapter.SimpleViewHolder, T>() {

    override fun createViewHolder(parent: View): SimpleViewHolder {
        return SimpleViewHolder(
            parent,
            this::onCreated
        )
    }

    open fun onCreated(view: View) {

    }

    final override fun onBindViewHolder(
        position: Int,
        view: View,
        item: T,
        viewHolder: SimpleViewHolder
    ) {
        onBind(position, item, viewHolder)
    }

    override fun onBindViewHolder(
        position: Int,
        item: T,
        viewHolder: SimpleViewHolder,
        payloads: List<Any?>
    ) {
        onBind(position, item, viewHolder, payloads)
    }

    abstract fun onBind(position: Int, item: T, viewHolder: SimpleViewHolder)

    open fun onBind(position: Int, item: T, viewHolder: SimpleViewHolder, payloads: List<Any?>) {
        onBind(position, item, viewHolder)
    }

    open class SimpleViewHolder(
        val containerView: View,
        onCreated: (View) -> Unit
    ) : DelegateViewHolder(containerView) {

        init {
            onCreated(containerView)
        }

        /**
         * Runs the block with containerView as receiver, so view lookups need no qualifier.
         */
        fun applyBlock(block: View.() -> Unit) {
            block(containerView)
        }
    }
}
