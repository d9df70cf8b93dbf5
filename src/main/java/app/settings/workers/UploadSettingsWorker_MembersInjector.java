/*
 * Sets the settingsSyncUseCase field of an UploadSettingsWorker directly; since the worker lives
 * in another package, that field has to be public.
 */
package app.settings.workers;

import ai.sync.calls.menu.settings.domain.UploadSettingsWorker;
import dagger.MembersInjector;

public abstract class UploadSettingsWorker_MembersInjector implements MembersInjector<UploadSettingsWorker> {
    public static void injectSettings(UploadSettingsWorker uploadSettingsWorker, SettingsSyncUseCase settingsSyncUseCase) {
        uploadSettingsWorker.settingsSyncUseCase = settingsSyncUseCase;
    }
}
