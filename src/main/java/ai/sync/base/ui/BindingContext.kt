package ai.sync.base.ui

import android.content.Context
import androidx.viewbinding.ViewBinding

/**
 * The context of a bound view: the one its root view was inflated with.
 */
object BindingContext {

    @JvmStatic
    fun of(binding: ViewBinding): Context = binding.root.context

    @JvmStatic
    fun getContext(binding: ViewBinding): Context = of(binding)
}

fun ViewBinding.contextOf(): Context = BindingContext.of(this)

fun ViewBinding.bindingContext(): Context = BindingContext.of(this)
