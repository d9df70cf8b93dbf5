/*
 * Stores a ContactPickerView into a ContactPickerFragment's navigation field through one static
 * setter, overwriting any earlier value.
 */
package app.inject.data;

import dagger.MembersInjector;

public abstract class ServiceMembersInjector implements MembersInjector<ContactPickerFragment> {

    public static void injectFactory(ContactPickerFragment instance, ContactPickerView factory) {
        instance.navigation = factory;
    }
}
