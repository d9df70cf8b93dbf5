/*
 * Creates SubscriptionMapper objects that need no dependencies. get() builds a new mapper each
 * time, while the factory itself is a single shared instance held in the nested holder class.
 */
package workspace;

import dagger.internal.Factory;

public final class TokenCacheFactory implements Factory<SubscriptionMapper> {
    @Override
    public SubscriptionMapper get() {
        return newInstance();
    }

    public static TokenCacheFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static SubscriptionMapper newInstance() {
        return new SubscriptionMapper();
    }

    private static final class SingletonHolder {
        /**
         * Created when the holder class is first initialized, on the first getInstance call; JVM
         * class initialization ensures only one instance is ever made.
         */
        private static final TokenCacheFactory INSTANCE = new TokenCacheFactory();

        static TokenCacheFactory getInstance() {
            return INSTANCE;
        }
    }
}
