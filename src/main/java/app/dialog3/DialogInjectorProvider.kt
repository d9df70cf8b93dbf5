package app.dialog3

import android.app.Dialog
import dagger.android.AndroidInjector

/**
 * Supplies the AndroidInjector typed for Dialog, so dialogs can be given their dependencies.
 */
interface DialogInjectorProvider {
    fun dialogInjector(): AndroidInjector<Dialog>
}
