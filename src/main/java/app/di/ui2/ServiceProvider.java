package app.di.ui2;

import so.b_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProvider implements Factory<b_2> {
    public static b_2 provideService(SimCardPickerFactory factory, SimCardPickerFragment fragment) {
        // The factory builds the b_2 instance for this fragment.
        return Preconditions.f(factory.createPermissionRequester(fragment));
    }
}
