/*
 * Sets the settingsSyncUseCase field of a DownLoadSettingsWorker directly; since the worker lives
 * in another package, that field has to be public.
 */
package app.settings.workers;

import ai.sync.calls.menu.settings.domain.DownLoadSettingsWorker;
import dagger.MembersInjector;

public abstract class DownloadSettingsWorker_MembersInjector implements MembersInjector<DownLoadSettingsWorker> {
    public static void injectSettings(DownLoadSettingsWorker downLoadSettingsWorker, SettingsSyncUseCase settingsSyncUseCase) {
        downLoadSettingsWorker.settingsSyncUseCase = settingsSyncUseCase;
    }
}
