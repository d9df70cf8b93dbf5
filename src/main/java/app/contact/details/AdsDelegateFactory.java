/*
 * Dagger-style holder whose one static method builds a new AdsDelegate for the given Activity each
 * time it is called.
 */
package app.contact.details;

import ai.sync.calls.duringcall.AdsDelegate;

import android.app.Activity;

import dagger.internal.Factory;

public abstract class AdsDelegateFactory implements Factory<AdsDelegate> {
    public static AdsDelegate createAdsDelegate(Activity activity) {
        return new AdsDelegate(activity);
    }
}
