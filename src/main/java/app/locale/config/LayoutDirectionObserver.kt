package app.locale.config

import android.content.Context
import android.content.res.Configuration
import android.view.View
import app.account2.isRtl

/**
 * A [ConfigurationObserver] that observes and emits changes to the layout direction of the device.
 *
 * This class extends [ConfigurationObserver] to provide layout direction changes as a stream of [LayoutDirection] objects.
 */
class LayoutDirectionObserver(private val context: Context) : ConfigurationObserver<LayoutDirection>() {

    override fun valueFor(newConfig: Configuration): LayoutDirection {
        // Any direction other than RTL maps to LTR, including values that are neither.
        return if (newConfig.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            LayoutDirection.RTL
        } else {
            LayoutDirection.LTR
        }
    }

    override fun currentValue(): LayoutDirection {
        // Reads the context rather than a Configuration, so it has to agree with valueFor for the
        // same state.
        return if (context.isRtl()) {
            LayoutDirection.RTL
        } else {
            LayoutDirection.LTR
        }
    }

}
