/*
 * Static helper that gets the FragmentActivity for a SimCardPickerFragment from
 * SimCardPickerFactory. A null result throws NullPointerException.
 */
package app.di.ui2;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ActivityProvider implements Factory<FragmentActivity> {
    public static FragmentActivity provideActivity(SimCardPickerFactory factory, SimCardPickerFragment fragment) {
        return Preconditions.checkNotNullFromProvides(factory.provideActivity(fragment));
    }
}
