/*
 * Supplies a FeedbackViewModel built around a ZendeskHelper. The helper provider is held until
 * get(), which resolves it and hands it to newInstance. Each call returns a new view model, while
 * the helper may be shared depending on how its provider is scoped.
 */
package app.di.zendesk;

import ai.sync.calls.common.helper.ZendeskHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ZendeskFactory implements Factory<FeedbackViewModel> {
    private final Provider<ZendeskHelper> zendeskHelper;

    public ZendeskFactory(Provider<ZendeskHelper> zendeskHelper) {
        this.zendeskHelper = zendeskHelper;
    }

    public static ZendeskFactory create(Provider<ZendeskHelper> zendeskHelper) {
        return new ZendeskFactory(zendeskHelper);
    }

    public static FeedbackViewModel newInstance(ZendeskHelper zendeskHelper) {
        return new FeedbackViewModel(zendeskHelper);
    }

    @Override
    public FeedbackViewModel get() {
        return newInstance(zendeskHelper.get());
    }
}
