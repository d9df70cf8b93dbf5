/*
 * Empty generic interface: implementing it adds a type but no members.
 */
package ai.sync.base.delegate.adapter

interface DelegateItem<T>
