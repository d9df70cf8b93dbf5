/*
 * Declares the Dagger Android injector for AssistantSendSmsBroadcastReceiver, plus the factory
 * type that creates that injector.
 */
package app.ui;

import ai.sync.calls.assistant.AssistantSendSmsBroadcastReceiver;

import dagger.android.AndroidInjector;

public interface AssistantSendSmsReceiverSubcomponent extends AndroidInjector<AssistantSendSmsBroadcastReceiver> {

    interface AssistantSendSmsReceiverSubcomponentBuilder extends AndroidInjector.Factory<AssistantSendSmsBroadcastReceiver> {
    }
}
