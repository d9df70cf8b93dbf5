/*
 * Dagger-Android injector for ICEDuringCallService, with an abstract builder subclass for Dagger
 * to implement.
 */
package app.di.services3

import ai.sync.calls.callinterceptor.ICEDuringCallService
import dagger.android.AndroidInjector

interface ICEDuringCallServiceInjector : AndroidInjector<ICEDuringCallService> {
    abstract class ICEDuringCallServiceInjectorBuilder : AndroidInjector.Builder<ICEDuringCallService>()
}
