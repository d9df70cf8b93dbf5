package app.activity;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ActivityModuleFactory implements Factory<com.tbruyelle.rxpermissions2.RxPermissions> {
    /**
     * Gets the value from the module's createRxPermissions for this activity and returns it after
     * passing it through Preconditions.checkNotNullFromProvides.
     */
    public static com.tbruyelle.rxpermissions2.RxPermissions provideActivity(PermissionsModule permissionsModule, AppCompatActivity appCompatActivity) {
        return Preconditions.checkNotNullFromProvides(permissionsModule.createRxPermissions(appCompatActivity));
    }
}
