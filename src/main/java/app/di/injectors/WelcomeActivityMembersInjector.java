/*
 * Fills the googleSignInHelper and microsoftAuthLauncher fields of a WelcomeActivity from two
 * providers. injectMembers resolves each provider at call time and assigns the results through the
 * static helpers, which write the fields directly and can also be called on their own.
 * injectUserSettings sets googleSignInHelper, and injectAnalytics sets microsoftAuthLauncher.
 */
package app.di.injectors;

import ai.sync.calls.activity.welcome.WelcomeActivity;

import app.login.GoogleSignInHelper;
import app.login.MicrosoftAuthLauncher;

public final class WelcomeActivityMembersInjector implements dagger.MembersInjector<WelcomeActivity> {
    private final javax.inject.Provider<GoogleSignInHelper> googleSignInHelperProvider;

    private final javax.inject.Provider<MicrosoftAuthLauncher> microsoftAuthLauncherProvider;

    public WelcomeActivityMembersInjector(javax.inject.Provider<GoogleSignInHelper> googleSignInHelperProvider,
        javax.inject.Provider<MicrosoftAuthLauncher> microsoftAuthLauncherProvider) {
        this.googleSignInHelperProvider = googleSignInHelperProvider;
        this.microsoftAuthLauncherProvider = microsoftAuthLauncherProvider;
    }

    public static dagger.MembersInjector<WelcomeActivity> create(
        javax.inject.Provider<GoogleSignInHelper> googleSignInHelperProvider,
        javax.inject.Provider<MicrosoftAuthLauncher> microsoftAuthLauncherProvider) {
        return new WelcomeActivityMembersInjector(googleSignInHelperProvider, microsoftAuthLauncherProvider);
    }

    @Override
    public void injectMembers(WelcomeActivity instance) {
        // The sign-in helper is fetched and assigned before the auth launcher, and each provider
        // is asked exactly once per injectMembers call.
        injectUserSettings(instance, googleSignInHelperProvider.get());
        injectAnalytics(instance, microsoftAuthLauncherProvider.get());
    }

    public static void injectUserSettings(WelcomeActivity instance,
        GoogleSignInHelper userSettings) {
        // There is no null check, so whatever the provider returned, including null, is stored in
        // the field as it is.
        instance.googleSignInHelper = userSettings;
    }

    public static void injectAnalytics(WelcomeActivity instance, MicrosoftAuthLauncher analytics) {
        // Writes the field directly, so it must be visible from this package for the assignment to
        // compile.
        instance.microsoftAuthLauncher = analytics;
    }
}
