/*
 * Static setters that write dependencies straight into fields of SimCardPickerFragment that other
 * classes can reach, one field per method. They perform no null checks, so they must run before
 * the fragment reads those fields.
 */
package app.di.ui2;

import app.context.di.UserStorage;
import app.dialer.ContactActionRouter;
import app.util2.PhoneFormatter;

import dagger.MembersInjector;

import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class FieldInjector implements MembersInjector<SimCardPickerFragment> {
    public static void injectClient(SimCardPickerFragment instance, ContactActionRouter activityNavigation) {
        instance.activityNavigation = activityNavigation;
    }

    /**
     * This sets the SimCardPickerNavigation. activityNavigation, set by injectClient, holds the
     * separate ContactActionRouter.
     */
    public static void injectCallback(SimCardPickerFragment instance, SimCardPickerNavigation navigation) {
        instance.navigation = navigation;
    }
    
    public static void injectFormatter(SimCardPickerFragment instance, PhoneFormatter phoneNumberHelper) {
        instance.phoneNumberHelper = phoneNumberHelper;
    }

    public static void injectService(SimCardPickerFragment instance, RxPermissions rxPermissions) {
        instance.rxPermissions = rxPermissions;
    }

    public static void injectDelegate(SimCardPickerFragment instance, UserStorage userSettings) {
        instance.userSettings = userSettings;
    }
}
