package app.ui;

import ai.sync.calls.menu.settings.account.domain.UpdateAccountNameWorker;

import dagger.android.AndroidInjector;

/**
 * Member injector for UpdateAccountNameWorker; its factory receives the worker instance to fill.
 */
public interface UpdateAccountNameWorkerSubcomponent extends AndroidInjector<UpdateAccountNameWorker> {

    interface UpdateAccountNameWorkerSubcomponentBuilder extends AndroidInjector.Factory<UpdateAccountNameWorker> {
    }
}
