/*
 * Applies the shared activity helper base to SettingsActivity.
 */
package calls.viewmodel.factories

import ai.sync.calls.menu.settings.SettingsActivity
import app.ui.ActivityHelperBase

class SettingsActivityBinding : ActivityHelperBase<SettingsActivity>()
