package app.calls.settings;

import app.ui.navigation.FragmentNavigator;

import dagger.MembersInjector;

import permission.CallPermissions;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Writes three fields directly, so navigation, permissionUseCase and rxPermissions must stay
 * non-private and non-final in GreetingMessageFragment.
 */
public abstract class CallStateMembersInjector implements MembersInjector<GreetingMessageFragment> {
    public static void injectNavigation(GreetingMessageFragment greetingMessageFragment, FragmentNavigator fragmentNavigator) {
        greetingMessageFragment.navigation = fragmentNavigator;
    }

    public static void injectPermissionUseCase(GreetingMessageFragment greetingMessageFragment, CallPermissions callPermissions) {
        greetingMessageFragment.permissionUseCase = callPermissions;
    }

    /**
     * The value is injected by its type RxPermissions, and the setter name follows the field rather than the
     * type.
     */
    public static void injectRxPermissions(GreetingMessageFragment greetingMessageFragment, RxPermissions rxPermissions) {
        greetingMessageFragment.rxPermissions = rxPermissions;
    }
}
