/*
 * Declares the Dagger Android subcomponent whose builder creates the injector that supplies
 * CallsAiCallScreeningService with its dependencies.
 */
package callscreening.injection

import ai.sync.calls.callinterceptor.callscreeningservice.CallsAiCallScreeningService
import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent
interface CallScreeningServiceSubcomponent : AndroidInjector<CallsAiCallScreeningService> {
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<CallsAiCallScreeningService>()
}
