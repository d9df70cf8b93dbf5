package app.di;

import pp.d_2;

/**
 * A single shared factory comes from create(). Each get() returns a new CallComponentImpl.
 */
public final class SearchFactory implements d_2<CallComponentImpl> {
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
