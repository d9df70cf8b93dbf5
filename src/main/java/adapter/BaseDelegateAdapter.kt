package adapter

import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A list row of one item type, inflated from [layoutId] and bound through the view binding that
 * [binder] makes of it.
 */
abstract class BaseDelegateAdapter<T> : LambdaBindingAdapter<T>() {

    abstract val layoutId: Int

    abstract val binder: (View) -> ViewBinding

    override val bindingFactory: (View) -> ViewBinding
        get() = binder

    override fun getLayoutId(): Int = layoutId

    override fun createViewHolder(parent: View): ViewHolder = ViewHolder(binder(parent), this::onCreated)

    abstract fun bindItem(position: Int, item: T, viewHolder: ViewHolder)

    override fun onBind(position: Int, item: T, viewHolder: BindingViewHolder) =
        bindItem(position, item, viewHolder as ViewHolder)

    class ViewHolder(viewBinding: ViewBinding, onCreated: (ViewBinding) -> Unit) :
        BindingViewHolder(viewBinding, onCreated) {

        fun <B : ViewBinding> layout(block: B.() -> Unit) = applyBinding(block)
    }
}
