package app.activity;

import androidx.appcompat.app.AppCompatActivity;

import pp.d_2;
import pp.f_2;

public final class ActivityModuleFactory implements d_2<so.b_2> {
    /**
     * Gets the value from the module's createRxPermissions for this activity and returns it after
     * passing it through f_2.f.
     */
    public static so.b_2 provideActivity(PermissionsModule permissionsModule, AppCompatActivity appCompatActivity) {
        return f_2.f(permissionsModule.createRxPermissions(appCompatActivity));
    }
}
