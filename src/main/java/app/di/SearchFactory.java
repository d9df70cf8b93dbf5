/*
 * Input-free Dagger factory for CallComponentImpl. create() hands out one shared factory kept in a
 * lazily initialised holder class, while every get() constructs a new CallComponentImpl.
 */
package app.di;

import alnetia.CallComponentImpl;
import dagger.internal.Factory;

public final class SearchFactory implements Factory<CallComponentImpl> {
    @Override
    public CallComponentImpl get() {
        return SearchFactory.newInstance();
    }

    public static SearchFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static CallComponentImpl newInstance() {
        return new CallComponentImpl();
    }

    private static final class SingletonHolder {
        private static final SearchFactory INSTANCE = new SearchFactory();

        private SingletonHolder() {
        }
    }
}
