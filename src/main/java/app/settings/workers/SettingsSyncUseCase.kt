/*
 * Keeps local settings and the server in step in both directions. syncSettings pulls: it pairs the
 * server settings with the local ones, merges them through SettingsMapper, saves the result and
 * then runs the assistant migration. watchLocalSettings pushes: each local settings emission with
 * pendingChange set is uploaded, and the flag is cleared only after that upload completes.
 */
package app.settings.workers

import accountsettings2.LocalSettingsRepository
import accountsettings2.UserSettingsDC as UserSettings
import accountsettings2.UserSettingsDTO as UserSettingsDto
import app.assistant.AssistantMessageManager
import app.log.log
import app.navigation.ScreenKey
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.rxkotlin.zipWith

class SettingsSyncUseCase(
    private val settingsRepo: LocalSettingsRepository,
    private val settingsMapper: SettingsMapper,
    private val assistantMessageUseCase: AssistantMessageManager
) {

    private fun mergeServerSettings(pair: Pair<UserSettings, UserSettingsDto>) = pair.let { (serverSettings, localSettings) ->
        log(ScreenKey.SETTINGS, { "getSettingsFromServer $serverSettings" })
        val mergedSettings = settingsMapper.mergeWithLocalDefaults(serverSettings, localSettings)
        // The merged settings always carry pendingChange false, so saving them does not mark them
        // for upload.
        settingsRepo.saveSettingsLocally(mergedSettings)
    }

    private fun saveSettingsIfChanged(settings: UserSettingsDto): CompletableSource {
        // A failed upload skips markSettingsSynced, so the flag stays true, and the error ends the
        // Completable from watchLocalSettings.
        return if (settings.pendingChange) {
            settingsRepo.updateSettingsOnServer(settingsMapper.toServerSettings(settings))
                .doOnComplete { markSettingsSynced() }
        } else {
            Completable.complete()
        }
    }

    private fun markSettingsSynced() = settingsRepo.setPendingChange(false)

    /**
     * Fetches the server settings, merges them with the local ones via [mergeServerSettings]
     * and then runs [AssistantMessageManager.migrateSettingsIfNeeded].
     */
    fun syncSettings(): Completable {
        val fetchMerge = settingsRepo.fetchServerSettings().zipWith(settingsRepo.observeSettings())
            .flatMapCompletable { mergeServerSettings(it) }
        // andThen starts the migration only after fetch and merge complete; an error there skips
        // it.
        return fetchMerge.andThen(assistantMessageUseCase.migrateSettingsIfNeeded())
    }

    /**
     * Uploads the local settings to the server when [UserSettingsDto.isPendingChange] is set.
     */
    fun watchLocalSettings(): Completable {
        return settingsRepo.observeSettings().flatMapCompletable { saveSettingsIfChanged(it) }
    }

}
