/*
 * Static member-injection helpers that write each dependency straight into a field of
 * BusinessCardPromotionFragment. The method names differ from the fields they fill, for example
 * injectSettings sets analytics and injectTracker sets rxPermissions.
 */
package app.di.activity2;

import ai.sync.calls.billing.SubscriptionBillingManager;

import analytics.EventSink;

import app.account2.ActivityTracker;

import app.context.di.AppFlags;

import app.dialer.ContactActionRouter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

public abstract class ActivityInjector implements MembersInjector<BusinessCardPromotionFragment> {
    /**
     * Each method is a single field assignment with no null check, so a field stays unset until
     * the component calls its method.
     */
    public static void injectSession(BusinessCardPromotionFragment instance, ContactActionRouter session) {
        instance.activityNavigation = session;
    }

    public static void injectSettings(BusinessCardPromotionFragment instance, EventSink settings) {
        instance.analytics = settings;
    }

    public static void injectTracker(BusinessCardPromotionFragment instance, RxPermissions tracker) {
        instance.rxPermissions = tracker;
    }

    public static void injectRepository(BusinessCardPromotionFragment instance, AppFlags repository) {
        instance.settingsRepository = repository;
    }

    public static void injectBillingClient(BusinessCardPromotionFragment instance, SubscriptionBillingManager billingClient) {
        instance.billingClient = billingClient;
    }

    public static void injectHandler(BusinessCardPromotionFragment instance, ActivityTracker handler) {
        instance.activityHolder = handler;
    }
}
