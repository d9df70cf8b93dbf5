/*
 * Lets any implementer be cleared, calling BaseViewModel.onCleared when it is one and otherwise
 * doing nothing.
 */
package app.fullreport.di2

import ai.sync.base.ui.mvvm.BaseViewModel

interface Clearable {
  fun clear() {
    (this as? BaseViewModel)?.onCleared()
  }
}
