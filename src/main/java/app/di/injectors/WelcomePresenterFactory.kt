/*
 * Creates a new WelcomePresenter on each createPresenter call, within a helper typed to
 * WelcomeActivity.
 */
package app.di.injectors

import ai.sync.calls.activity.welcome.WelcomeActivity
import app.presenters.WelcomePresenter
import app.ui.ActivityHelperBase

class WelcomePresenterFactory : ActivityHelperBase<WelcomeActivity>() {
    fun createPresenter(): WelcomePresenter {
        return WelcomePresenter()
    }
}
