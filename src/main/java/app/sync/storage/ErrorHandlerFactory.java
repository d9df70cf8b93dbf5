/*
 * Makes BoardMapper instances for InteractorFactory's executor provider. create() returns one
 * shared factory from SingletonHolder, and every get() still constructs a new BoardMapper.
 */
package app.sync.storage;

import dagger.internal.Factory;

public final class ErrorHandlerFactory implements Factory<BoardMapper> {

    public static ErrorHandlerFactory create() {
        return SingletonHolder.instance();
    }

    public static BoardMapper newInstance() {
        return new BoardMapper();
    }

    @Override
    public BoardMapper get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        private static final ErrorHandlerFactory INSTANCE = new ErrorHandlerFactory();

        static ErrorHandlerFactory instance() {
            return INSTANCE;
        }
    }
}
