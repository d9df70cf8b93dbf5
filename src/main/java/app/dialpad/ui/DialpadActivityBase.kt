/*
 * Binds the shared activity helper base to DialpadActivity and adds nothing further.
 */
package app.dialpad.ui

import ai.sync.calls.dialer.feature.dialpad.DialpadActivity
import app.ui.ActivityHelperBase

class DialpadActivityBase : ActivityHelperBase<DialpadActivity>()
