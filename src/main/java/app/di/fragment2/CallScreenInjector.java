/*
 * Static member-injection helpers for CallLogInfoFragment: injectScreenSession fills
 * activityNavigation and injectCallSession fills adapter, each as a plain field write.
 */
package app.di.fragment2;

import app.dialer.ContactActionRouter;

import dagger.MembersInjector;

import adapter.diff.DiffListAdapter;

public abstract class CallScreenInjector implements MembersInjector<CallLogInfoFragment> {
    public static void injectScreenSession(CallLogInfoFragment instance, ContactActionRouter screenSession) {
        instance.activityNavigation = screenSession;
    }

    public static void injectCallSession(CallLogInfoFragment instance, DiffListAdapter callSession) {
        instance.adapter = callSession;
    }
}
