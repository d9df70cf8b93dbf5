/*
 * Static setters that Dagger-style injection uses to place each dependency into a
 * BaseContactDetailsActivity once it exists. Each method writes one field directly and returns
 * nothing, so the order of calls does not matter, and a repeated call simply overwrites the
 * earlier value.
 */
package app.contact.details;

import ai.sync.calls.activity.call.info.BaseContactDetailsActivity;
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler;

import app.contactdetails.CallInfoArgs;

import app.nortevex.ContactMeetingStateManager;

import dagger.MembersInjector;

import businesscard.BusinessCardSharePresenter;

/**
 * Never instantiated. The activity fields it writes must stay public because the activity lives in
 * another package. Each field receives exactly the value type its setter declares, whatever the
 * field name suggests.
 */
public abstract class BaseContactDetailsActivity_MembersInjector implements MembersInjector<BaseContactDetailsActivity> {
    public static void injectAnalytics(BaseContactDetailsActivity activity, BusinessCardSharePresenter analytics) {
        activity.analytics = analytics;
    }

    public static void injectDialogs(BaseContactDetailsActivity activity, ContactMeetingStateManager dialogs) {
        activity.dialogs = dialogs;
    }

    public static void injectOptions(BaseContactDetailsActivity activity, com.tbruyelle.rxpermissions2.RxPermissions options) {
        activity.options = options;
    }

    public static void injectPresenter(BaseContactDetailsActivity activity, CallInfoArgs presenter) {
        activity.presenter = presenter;
    }

    public static void injectRouter(BaseContactDetailsActivity activity, ContactDetailsView router) {
        activity.router = router;
    }

    public static void injectShareHandler(BaseContactDetailsActivity activity, ShareBusinessCardHandler shareHandler) {
        activity.shareHandler = shareHandler;
    }

    public static void injectViewState(BaseContactDetailsActivity activity, ContactLinkChanges viewState) {
        activity.viewState = viewState;
    }
}
