package injection

import app.call.dialog.IncomingCallDialog
import dagger.android.AndroidInjector

/**
 * Dagger members injector for IncomingCallDialog, built through LanvoRixInjectorBuilder.
 */
interface LanvoRixActivityInjector : AndroidInjector<IncomingCallDialog> {
    abstract class LanvoRixInjectorBuilder : AndroidInjector.Builder<IncomingCallDialog>()
}
