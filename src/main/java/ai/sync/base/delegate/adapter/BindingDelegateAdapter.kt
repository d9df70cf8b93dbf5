/*
 * Narrows BaseDelegateAdapter to ViewBinding-based holders and adds no behaviour.
 */
package ai.sync.base.delegate.adapter

abstract class BindingDelegateAdapter<VH : ViewBindingHolder, T> :
    BaseDelegateAdapter<VH, T>()
