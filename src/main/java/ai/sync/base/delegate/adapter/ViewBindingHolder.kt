/*
 * Keeps a ViewBinding and passes its root view to DelegateViewHolder's constructor.
 */
package ai.sync.base.delegate.adapter

import androidx.viewbinding.ViewBinding

abstract class ViewBindingHolder(open val binding: ViewBinding)
    : DelegateViewHolder(binding.root)
