package app.di.ui2;

import app.dialer.ContactActionRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TypedProvider implements Factory<SimCardPickerNavigation> {
    public static SimCardPickerNavigation provideExtra(SimCardPickerFactory factory, SimCardPickerFragment fragment, ContactActionRouter activityNavigation) {
        // The factory builds the navigation from the fragment and the router passed in.
        return Preconditions.checkNotNullFromProvides(factory.createNavigation(fragment, activityNavigation));
    }
}
