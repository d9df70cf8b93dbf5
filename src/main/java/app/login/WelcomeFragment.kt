/*
 * Welcome screen that reuses LoginFragment's login UI and adds a help button that opens help
 * through the injected navigation.
 */
package app.login

import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.BoardColumn
import viewutil.setDebouncedClickListener

@AndroidEntryPoint
class WelcomeFragment : LoginFragment() {

    @Inject
    lateinit var welcomeNavigation: BoardColumn

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The superclass call must come first so the inherited binding and login UI are set up.
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The debounced listener guards against rapid repeated taps opening help more than
            // once.
            setDebouncedClickListener(btHelp) { welcomeNavigation.openHelp() }
        }
    }

}
