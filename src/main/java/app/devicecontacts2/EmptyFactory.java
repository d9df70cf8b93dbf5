/*
 * Dagger factory for SearchExecutorHolder that needs no inputs. The nested holder class creates
 * one shared factory instance the first time getInstance is called, and that instance hands out a
 * new SearchExecutorHolder on each get().
 */
package app.devicecontacts2;

import dagger.internal.Factory;

public final class EmptyFactory implements Factory<SearchExecutorHolder> {

    // Holds the shared instance until it is first requested.
    private static final class EmptyFactoryHolder {
        private static final EmptyFactory INSTANCE = new EmptyFactory();

        static EmptyFactory getInstance() {
            return INSTANCE;
        }
    }

    public static EmptyFactory getInstance() {
        return EmptyFactoryHolder.getInstance();
    }

    public static SearchExecutorHolder newInstance() {
        return new SearchExecutorHolder();
    }

    @Override
    public SearchExecutorHolder get() {
        return newInstance();
    }
}
