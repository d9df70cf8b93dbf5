package app.di.injectors;

import ai.sync.calls.activity.welcome.WelcomeActivity;

import app.login.GoogleSignInHelper;
import app.login.MicrosoftAuthLauncher;

public final class WelcomeActivityMembersInjector implements dagger.MembersInjector<WelcomeActivity> {

    /**
     * Assigns the fields directly from another package, so WelcomeActivity must keep
     * googleSignInHelper and microsoftAuthLauncher public.
     */
    public static void injectUserSettings(WelcomeActivity instance,
        GoogleSignInHelper userSettings) {
        instance.googleSignInHelper = userSettings;
    }

    public static void injectAnalytics(WelcomeActivity instance, MicrosoftAuthLauncher analytics) {
        instance.microsoftAuthLauncher = analytics;
    }
}
