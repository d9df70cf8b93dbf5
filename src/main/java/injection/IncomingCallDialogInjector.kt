package injection

import app.call.dialog.IncomingCallDialog
import dagger.android.AndroidInjector

/**
 * Dagger members injector for IncomingCallDialog, built through IncomingCallDialogInjectorBuilder.
 */
interface IncomingCallDialogInjector : AndroidInjector<IncomingCallDialog> {
    abstract class IncomingCallDialogInjectorBuilder : AndroidInjector.Builder<IncomingCallDialog>()
}
