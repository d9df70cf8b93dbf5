package app.push;

import ai.sync.calls.fcm.worker.PushTokenWorker;

import app.account4.PushTokenApi;

import app.context.di.UserStorage;

import mp.a_2;

public final class PushTokenWorkerMembersInjector implements a_2<PushTokenWorker> {
    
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
