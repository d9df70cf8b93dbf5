/*
 * Static helper that gets an RxPermissions instance for a SimCardPickerFragment from
 * SimCardPickerFactory. A null result throws NullPointerException.
 */
package app.di.ui2;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ServiceProvider implements Factory<RxPermissions> {
    public static RxPermissions provideService(SimCardPickerFactory factory, SimCardPickerFragment fragment) {
        // The factory builds the RxPermissions instance for this fragment.
        return Preconditions.checkNotNullFromProvides(factory.createPermissionRequester(fragment));
    }
}
