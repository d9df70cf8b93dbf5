/*
 * Dagger factory for ValueHolder that needs no inputs. The nested holder class creates one shared
 * factory instance the first time getInstance is called, and that instance returns a freshly
 * constructed ValueHolder on every get() call.
 */
package app.di.objects;

import dagger.internal.Factory;

public final class EmptyInstanceFactory implements Factory<ValueHolder> {

    // Holds the shared instance until it is first requested.
    private static final class EmptyInstanceFactoryHolder {
        private static final EmptyInstanceFactory INSTANCE = new EmptyInstanceFactory();

        static EmptyInstanceFactory getInstance() {
            return INSTANCE;
        }
    }

    public static EmptyInstanceFactory getInstance() {
        return EmptyInstanceFactoryHolder.getInstance();
    }

    public static ValueHolder newInstance() {
        return new ValueHolder();
    }

    @Override
    public ValueHolder get() {
        return newInstance();
    }
}
