/*
 * Supplies MessagesViewModel instances to Dagger by taking a MessageEditor and an AnalyticsTracker
 * from the two providers it holds and passing them to the view model's constructor. Nothing is
 * cached, so each get() call queries both providers again and builds a new view model.
 */
package app.di.core;

import javax.inject.Provider;

import message.editor.MessageEditor;

import analytics.AnalyticsTracker;

import dagger.internal.Factory;

public final class BillingFactory implements Factory<MessagesViewModel> {
    private final Provider<MessageEditor> sourceProvider;

    private final Provider<AnalyticsTracker> dependencyProvider;

    public BillingFactory(final Provider<MessageEditor> sourceProvider, final Provider<AnalyticsTracker> dependencyProvider) {
        this.sourceProvider = sourceProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static BillingFactory create(Provider<MessageEditor> sourceProvider,
                                        Provider<AnalyticsTracker> dependencyProvider) {
        return new BillingFactory(sourceProvider, dependencyProvider);
    }

    /**
     * Static path for callers that already hold both dependencies; get() is this call with fresh
     * provider values.
     */
    public static MessagesViewModel newInstance(MessageEditor source, AnalyticsTracker dependency) {
        return new MessagesViewModel(source, dependency);
    }

    @Override
    public MessagesViewModel get() {
        return newInstance(sourceProvider.get(), dependencyProvider.get());
    }
}
