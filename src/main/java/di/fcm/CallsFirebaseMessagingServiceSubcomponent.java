/*
 * Declares the Dagger Android injector for CallsFirebaseMessagingService, plus the factory type
 * that creates that injector.
 */
package di.fcm;

import ai.sync.calls.fcm.CallsFirebaseMessagingService;

import dagger.android.AndroidInjector;

public interface CallsFirebaseMessagingServiceSubcomponent extends AndroidInjector<CallsFirebaseMessagingService> {

    interface CallsFirebaseMessagingServiceSubcomponentBuilder extends AndroidInjector.Factory<CallsFirebaseMessagingService> {

    }
}
