/*
 * Static helpers that write injected values straight into fields of an existing
 * CongratulationsFragment, with one field set by each helper.
 */
package app.congratulations;

import app.context.di.UserStorage;

import app.navigation2.MainNavigatorImpl;

import dagger.MembersInjector;

public abstract class DependencyMembersInjector implements MembersInjector<CongratulationsFragment> {
    /**
     * Plain field assignment, so the fields must be visible from this package.
     */
    public static void injectFirstDependency(CongratulationsFragment instance, MainNavigatorImpl firstDependency) {
        instance.mainNavigation = firstDependency;
    }

    public static void injectSecondDependency(CongratulationsFragment instance,
                                              UserStorage secondDependency) {
        instance.userSettings = secondDependency;
    }
}
