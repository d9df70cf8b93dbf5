package app.push;

import ai.sync.calls.fcm.worker.PushTokenWorker;

import app.account4.PushTokenApi;

import app.context.di.UserStorage;

import dagger.MembersInjector;

public final class PushTokenWorkerMembersInjector implements MembersInjector<PushTokenWorker> {
    
    /**
     * Writes straight into the worker's field. Call it before the worker reads tokenApi.
     */
    public static void injectTokenApi(PushTokenWorker instance, PushTokenApi tokenApi) {
        instance.tokenApi = tokenApi;
    }
    
    /**
     * The UserStorage goes into the worker's storage field.
     */
    public static void injectScheduler(PushTokenWorker instance, UserStorage scheduler) {
        instance.storage = scheduler;
    }
}
