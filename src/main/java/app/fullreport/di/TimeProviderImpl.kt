/*
 * Reports TrueTime's synced time in epoch milliseconds, or null before TrueTime has initialized.
 */
package app.fullreport.di

import ai.sync.fullreport.person_details.abstractions.ITimeProvider
import com.instacart.library.truetime.TrueTime

class TimeProviderImpl : ITimeProvider {
    override fun now(): Long? {
        return if (TrueTime.isInitialized()) TrueTime.now().time else null
    }
}
