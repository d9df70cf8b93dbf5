/*
 * Declares two read-only computed properties: a PushSettings value and a Boolean.
 */
package app.messaging

import pushsettings.PushSettings

class PushOptions {

    val settings: PushSettings
        get() = throw NullPointerException()


    val isEnabled: Boolean
        get() = throw NullPointerException()
}
