/*
 * Supplies EditCardViewModel instances through Dagger's Factory interface. get() resolves every
 * Provider field in declaration order and passes the results to newInstance, which forwards them
 * by position to the EditCardViewModel constructor. create is a static form of the constructor.
 * Two of the Providers share the type AppFlags, so the compiler cannot catch a swap between them;
 * only their position tells them apart.
 */
package app.businesscard.editstate;

import android.content.Context;

import syvifen.ProfileRepository;

import app.businesscard4.BusinessCardSlugChecker;
import app.businesscard5.BusinessCardReader;
import app.businesscard5.BusinessCardSaver;
import app.businesscard5.BusinessCardUploader;
import app.context.di.AppFlags;
import app.settings.workers.SettingsStorage;
import app.workspace2.WorkspacePreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds EditCardViewModel from eleven dependencies. Each one is obtained by calling get() on its
 * own Provider field when get() runs, and nothing is kept between calls.
 */
public final class BusinessCardFactory implements Factory<EditCardViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<BusinessCardSaver> businessCardSaverProvider;
    /**
     * First of the two AppFlags Providers. It fills the fourth constructor argument.
     */
    private final Provider<AppFlags> appFlagsProvider;
    private final Provider<BusinessCardUploader> businessCardUploaderProvider;
    private final Provider<BusinessCardReader> businessCardReaderProvider;
    private final Provider<BusinessCardSlugChecker> businessCardSlugCheckerProvider;
    /**
     * OpeningHoursFormatter has its own factory in this package, which needs only a Context to
     * build one.
     */
    private final Provider<OpeningHoursFormatter> openingHoursFormatterProvider;
    /**
     * Second AppFlags Provider. It fills the ninth argument, right after the opening-hours
     * formatter, and it is resolved separately even when both Providers hand back the same object.
     */
    private final Provider<AppFlags> secondAppFlagsProvider;
    private final Provider<SettingsStorage> settingsStorageProvider;
    private final Provider<WorkspacePreferences> workspacePreferencesProvider;

    /**
     * Parameters map one to one onto the fields. The two AppFlags parameters would still compile
     * if given in the other order, so callers must match positions four and nine exactly.
     */
    public BusinessCardFactory(Provider<Context> contextProvider,
                               Provider<ProfileRepository> profileRepositoryProvider,
                               Provider<BusinessCardSaver> businessCardSaverProvider,
                               Provider<AppFlags> appFlagsProvider,
                               Provider<BusinessCardUploader> businessCardUploaderProvider,
                               Provider<BusinessCardReader> businessCardReaderProvider,
                               Provider<BusinessCardSlugChecker> businessCardSlugCheckerProvider, Provider<OpeningHoursFormatter> openingHoursFormatterProvider, Provider<AppFlags> secondAppFlagsProvider, Provider<SettingsStorage> settingsStorageProvider, Provider<WorkspacePreferences> workspacePreferencesProvider) {
        this.contextProvider = contextProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.businessCardSaverProvider = businessCardSaverProvider;
        this.appFlagsProvider = appFlagsProvider;
        this.businessCardUploaderProvider = businessCardUploaderProvider;
        this.businessCardReaderProvider = businessCardReaderProvider;
        this.businessCardSlugCheckerProvider = businessCardSlugCheckerProvider;
        this.openingHoursFormatterProvider = openingHoursFormatterProvider;
        this.secondAppFlagsProvider = secondAppFlagsProvider;
        this.settingsStorageProvider = settingsStorageProvider;
        this.workspacePreferencesProvider = workspacePreferencesProvider;
    }

    /**
     * Every Provider is read left to right before the view model exists. An exception from any one
     * of them stops the rest, and nothing is built.
     */
    @Override
    public EditCardViewModel get() {
        return newInstance(
                contextProvider.get(),
                profileRepositoryProvider.get(),
                businessCardSaverProvider.get(),
                appFlagsProvider.get(),
                businessCardUploaderProvider.get(),
                businessCardReaderProvider.get(),
                businessCardSlugCheckerProvider.get(),
                openingHoursFormatterProvider.get(),
                secondAppFlagsProvider.get(),
                settingsStorageProvider.get(),
                workspacePreferencesProvider.get()
        );
    }

    /**
     * Static counterpart of the constructor, with the same parameter order, including both
     * AppFlags positions.
     */
    public static BusinessCardFactory create(Provider<Context> contextProvider,
                                             Provider<ProfileRepository> profileRepositoryProvider,
                                             Provider<BusinessCardSaver> businessCardSaverProvider,
                                             Provider<AppFlags> appFlagsProvider,
                                             Provider<BusinessCardUploader> businessCardUploaderProvider,
                                             Provider<BusinessCardReader> businessCardReaderProvider,
                                             Provider<BusinessCardSlugChecker> businessCardSlugCheckerProvider,
                                             Provider<OpeningHoursFormatter> openingHoursFormatterProvider,
                                             Provider<AppFlags> secondAppFlagsProvider,
                                             Provider<SettingsStorage> settingsStorageProvider,
                                             Provider<WorkspacePreferences> workspacePreferencesProvider) {
        return new BusinessCardFactory(
                contextProvider,
                profileRepositoryProvider,
                businessCardSaverProvider,
                appFlagsProvider,
                businessCardUploaderProvider,
                businessCardReaderProvider,
                businessCardSlugCheckerProvider,
                openingHoursFormatterProvider,
                secondAppFlagsProvider,
                settingsStorageProvider,
                workspacePreferencesProvider
        );
    }

    /**
     * Builds the view model from ready instances without going through the Provider fields.
     */
    public static EditCardViewModel newInstance(Context context,
                                                ProfileRepository profileRepository,
                                                BusinessCardSaver businessCardSaver,
                                                AppFlags appFlags,
                                                BusinessCardUploader businessCardUploader,
                                                BusinessCardReader businessCardReader,
                                                BusinessCardSlugChecker businessCardSlugChecker,
                                                OpeningHoursFormatter openingHoursFormatter,
                                                AppFlags secondAppFlags,
                                                SettingsStorage settingsStorage,
                                                WorkspacePreferences workspacePreferences) {
        // Positions four and nine both take AppFlags. Passing them in the other order still
        // compiles, so this call must follow the order of the EditCardViewModel constructor.
        return new EditCardViewModel(
                context,
                profileRepository,
                businessCardSaver,
                appFlags,
                businessCardUploader,
                businessCardReader,
                businessCardSlugChecker,
                openingHoursFormatter,
                secondAppFlags,
                settingsStorage,
                workspacePreferences
        );
    }
}
