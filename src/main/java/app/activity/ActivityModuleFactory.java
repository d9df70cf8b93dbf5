package app.activity;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModuleFactory implements Factory<so.b_2> {
    /**
     * Gets the value from the module's createRxPermissions for this activity and returns it after
     * passing it through Preconditions.checkNotNullFromProvides.
     */
    public static so.b_2 provideActivity(PermissionsModule permissionsModule, AppCompatActivity appCompatActivity) {
        return Preconditions.checkNotNullFromProvides(permissionsModule.createRxPermissions(appCompatActivity));
    }
}
