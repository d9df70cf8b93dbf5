package app.di.ui2;

import app.dialer.ContactActionRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TypedProvider implements Factory<BoardColumn> {
    public static BoardColumn provideExtra(SimCardPickerFactory factory, SimCardPickerFragment fragment, ContactActionRouter activityNavigation) {
        // The factory builds the BoardColumn from the fragment and the router passed in.
        return Preconditions.checkNotNullFromProvides(factory.createNavigation(fragment, activityNavigation));
    }
}
