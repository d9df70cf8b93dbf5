package app.ui;

import ai.sync.calls.businesscard.feature.share.ShareReceiver;

import dagger.android.AndroidInjector;

/**
 * Member injector for ShareReceiver; its factory receives the receiver instance to fill.
 */
public interface ShareReceiverSubcomponent extends AndroidInjector<ShareReceiver> {

    interface ShareReceiverSubcomponentBuilder extends AndroidInjector.Factory<ShareReceiver> {
    }
}
