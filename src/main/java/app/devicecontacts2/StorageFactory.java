/*
 * Dagger factory for ContactMatcher that needs no inputs. The nested holder class creates one
 * shared factory instance the first time getInstance is called, and that instance returns a newly
 * constructed ContactMatcher on each get().
 */
package app.devicecontacts2;

import dagger.internal.Factory;

public final class StorageFactory implements Factory<ContactMatcher> {

    // Holds the shared instance until it is first requested.
    private static final class StorageFactoryHolder {
        private static final StorageFactory INSTANCE = new StorageFactory();

        static StorageFactory getInstance() {
            return INSTANCE;
        }
    }

    public static StorageFactory getInstance() {
        return StorageFactoryHolder.getInstance();
    }

    public static ContactMatcher newInstance() {
        return new ContactMatcher();
    }

    @Override
    public ContactMatcher get() {
        return newInstance();
    }
}
