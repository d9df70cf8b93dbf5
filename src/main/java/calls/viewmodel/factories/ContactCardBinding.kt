/*
 * Gives SettingsMainFragment access to the shared fragment context provider.
 */
package calls.viewmodel.factories

import app.calls.settings.SettingsMainFragment
import app.di.providers.FragmentContextProvider

class ContactCardBinding : FragmentContextProvider<SettingsMainFragment>()
