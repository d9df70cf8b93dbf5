package app.dialog3

import android.app.Dialog
import dagger.android.a_2

/**
 * Supplies the a_2 typed for Dialog, so dialogs can be given their dependencies.
 */
interface DialogInjectorProvider {
    fun dialogInjector(): a_2<Dialog>
}
